/*
 * Copies a ConfigurationNetworkRemote into a ConfigNetwork field by field and turns its two flag
 * fields into booleans.
 */
package ru.lanvidex.data.entity.configurator.network.mappers

import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.configurator.network.ConfigurationNetworkRemote
import ru.lanvidex.domain.entity.api.config.ConfigNetwork
import ru.lanvidex.domain.entity.converter.Device

class MapperNetworkFromRemote : BaseMapper<ConfigurationNetworkRemote?, ConfigNetwork, Device?> {
    override fun map(response: ConfigurationNetworkRemote?, device: Device?): ConfigNetwork {
        // With a null response every nullable field becomes null and both flags become false. dhcp
        // is matched against the string "1" and use_proxy against the number 1, so dhcp "0" or
        // use_proxy 0 give false.
        return ConfigNetwork(
            conn = response?.conn,
            ssid = response?.ssid,
            key = response?.key,
            useDhcp = response?.dhcp == "1",
            ip = response?.ip,
            gateWay = response?.gw,
            mask = response?.mask,
            dns = response?.dns,
            useProxy = response?.use_proxy == 1,
            proxyport = response?.proxyport,
            proxyaddr = response?.proxyaddr
        )
    }
}
