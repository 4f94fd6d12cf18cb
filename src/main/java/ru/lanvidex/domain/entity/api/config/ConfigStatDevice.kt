package ru.lanvidex.domain.entity.api.config

import ru.lanvidex.domain.entity.BaseConfiguration

/**
 * A device's STAT part with the controllers read after it (NetworkRepositoryImpl nests them here).
 */
class ConfigStatDevice(var controllers: BaseConfiguration? = null) : BaseConfiguration()
