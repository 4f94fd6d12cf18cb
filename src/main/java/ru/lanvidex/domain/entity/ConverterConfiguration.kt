package ru.lanvidex.domain.entity

/**
 * A converter's configuration as NetworkRepositoryImpl.getFullConfiguration puts it together from
 * the JSON API: the STAT part (which holds the controllers) as controller, network and mode.
 */
class ConverterConfiguration(
    var name: String? = null,
    var controller: BaseConfiguration? = null,
    var network: BaseConfiguration? = null,
    var mode: BaseConfiguration? = null
) : BaseConfiguration()

/**
 * The same parts read from a device's HTML pages, whose controller part stands on its own.
 */
class ParseConverterConfiguration(
    var name: String? = null,
    var controller: BaseConfiguration? = null,
    var network: BaseConfiguration? = null,
    var mode: BaseConfiguration? = null
) : BaseConfiguration()
