/*
 * Parses a UTF-8 JSON reply into a ConfigNetwork holding connection, Wi-Fi, addressing and proxy
 * settings; a missing or mistyped key makes org.json throw, and that exception is returned as an
 * error wrapper.
 */
package ru.lanvidex.data.utils.mappers

import kotlin.text.Charsets

import org.json.JSONObject

import ru.lanvidex.domain.entity.api.config.ConfigNetwork
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

fun mappersNetworkSettings(unPuck: ByteArray): EventWrapper<ConfigNetwork> {
    try {
        val rootString = unPuck.toString(Charsets.UTF_8)
        val rootObj = JSONObject(rootString)

        // Several JSON keys differ from the field names: dhcp feeds useDhcp, gw feeds gateWay and
        // use_proxy feeds useProxy.
        val net = ConfigNetwork(
            conn = rootObj.getString("conn"),
            ssid = rootObj.getString("ssid"),
            key = rootObj.getString("key"),
            useDhcp = rootObj.getBoolean("dhcp"),
            ip = rootObj.getString("ip"),
            gateWay = rootObj.getString("gw"),
            mask = rootObj.getString("mask"),
            dns = rootObj.getString("dns"),
            useProxy = rootObj.getBoolean("use_proxy"),
            proxyport = rootObj.getInt("proxyport"),
            proxyaddr = rootObj.getString("proxyaddr")
        )

        return EventWrapper.success(net)
    } catch (ex: Exception) {
        return EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
    }
}
