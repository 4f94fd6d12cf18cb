/*
 * Converts the remote work-mode response into a domain configuration and picks the result type by
 * whether RS-485 settings are present. map first turns each remote sub-block into its domain form
 * through private nullable extension functions, which return null for a missing block. It then
 * wraps these with auth and mode in either ConfigModeWithRS or ConfigMode. Both result types carry
 * a mode list computed from the web, server, client, offline and webjson blocks.
 */
package ru.lanvidex.data.repository.connection.source.http.mappers

import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.configurator.mode.ConfigurationModeRemote
import ru.lanvidex.data.entity.configurator.mode.ModeClientRemote
import ru.lanvidex.data.entity.configurator.mode.ModeOfflineRemote
import ru.lanvidex.data.entity.configurator.mode.ModeRsRemote
import ru.lanvidex.data.entity.configurator.mode.ModeServerRemote
import ru.lanvidex.data.entity.configurator.mode.ModeWebJsonRemote
import ru.lanvidex.data.entity.configurator.mode.ModeWebServerRemote
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.utils.getDefaultListMode
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.config.ConfigMode
import ru.lanvidex.domain.entity.configuration.config.ConfigModeWithRS
import ru.lanvidex.domain.entity.configuration.config.ModeClient
import ru.lanvidex.domain.entity.configuration.config.ModeOffline
import ru.lanvidex.domain.entity.configuration.config.ModeRs
import ru.lanvidex.domain.entity.configuration.config.ModeServer
import ru.lanvidex.domain.entity.configuration.config.ModeWebJson
import ru.lanvidex.domain.entity.configuration.config.ModeWebServer

class MapperModeFromRemote :
    BaseMapper<ConfigurationModeRemote?, BaseConfiguration, LanviDexDevice?> {

    /**
     * A null response still yields a ConfigMode with every field null: each extension map called
     * on a null receiver returns null, so the rs485 branch is skipped. device is not read.
     */
    override fun map(
        response: ConfigurationModeRemote?,
        device: LanviDexDevice?
    ): BaseConfiguration {
        // Each call resolves to the private extension for that block's remote type. The receiver
        // is nullable, so both a missing block and a null response give null instead of throwing.
        val client = response?.client.map()
        val server = response?.server.map()
        val web = response?.web.map()
        val offline = response?.offline.map()
        val webJson = response?.webjson.map()
        // rs485 is non-null whenever the response has an rs485 object at all. Even an object whose
        // four fields are all null selects ConfigModeWithRS below.
        val rs485 = response?.rs485.map()


        // Devices reporting RS-485 settings get the extended configuration
        val result = rs485?.let {
            // configListMode is built from the same mapped blocks in both branches.
            ConfigModeWithRS(
                auth = response?.auth,
                mode = response?.mode,
                web = web,
                server = server,
                client = client,
                offline = offline,
                webjson = webJson,
                rs485 = it,
                configListMode = getDefaultListMode(web, server, client, offline, webJson)
            )
        } ?: ConfigMode(
        auth = response?.auth,
        mode = response?.mode,
        web = web,
        server = server,
        client = client,
        offline = offline,
        webjson = webJson,
        configListMode = getDefaultListMode(web, server, client, offline, webJson)
        )

        // Only the ConfigModeWithRS branch receives the RS-485 settings, so callers that need them
        // must check the runtime type of this BaseConfiguration.
        return result
    }


    /**
     * Copies baud rate and parity for both lines unchanged, with no checks on their values.
     */
    private fun ModeRsRemote?.map(): ModeRs? {
        return this?.let {
            ModeRs(
                baud1 = this.baud1,
                baud2 = this.baud2,
                parity1 = this.parity1,
                parity2 = this.parity2
            )
        }
    }

    /**
     * use_proxy becomes true only for exactly 1. A value of 0, any other number, or a missing
     * value all give false, so the domain object never sees null here.
     */
    private fun ModeWebServerRemote?.map(): ModeWebServer? {
        return this?.let {
            ModeWebServer(
                server = this.server,
                password = this.password,
                period = this.period,
                maxev = this.maxev,
                port = this.port,
                useProxy = this.use_proxy == 1,
                proxyaddr = this.proxyaddr,
                proxyport = this.proxyport
            )
        }
    }

    private fun ModeServerRemote?.map(): ModeServer? {
        return this?.let {
            ModeServer(
                allowip = this.allowip,
                port = this.port,
                allowip1 = this.allowip1,
                port1 = this.port1,
                allowip2 = this.allowip2,
                port2 = this.port2
            )
        }
    }

    /**
     * Renames the remote remaddr and remport fields, and their 1 and 2 variants, into the
     * remoteAddress and remotePort fields, keeping the three address and port pairs in the same
     * order.
     */
    private fun ModeClientRemote?.map(): ModeClient? {
        return this?.let {
            ModeClient(
                remoteAddress = this.remaddr,
                remotePort = this.remport,
                remoteAddress1 = this.remaddr1,
                remotePort1 = this.remport1,
                remoteAddress2 = this.remaddr2,
                remotePort2 = this.remport2
            )
        }
    }

    private fun ModeWebJsonRemote?.map(): ModeWebJson? {
        return this?.let {
            ModeWebJson(
                server = this.server,
                protocol = this.protocol,
                period = this.period
            )
        }
    }

    private fun ModeOfflineRemote?.map(): ModeOffline? {
        return this?.let {
            ModeOffline(
                accept = this.accept
            )
        }
    }
}
