/*
 * Holds one immutable, flat set of settings covering connection, Wi-Fi, addressing, proxy, remote
 * endpoints, language, NTP and HTTP API access.
 */
package ru.lanvidex.domain.entity.api.config

/**
 * All thirty fields are non-null with no defaults, so each must be supplied; Use_DHCP and
 * Use_Proxy are Booleans while Use_NTP and HTTP_API are Ints.
 */
data class LocalConfig(
    val Connection: Int,
    val SSID: String,
    val WifiPass: String,
    val Use_DHCP: Boolean,
    val IP: String,
    val Gateway: String,
    val NetMask: String,
    val Dns: String,
    val AuthKey: String,
    val Mode: Int,
    val URL: String,
    val Use_Proxy: Boolean,
    val Proxy_Addr: String,
    val Proxy_Port: Int,
    val CryptoKey: String,
    val ConnectPeriod: Int,
    val MaxEvents: Int,
    val WEBJSONURL: String,
    val WEBJSONConnectPeriod: Int,
    val WEBJSONProtocol: Int,
    val LocalPort: Int,
    val AllowedIp: String,
    val RemoteAddr: String,
    val RemotePort: Int,
    val Language: Int,
    val Use_NTP: Int,
    val NTP_Server: String,
    val NTP_TZ: Int,
    val HTTP_API: Int,
    val HTTP_API_Password: String

)
