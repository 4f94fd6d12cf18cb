/*
 * Groups an integer connection value, a string list of connections and optional LAN, WLAN, 3G and
 * 4G settings blocks under BaseConfiguration.
 */
package ru.lanvidex.domain.entity.api.config

import ru.lanvidex.domain.entity.BaseConfiguration

data class ConfigNetworkZ5RWeb(
    var connection: Int = 0,
    var listConnection: List<String> = emptyList(),
    var netWorkLan: NetWorkLan? = null,
    var netWorkWLan: NetWorkWLan? = null,
    var netWork3G: NetWork3G? = null,
    var netWork4G: NetWork4G? = null
): BaseConfiguration()
