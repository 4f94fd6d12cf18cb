/*
 * Converts the remote mode configuration tree into the domain ConfigMode. The public map runs each
 * sub-mode block through a private overload chosen by its parameter type, then hands the same
 * mapped web, server, client, offline and webjson objects to getDefaultListMode to build listMode.
 * Each overload returns null for a null block, so missing sections stay null rather than
 * defaulted, and a null response gives a ConfigMode whose auth, mode and sub-modes are all null.
 */
package ru.lanvidex.data.entity.configurator.mode.mappers

import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.configurator.mode.ConfigurationModeRemote
import ru.lanvidex.data.entity.configurator.mode.ModeClientRemote
import ru.lanvidex.data.entity.configurator.mode.ModeOfflineRemote
import ru.lanvidex.data.entity.configurator.mode.ModeRsRemote
import ru.lanvidex.data.entity.configurator.mode.ModeServerRemote
import ru.lanvidex.data.entity.configurator.mode.ModeWebJsonRemote
import ru.lanvidex.data.entity.configurator.mode.ModeWebServerRemote
import ru.lanvidex.data.utils.getDefaultListMode
import ru.lanvidex.domain.entity.api.config.ConfigMode
import ru.lanvidex.domain.entity.api.config.ModeClient
import ru.lanvidex.domain.entity.api.config.ModeOffline
import ru.lanvidex.domain.entity.api.config.ModeRs
import ru.lanvidex.domain.entity.api.config.ModeServer
import ru.lanvidex.domain.entity.api.config.ModeWebJson
import ru.lanvidex.domain.entity.api.config.ModeWebServer
import ru.lanvidex.domain.entity.converter.Device

class MapperModeFromRemote: BaseMapper<ConfigurationModeRemote?, ConfigMode, Device?> {


    override fun map(response: ConfigurationModeRemote?, device: Device?): ConfigMode {
        // These five are held in locals because each result is used twice, in the ConfigMode
        // fields and as input to getDefaultListMode; rs485 is mapped inline since the list does
        // not take it.
        val server_web = map(response?.web)
        val mode_serv = map(response?.server)
        val mode_client = map(response?.client)
        val mode_offline = map(response?.offline)
        val mode_webjson = map(response?.webjson)
        return ConfigMode(
            auth = response?.auth,
            mode = response?.mode,
            web = server_web,
            server = mode_serv,
            client = mode_client,
            offline = mode_offline,
            webjson = mode_webjson,
            rs485 = map(response?.rs485),
            listMode = getDefaultListMode(
                webServer = server_web,
                server = mode_serv,
                client = mode_client,
                offline = mode_offline,
                webJson = mode_webjson
            )
        )
    }


    /**
     * Copies baud1, baud2, parity1 and parity2 unchanged.
     */
    private fun map(resp: ModeRsRemote?): ModeRs? =
        resp?.let {
            ModeRs(
                baud1 = it.baud1,
                baud2 = it.baud2,
                parity1 = it.parity1,
                parity2 = it.parity2
            )
    }

    /**
     * useProxy becomes true only when use_proxy equals 1; 0, 2 or a missing value all give false.
     * The other fields, password included, are copied unchanged.
     */
    private fun map(resp: ModeWebServerRemote?): ModeWebServer? =
        resp?.let {
            ModeWebServer(
                server = it.server,
                password = it.password,
                period = it.period,
                maxev = it.maxev,
                useProxy = it.use_proxy == 1,
                port = it.port,
                proxyport = it.proxyport,
                proxyaddr = it.proxyaddr
            )
    }

    private fun map(resp: ModeServerRemote?): ModeServer? =
        resp?.let {
            ModeServer(
                allowip = it.allowip,
                port = it.port,
                allowip1 = it.allowip1,
                port1 = it.port1,
                allowip2 = it.allowip2,
                port2 = it.port2,
            )
        }

    /**
     * Renames remaddr and remport to remoteAddress and remotePort for all three address slots;
     * values are copied as they are.
     */
    private fun map(resp: ModeClientRemote?): ModeClient? =
        resp?.let {
            ModeClient(
                remoteAddress = it.remaddr,
                remotePort = it.remport,
                remoteAddress1 = it.remaddr1,
                remotePort1 = it.remport1,
                remoteAddress2 = it.remaddr2,
                remotePort2 = it.remport2,
            )
        }

    /**
     * Only server, period and protocol are copied; login and pass are not filled here and keep
     * whatever default the constructor gives.
     */
    private fun map(resp: ModeWebJsonRemote?): ModeWebJson? =
        resp?.let {
            ModeWebJson(
                server = it.server,
                period = it.period,
                protocol = it.protocol,
            )
        }

    private fun map(resp: ModeOfflineRemote?): ModeOffline? =
        resp?.let {
            ModeOffline(
                accept = it.accept
            )
        }
}
