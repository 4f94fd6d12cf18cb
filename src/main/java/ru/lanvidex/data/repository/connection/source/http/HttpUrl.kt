/*
 * Builds plain-HTTP endpoint URLs for a device, each default method appending one fixed path to
 * the given host string.
 */
package ru.lanvidex.data.repository.connection.source.http

interface HttpUrl {
    fun urlUpdate(url: String) = "http://$url/fw_up"
    fun urlOpenDoor(url: String) = "http://$url/door"
    fun urlSaveControl(url: String) = "http://$url/save_ctrl"
    fun urlSaveAccessMode(url: String) = "http://$url/access_mode"
    fun urlSaveMode(url: String) = "http://$url/save_workmode"
    fun urlSaveNetwork(url: String) = "http://$url/save_network"
    fun urlRestoreFactory(url: String) = "http://$url/reset_params"
    fun urlRestart(url: String) = "http://$url/reset"

    fun urlController(url: String) = "http://$url/ctrl"
    fun urlMode(url: String) = "http://$url/workmode"
    fun urlNetwork(url: String) = "http://$url/network"
    fun urlStat(url: String) = "http://$url/stat"
    fun urlAccessMode(url: String) = "http://$url/offline"
}
