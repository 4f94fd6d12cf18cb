/*
 * Holds a configuration record read from or written to JSON with Gson, where each SerializedName
 * annotation ties a JSON key to a Kotlin property whose name often differs, so "WifiPass" fills
 * key and "CryptoKey" fills passwordRequest. Renaming a property is harmless, but changing an
 * annotation string changes the key Gson expects in the JSON.
 */
package ru.lanvidex.data.utils.file_utils.entity

import com.google.gson.annotations.SerializedName

/**
 * Some flags are Boolean (Use_DHCP, Use_Proxy) and others Int (Use_NTP, HTTP_API), so the JSON
 * must match: "Use_NTP": 1 parses, but "Use_NTP": true makes Gson throw. Gson builds this class
 * without calling its constructor, so a missing key leaves a String property null and a number 0.
 */
data class LocalConfig(
    @SerializedName("Connection")               val modeConnection: Int,
    @SerializedName("SSID")                     val ssid: String,
    @SerializedName("WifiPass")                 val key: String,
    @SerializedName("Use_DHCP")                 val useDhcp: Boolean,
    @SerializedName("IP")                       val ip: String,
    @SerializedName("Gateway")                  val gateWay: String,
    @SerializedName("NetMask")                  val mask: String,
    @SerializedName("Dns")                      val dns: String,
    @SerializedName("AuthKey")                  val auth: String,
    @SerializedName("Mode")                     val mode: Int,
    @SerializedName("URL")                      val server: String,
    @SerializedName("Use_Proxy")                val useProxy: Boolean,
    @SerializedName("Proxy_Addr")               val proxyaddr: String,
    @SerializedName("Proxy_Port")               val proxyport: Int,
    @SerializedName("CryptoKey")                val passwordRequest: String,
    @SerializedName("ConnectPeriod")            val period: Int,
    @SerializedName("MaxEvents")                val maxev: Int,
    @SerializedName("WEBJSONURL")               val serverJson: String,
    @SerializedName("WEBJSONConnectPeriod")     val periodSendData: Int,
    @SerializedName("WEBJSONProtocol")          val protocol: Int,
    @SerializedName("LocalPort")                val port: Int,
    @SerializedName("AllowedIp")                val allowip: String,
    @SerializedName("RemoteAddr")               val remoteAddress: String,
    @SerializedName("RemotePort")               val remotePort: Int,
    @SerializedName("Language")                 val language: Int,
    @SerializedName("Use_NTP")                  val useNtp: Int,
    @SerializedName("NTP_Server")               val ntpServer: String,
    @SerializedName("NTP_TZ")                   val ntpTz: Int,
    @SerializedName("HTTP_API")                 val useHttpApi: Int,
    @SerializedName("HTTP_API_Password")        val httpApiPassword: String

)
