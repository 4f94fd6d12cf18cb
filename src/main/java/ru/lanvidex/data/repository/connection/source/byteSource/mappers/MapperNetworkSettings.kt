/*
 * Parses the whole reply as UTF-8 JSON and builds a ConfigNetwork from eleven keys. Any exception
 * along the way becomes an error wrapper that includes the raw reply.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import org.json.JSONObject
import ru.lanvidex.data.utils.extensional.copyOfRangeAndToString
import ru.lanvidex.data.utils.getBoolean
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

fun mappersNetworkSettings(unPuck: ByteArray): EventWrapper<ConfigNetwork> {
    return try {
        // The entire array is decoded with no header skipped, so anything other than pure JSON
        // text makes the constructor throw.
        val jsonObject = JSONObject(
            String(
                unPuck,
                Charsets.UTF_8
            )
        )
        EventWrapper.success(
            ConfigNetwork(
                jsonObject.getString("conn"),
                jsonObject.getString("ssid"),
                jsonObject.getString("key"),
                jsonObject.getString("dhcp").getBoolean(),
                jsonObject.getString("ip"),
                jsonObject.getString("gw"),
                jsonObject.getString("mask"),
                jsonObject.getString("dns"),
                jsonObject.getString("use_proxy").getBoolean(),
                jsonObject.getInt("proxyport"),
                jsonObject.getString("proxyaddr")
            )
        )
    } catch (e: Exception) {
        EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP NET SETTINGS: ${e.message} ${unPuck.copyOfRangeAndToString()}"))
    }
}
