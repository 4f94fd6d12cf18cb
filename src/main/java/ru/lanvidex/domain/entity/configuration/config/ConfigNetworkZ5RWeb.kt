/*
 * Groups optional NetWorkLan, NetWorkWLan, NetWork3G and NetWork4G objects into one
 * BaseConfiguration, beside an Int connection value and a string list that start at zero and
 * empty.
 */
package ru.lanvidex.domain.entity.configuration.config

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class ConfigNetworkZ5RWeb(
    var connection: Int = 0,
    var listConnection: List<String> = emptyList(),
    var netWorkLan: NetWorkLan? = null,
    var netWorkWLan: NetWorkWLan? = null,
    var netWork3G: NetWork3G? = null,
    var netWork4G: NetWork4G? = null
) : BaseConfiguration()
