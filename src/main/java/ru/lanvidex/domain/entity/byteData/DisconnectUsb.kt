package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

/**
 * Tells that the USB converter is gone (permission denied or detached); message gives the cause.
 */
data class DisconnectUsb(
    var message: String = "",
) : BaseConfiguration()
