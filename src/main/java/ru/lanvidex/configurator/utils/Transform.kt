/*
 * Merges four separately supplied configuration sections (stat, network, mode and controller) into
 * one flat LocalConfig. They arrive as BaseConfiguration, and runtime type checks choose between
 * two source layouts. In the first, network settings and proxy settings sit directly on a
 * ConfigNetwork. In the second, a ConfigNetworkZ5RWeb nests Wi-Fi and IP settings under
 * netWorkWLan, and ConfigModeZ5rWeb carries the proxy settings in its web block. Any other
 * combination returns null, so callers must handle a missing result.
 */
package ru.lanvidex.configurator.utils

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.api.config.ConfigController
import ru.lanvidex.domain.entity.api.config.ConfigMode
import ru.lanvidex.domain.entity.api.config.ConfigModeZ5rWeb
import ru.lanvidex.domain.entity.api.config.ConfigNetwork
import ru.lanvidex.domain.entity.api.config.ConfigNetworkZ5RWeb
import ru.lanvidex.domain.entity.api.config.ConfigStat
import ru.lanvidex.domain.entity.api.config.LocalConfig

// Преобразовать в локальную конфигурацию
fun createLocalConfig(
    stat: BaseConfiguration,
    net: BaseConfiguration,
    mode: BaseConfiguration,
    controller: BaseConfiguration
): LocalConfig? {
    // The is-checks smart-cast each parameter, so the branch bodies can read subtype fields
    // without explicit casts. stat must be a ConfigStat and controller a ConfigController in both
    // branches, so only net and mode decide which layout is used. All four checks must pass
    // together. A mixed pair, such as a ConfigNetwork with a ConfigModeZ5rWeb, matches neither
    // branch and falls through to null.
    return if (
        stat is ConfigStat
        &&
        net is ConfigNetwork
        &&
        mode is ConfigMode &&
        controller is ConfigController
    ) {
        // Every missing field becomes 0, "" or false, so a value the device never sent is
        // indistinguishable from one set to zero or empty. Both Connection and Mode are taken from
        // mode.mode.
        LocalConfig(
            Connection = mode.mode ?: 0,
            SSID = net.ssid ?: "",
            WifiPass = net.key ?: "",
            Use_DHCP = net.useDhcp,
            IP = net.ip ?: "",
            Gateway = net.gateWay ?: "",
            NetMask = net.mask ?: "",
            Dns = net.dns ?: "",
            AuthKey = mode.auth ?: "",
            Mode = mode.mode ?: 0,
            URL = mode.web?.server ?: "",
            Use_Proxy = net.useProxy ?: false,
            Proxy_Addr = net.proxyaddr ?: "",
            Proxy_Port = net.proxyport ?: 0,
            CryptoKey = mode.web?.password ?: "",
            ConnectPeriod = mode.web?.period ?: 0,
            MaxEvents = mode.web?.maxev ?: 0,
            WEBJSONURL = mode.webjson?.server ?: "",
            WEBJSONConnectPeriod = mode.webjson?.period ?: 0,
            WEBJSONProtocol = mode.webjson?.protocol ?: 0,
            LocalPort = mode.server?.port ?: 0,
            AllowedIp = mode.server?.allowip ?: "",
            RemoteAddr = mode.client?.remoteAddress ?: "",
            RemotePort = mode.client?.remotePort ?: 0,
            Language = stat.langauge ?: 0,
            Use_NTP = controller.useNtp ?: 0,
            NTP_Server = controller.ntpServer ?: "",
            NTP_TZ = controller.ntpTz ?: 0,
            HTTP_API = controller.useHttpApi ?: 0,
            HTTP_API_Password = controller.httpApiPassword ?: ""
        )
    } else if(
        stat is ConfigStat
        &&
        net is ConfigNetworkZ5RWeb
        &&
        mode is ConfigModeZ5rWeb &&
        controller is ConfigController
    ) {
        // The fields are the same as in the first branch, but several come from different places.
        // All of SSID through Dns are read through net.netWorkWLan. If that object is null, every
        // one of them defaults together, and Use_DHCP becomes false. The proxy settings are read
        // from mode.web instead of net. So a null web block empties URL, proxy, CryptoKey,
        // ConnectPeriod and MaxEvents in one go, for example giving Proxy_Port 0 and Use_Proxy
        // false.
        LocalConfig(
            Connection = mode.mode ?: 0,
            SSID = net.netWorkWLan?.ssid ?: "",
            WifiPass = net.netWorkWLan?.key ?: "",
            Use_DHCP = net.netWorkWLan?.useDhcp ?: false,
            IP = net.netWorkWLan?.ip ?: "",
            Gateway = net.netWorkWLan?.gateWay ?: "",
            NetMask = net.netWorkWLan?.mask ?: "",
            Dns = net.netWorkWLan?.dns ?: "",
            AuthKey = mode.auth ?: "",
            Mode = mode.mode ?: 0,
            URL = mode.web?.server ?: "",
            Use_Proxy = mode.web?.useProxy ?: false,
            Proxy_Addr = mode.web?.proxyaddr ?: "",
            Proxy_Port = mode.web?.proxyport ?: 0,
            CryptoKey = mode.web?.password ?: "",
            ConnectPeriod = mode.web?.period ?: 0,
            MaxEvents = mode.web?.maxev ?: 0,
            WEBJSONURL = mode.webjson?.server ?: "",
            WEBJSONConnectPeriod = mode.webjson?.period ?: 0,
            WEBJSONProtocol = mode.webjson?.protocol ?: 0,
            LocalPort = mode.server?.port ?: 0,
            AllowedIp = mode.server?.allowip ?: "",
            RemoteAddr = mode.client?.remoteAddress ?: "",
            RemotePort = mode.client?.remotePort ?: 0,
            Language = stat.langauge ?: 0,
            Use_NTP = controller.useNtp ?: 0,
            NTP_Server = controller.ntpServer ?: "",
            NTP_TZ = controller.ntpTz ?: 0,
            HTTP_API = controller.useHttpApi ?: 0,
            HTTP_API_Password = controller.httpApiPassword ?: ""
        )
    } else null
}
