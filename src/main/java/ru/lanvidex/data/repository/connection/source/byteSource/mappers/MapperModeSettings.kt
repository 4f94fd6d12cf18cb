/*
 * Parses a reply holding JSON text into a ConfigMode. The bytes are decoded with the platform
 * default charset, the nested objects web, server, client, offline and webjson are read into their
 * mode classes, and the top-level auth and mode values complete the result. A missing key or wrong
 * value type makes org.json throw, and the catch returns an error carrying the message and the
 * reply.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import org.json.JSONObject
import ru.lanvidex.data.utils.getDefaultListMode
import ru.lanvidex.data.utils.extensional.copyOfRangeAndToString
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.config.ConfigMode
import ru.lanvidex.domain.entity.configuration.config.ModeClient
import ru.lanvidex.domain.entity.configuration.config.ModeOffline
import ru.lanvidex.domain.entity.configuration.config.ModeServer
import ru.lanvidex.domain.entity.configuration.config.ModeWebJson
import ru.lanvidex.domain.entity.configuration.config.ModeWebServer
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

fun mappersModeSettings(unPuck: ByteArray): EventWrapper<ConfigMode> {
    return try {
        // Unlike the binary mappers, this one skips no 8-byte header: the whole reply is decoded
        // as text, so anything before the opening brace other than whitespace makes parsing fail.
        val mode = String(unPuck).run {
            val json = JSONObject(this)

            val web = json.getJSONObject("web")
            val server = json.getJSONObject("server")
            val client = json.getJSONObject("client")
            val offline = json.getJSONObject("offline")
            val webjson = json.getJSONObject("webjson")

            // Values are passed in each constructor's parameter order; every get call throws
            // rather than falling back to a default, so one absent field fails the whole parse.
            val webMode = ModeWebServer(
                web.getString("server"),
                web.getString("password"),
                web.getInt("period"),
                web.getInt("maxev")
            )
            val serverMode =
                ModeServer(server.getString("allowip"), server.getInt("port"))
            val clientMode = ModeClient(client.getString("remaddr"), client.getInt("remport"))
            val offlineMode = ModeOffline(offline.getInt("accept"))
            val jsonMode = ModeWebJson(
                webjson.getString("server"),
                webjson.getInt("period"),
                webjson.getInt("protocol")
            )
            // The eighth argument is left null; configListMode is built from the same five parsed
            // modes.
            ConfigMode(
                json.getString("auth"),
                json.getInt("mode"),
                webMode,
                serverMode,
                clientMode,
                offlineMode,
                jsonMode,
                null,
                configListMode = getDefaultListMode(webMode, serverMode, clientMode, offlineMode, jsonMode)
            )
        }
        EventWrapper.success(mode)
    } catch (e: Exception) {
        EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP MODE SETTINGS: ${e.message} ${unPuck.copyOfRangeAndToString()}"))
    }
}
