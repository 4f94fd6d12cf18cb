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
    // Returns null unless all four arguments match one of the two type sets exactly; mixing
    // ConfigNetwork with ConfigModeZ5rWeb, or passing anything other than ConfigStat and
    // ConfigController, falls through to null.
    return if (
        stat is ConfigStat
        &&
        net is ConfigNetwork
        &&
        mode is ConfigMode &&
        controller is ConfigController
    ) {
        // Every missing field becomes 0, "" or false, so a value the device never sent is
        // indistinguishable from one set to zero or empty. Both mode and modeTty are taken from
        // mode.mode.
        LocalConfig(
            mode = mode.mode ?: 0,
            ssid = net.ssid ?: "",
            key = net.key ?: "",
            useDhcp = net.useDhcp,
            ip = net.ip ?: "",
            gateway = net.gateWay ?: "",
            mask = net.mask ?: "",
            dns = net.dns ?: "",
            auth = mode.auth ?: "",
            modeTty = mode.mode ?: 0,
            webAddr = mode.web?.server ?: "",
            useProxy = net.useProxy ?: false,
            domainProxy = net.proxyaddr ?: "",
            portProxy = net.proxyport ?: 0,
            pass = mode.web?.password ?: "",
            period = mode.web?.period ?: 0,
            maxEvent = mode.web?.maxev ?: 0,
            webAddrJson = mode.webjson?.server ?: "",
            periodJson = mode.webjson?.period ?: 0,
            protocol = mode.webjson?.protocol ?: 0,
            portN = mode.server?.port ?: 0,
            allowIp = mode.server?.allowip ?: "",
            remoteAddress = mode.client?.remoteAddress ?: "",
            remotePort = mode.client?.remotePort ?: 0,
            lang = stat.langauge ?: 0,
            useNtp = controller.useNtp ?: 0,
            ntpServer = controller.ntpServer ?: "",
            ntpTz = controller.ntpTz ?: 0,
            isOpenHttpServer = controller.useHttpApi ?: 0,
            httpServPass = controller.httpApiPassword ?: ""
        )
    } else if(
        stat is ConfigStat
        &&
        net is ConfigNetworkZ5RWeb
        &&
        mode is ConfigModeZ5rWeb &&
        controller is ConfigController
    ) {
        // In this layout the Wi-Fi settings sit under netWorkWLan, and the proxy settings come
        // from mode.web rather than from the network block. A missing netWorkWLan leaves useDhcp
        // false, while the other branch passes net.useDhcp through unchanged.
        LocalConfig(
            mode = mode.mode ?: 0,
            ssid = net.netWorkWLan?.ssid ?: "",
            key = net.netWorkWLan?.key ?: "",
            useDhcp = net.netWorkWLan?.useDhcp ?: false,
            ip = net.netWorkWLan?.ip ?: "",
            gateway = net.netWorkWLan?.gateWay ?: "",
            mask = net.netWorkWLan?.mask ?: "",
            dns = net.netWorkWLan?.dns ?: "",
            auth = mode.auth ?: "",
            modeTty = mode.mode ?: 0,
            webAddr = mode.web?.server ?: "",
            useProxy = mode.web?.useProxy ?: false,
            domainProxy = mode.web?.proxyaddr ?: "",
            portProxy = mode.web?.proxyport ?: 0,
            pass = mode.web?.password ?: "",
            period = mode.web?.period ?: 0,
            maxEvent = mode.web?.maxev ?: 0,
            webAddrJson = mode.webjson?.server ?: "",
            periodJson = mode.webjson?.period ?: 0,
            protocol = mode.webjson?.protocol ?: 0,
            portN = mode.server?.port ?: 0,
            allowIp = mode.server?.allowip ?: "",
            remoteAddress = mode.client?.remoteAddress ?: "",
            remotePort = mode.client?.remotePort ?: 0,
            lang = stat.langauge ?: 0,
            useNtp = controller.useNtp ?: 0,
            ntpServer = controller.ntpServer ?: "",
            ntpTz = controller.ntpTz ?: 0,
            isOpenHttpServer = controller.useHttpApi ?: 0,
            httpServPass = controller.httpApiPassword ?: ""
        )
    } else null
}
