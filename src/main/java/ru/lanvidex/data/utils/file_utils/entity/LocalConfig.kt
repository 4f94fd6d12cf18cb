package ru.lanvidex.data.utils.file_utils.entity

import com.google.gson.annotations.SerializedName

data class LocalConfig(
    @SerializedName("Connection")               val conn: Int,
    @SerializedName("SSID")                     val ssid: String,
    @SerializedName("WifiPass")                 val pass: String,
    @SerializedName("Use_DHCP")                 val useDhcp: Boolean,
    @SerializedName("IP")                       val ip: String,
    @SerializedName("Gateway")                  val gat: String,
    @SerializedName("NetMask")                  val mask: String,
    @SerializedName("Dns")                      val dns: String,
    @SerializedName("AuthKey")                  val auth: String,
    @SerializedName("Mode")                     val mode: Int,
    @SerializedName("URL")                      val url: String,
    @SerializedName("Use_Proxy")                val useProxy: Boolean,
    @SerializedName("Proxy_Addr")               val proxyAdr: String,
    @SerializedName("Proxy_Port")               val proxyPort: Int,
    @SerializedName("CryptoKey")                val crypto: String,
    @SerializedName("ConnectPeriod")            val period: Int,
    @SerializedName("MaxEvents")                val events: Int,
    @SerializedName("WEBJSONURL")               val webjsonUrl: String,
    @SerializedName("WEBJSONConnectPeriod")     val webJsonConnec: Int,
    @SerializedName("WEBJSONProtocol")          val webJsonProt: Int,
    @SerializedName("LocalPort")                val locPort: Int,
    @SerializedName("AllowedIp")                val alIp: String,
    @SerializedName("RemoteAddr")               val remAdr: String,
    @SerializedName("RemotePort")               val remPort: Int,
    @SerializedName("Language")                 val lang: Int,
    @SerializedName("Use_NTP")                  val useNtp: Int,
    @SerializedName("NTP_Server")               val ntpSer: String,
    @SerializedName("NTP_TZ")                   val ntpTz: Int,
    @SerializedName("HTTP_API")                 val useHttp: Int,
    @SerializedName("HTTP_API_Password")        val httpApi: String

)
