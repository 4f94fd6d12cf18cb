/*
 * Holds one device's settings as a mutable data class, with empty-string, false or zero defaults
 * for most fields.
 */
package ru.lanvidex.data.utils.file_utils.entity

/**
 * Construction must pass configConnection, advanceConnection, excludeFields and menuList, which
 * have no defaults; of these, only excludeFields cannot be null.
 */
data class AssetsDeviceJson(
    var model: String = "",
    var modelName: String="",
    var loginConnection: String = "",
    var isConverter: Boolean = false,
    var startPoConverter: Int = 0,
    var endPoConverter: Int = 0,
    var startPoCommunication: Int = 0,
    var endPoCommunication: Int = 0,
    var mode:String="",
    var configConnection: String?,
    var advanceConnection: String?,
    var excludeFields:List<String>,
    var menuList:List<String>?,

)
