/*
 * Bundles four nullable BaseConfiguration sections into one value that is itself a
 * BaseConfiguration; any section not given stays null.
 */
package ru.lanvidex.domain.entity.api.config

import ru.lanvidex.domain.entity.BaseConfiguration

data class FullConfiguration(
    var network: BaseConfiguration? = null,
    var mode: BaseConfiguration? = null,
    var controller: BaseConfiguration? = null,
    var stat: BaseConfiguration? = null
) : BaseConfiguration()
