/*
 * Parses a UTF-8 JSON reply into a ConfigMode. The root must hold auth, mode and the objects web,
 * server, client, offline and webjson. Each sub-object is read into its own mode class, and the
 * same five instances are then passed to getDefaultListMode to build listMode. Any missing key or
 * malformed text makes org.json throw, and that exception is returned as an error wrapper.
 */
package ru.lanvidex.data.utils.mappers

import kotlin.text.Charsets

import org.json.JSONObject

import ru.lanvidex.data.utils.getDefaultListMode
import ru.lanvidex.domain.entity.api.config.ConfigMode
import ru.lanvidex.domain.entity.api.config.ModeClient
import ru.lanvidex.domain.entity.api.config.ModeOffline
import ru.lanvidex.domain.entity.api.config.ModeServer
import ru.lanvidex.domain.entity.api.config.ModeWebJson
import ru.lanvidex.domain.entity.api.config.ModeWebServer
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

fun mappersModeSettings(unPuck: ByteArray): EventWrapper<ConfigMode> {
    try {
        val rootString = unPuck.toString(Charsets.UTF_8)
        val rootObj = JSONObject(rootString)
        val webObj = rootObj.getJSONObject("web")
        val serverObj = rootObj.getJSONObject("server")
        val clientObj = rootObj.getJSONObject("client")
        val offlineObj = rootObj.getJSONObject("offline")
        val webJsonObj = rootObj.getJSONObject("webjson")

        val web = ModeWebServer(
            server = webObj.getString("server"),
            password = webObj.getString("password"),
            period = webObj.getInt("period"),
            maxev = webObj.getInt("maxev")
        )
        val server = ModeServer(
            allowip = serverObj.getString("allowip"),
            port = serverObj.getInt("port")
        )
        // The JSON keys remaddr and remport fill remoteAddress and remotePort.
        val client = ModeClient(
            remoteAddress = clientObj.getString("remaddr"),
            remotePort = clientObj.getInt("remport")
        )
        val offline = ModeOffline(
            accept = offlineObj.getInt("accept")
        )
        val webJson = ModeWebJson(
            server = webJsonObj.getString("server"),
            period = webJsonObj.getInt("period"),
            protocol = webJsonObj.getInt("protocol")
        )

        // The two positional nulls fill the parameters that follow webjson. Kotlin accepts this
        // only because every earlier named argument sits in its declared position.
        val rtn = ConfigMode(
            auth = rootObj.getString("auth"),
            mode = rootObj.getInt("mode"),
            web = web,
            server = server,
            client = client,
            offline = offline,
            webjson = webJson,
            null,
            null,
            listMode = getDefaultListMode(web, server, client, offline, webJson)
        )

        return EventWrapper.success(rtn)
    } catch (ex: Exception) {
        return EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
    }
}
