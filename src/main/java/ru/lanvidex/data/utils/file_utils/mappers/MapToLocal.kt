/*
 * Flattens four configuration sections (state, network, mode, controller) into one LocalConfig, or
 * returns null when their runtime types do not form one of two supported combinations. Both
 * branches fill the same fields and replace each missing value with a default: an empty string,
 * false or 0. The branches differ only in where the network and proxy values are read from.
 */
package ru.lanvidex.data.utils.file_utils.mappers

import ru.lanvidex.data.utils.file_utils.entity.LocalConfig
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.config.ConfigController
import ru.lanvidex.domain.entity.configuration.config.ConfigMode
import ru.lanvidex.domain.entity.configuration.config.ConfigModeZ5rWeb
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork
import ru.lanvidex.domain.entity.configuration.config.ConfigNetworkZ5RWeb
import ru.lanvidex.domain.entity.configuration.config.ConfigurationState

/**
 * Arguments are nullable and typed only as BaseConfiguration; smart casts in the when conditions
 * expose the concrete fields. A null argument fails every is-check, so the result is then null.
 */
internal fun createLocalConfig(stat: BaseConfiguration?, net: BaseConfiguration?, mode: BaseConfiguration?, controller: BaseConfiguration?): LocalConfig? {
    return when {
        // Plain ConfigNetwork/ConfigMode pairing, where SSID, key, addressing and proxy settings
        // all come from net. Network and mode types are checked together, so a ConfigNetwork
        // paired with ConfigModeZ5rWeb matches neither branch and yields null.
        stat is ConfigurationState &&
                net is ConfigNetwork &&
                mode is ConfigMode &&
                controller is ConfigController -> {
            // mode.mode fills both mode and modeConnection, so the two are always equal. The
            // nested web, webjson, server and client blocks are optional; for example, with web
            // null, server becomes an empty string and period and maxev become 0.
            LocalConfig(
                mode = mode.mode ?: 0,
                ssid = net.ssid.orEmpty(),
                key = net.key.orEmpty(),
                useDhcp = net.useDhcp ?: false,
                ip = net.ip.orEmpty(),
                gateWay = net.gateWay.orEmpty(),
                mask = net.mask.orEmpty(),
                dns = net.dns.orEmpty(),
                auth = mode.auth.orEmpty(),
                modeConnection = mode.mode ?: 0,
                server = mode.web?.server.orEmpty(),
                useProxy = net.useProxy ?: false,
                proxyaddr = net.proxyaddr.orEmpty(),
                proxyport = net.proxyport ?: 0,
                passwordRequest = mode.web?.password.orEmpty(),
                period = mode.web?.period ?: 0,
                maxev = mode.web?.maxev ?: 0,
                serverJson = mode.webjson?.server.orEmpty(),
                periodSendData = mode.webjson?.period ?: 0,
                protocol = mode.webjson?.protocol ?: 0,
                port = mode.server?.port ?: 0,
                allowip = mode.server?.allowip.orEmpty(),
                remoteAddress = mode.client?.remoteAddress.orEmpty(),
                remotePort = mode.client?.remotePort ?: 0,
                language = stat.langauge ?: 0,
                useNtp = controller.useNtp ?: 0,
                ntpServer = controller.ntpServer.orEmpty(),
                ntpTz = controller.ntpTz ?: 0,
                useHttpApi = controller.useHttpApi ?: 0,
                httpApiPassword = controller.httpApiPassword.orEmpty()
            )
        }

        // ConfigNetworkZ5RWeb/ConfigModeZ5rWeb pairing: SSID and addressing are read from
        // net.netWorkWLan, and proxy settings from mode.web instead of net.
        stat is ConfigurationState &&
                net is ConfigNetworkZ5RWeb &&
                mode is ConfigModeZ5rWeb &&
                controller is ConfigController -> {
            // If netWorkWLan is null, the six network string fields become empty and useDhcp
            // becomes false, while mode and controller values still map as usual.
            LocalConfig(
                mode = mode.mode ?: 0,
                ssid = net.netWorkWLan?.ssid.orEmpty(),
                key = net.netWorkWLan?.key.orEmpty(),
                useDhcp = net.netWorkWLan?.useDhcp ?: false,
                ip = net.netWorkWLan?.ip.orEmpty(),
                gateWay = net.netWorkWLan?.gateWay.orEmpty(),
                mask = net.netWorkWLan?.mask.orEmpty(),
                dns = net.netWorkWLan?.dns.orEmpty(),
                auth = mode.auth.orEmpty(),
                modeConnection = mode.mode ?: 0,
                server = mode.web?.server.orEmpty(),
                useProxy = mode.web?.useProxy ?: false,
                proxyaddr = mode.web?.proxyaddr.orEmpty(),
                proxyport = mode.web?.proxyport ?: 0,
                passwordRequest = mode.web?.password.orEmpty(),
                period = mode.web?.period ?: 0,
                maxev = mode.web?.maxev ?: 0,
                serverJson = mode.webjson?.server.orEmpty(),
                periodSendData = mode.webjson?.period ?: 0,
                protocol = mode.webjson?.protocol ?: 0,
                port = mode.server?.port ?: 0,
                allowip = mode.server?.allowip.orEmpty(),
                remoteAddress = mode.client?.remoteAddress.orEmpty(),
                remotePort = mode.client?.remotePort ?: 0,
                language = stat.langauge ?: 0,
                useNtp = controller.useNtp ?: 0,
                ntpServer = controller.ntpServer.orEmpty(),
                ntpTz = controller.ntpTz ?: 0,
                useHttpApi = controller.useHttpApi ?: 0,
                httpApiPassword = controller.httpApiPassword.orEmpty()
            )
        }

        else -> null
    }
}
