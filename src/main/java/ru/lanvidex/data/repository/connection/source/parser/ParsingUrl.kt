package ru.lanvidex.data.repository.connection.source.parser

/**
 * Every builder has a default body, so an implementer gets them all without overriding anything.
 */
interface ParsingUrl {

    fun urlCommand(url: String): String = "http://$url/cgi-bin/command"
    fun urlController(url: String): String = "http://$url/cgi-bin/ctrl"
    fun urlDownloadCfg(url: String): String = "http://$url/cgi-bin/get_cfg"
    fun urlMode(url: String): String = "http://$url/cgi-bin/mode"
    fun urlNetwork3G(url: String): String = "http://$url/cgi-bin/3g_cfg"
    fun urlNetwork4G(url: String): String = "http://$url/cgi-bin/4g_cfg"
    fun urlNetworkActive(url: String): String = "http://$url/cgi-bin/lan_wlan"
    fun urlNetworkLan(url: String): String = "http://$url/cgi-bin/lan_cfg"
    fun urlNetworkWlan(url: String): String = "http://$url/cgi-bin/wlan_cfg"
    fun urlRestart(url: String): String = "http://$url/cgi-bin/reboot"
    fun urlRestoreFactory(url: String): String = "http://$url/cgi-bin/factory_reset"
    fun urlSaveConn(url: String): String = "http://$url/cgi-bin/conn_save"
    fun urlSaveCtrl(url: String): String = "http://$url/cgi-bin/ctrl_save"
    fun urlSaveMode(url: String): String = "http://$url/cgi-bin/mode_save"
    fun urlSn(url: String): String = "http://$url/cgi-bin/sn"
    fun urlStat(url: String): String = "http://$url/cgi-bin/stat"
    fun urlUpdateCfg(url: String): String = "http://$url/cgi-bin/set_cfg"
    fun urlUpdatePo(url: String): String = "http://$url/cgi-bin/fw_up"
}
