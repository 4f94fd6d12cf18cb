/*
 * Declares the Retrofit calls that read and change a converter's settings over HTTP. Each call
 * takes its target through @Url, which replaces the base URL when absolute and resolves against it
 * when relative, plus an Authorization header value supplied by the caller. Reads return an HTML
 * page, either as a raw ResponseBody or as a String. Writes are form-encoded POSTs with a preset
 * mode or conn_type field, and Retrofit omits any nullable field left null, so only the settings a
 * caller passes are sent. Every method is suspend and must be called from a coroutine.
 */
package ru.lanvidex.data.repository.connection.source.parser

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Tag
import retrofit2.http.Url

import ru.lanvidex.data.entity.ConverterFormat
import ru.lanvidex.data.entity.RequestFormat
import ru.lanvidex.data.entity.ResponseFormat

/**
 * Kotlin fills in default argument values at the call site, so Retrofit always receives them, and
 * a caller can override any preset header or selector field by passing it explicitly.
 */
interface ParseApi {
    /**
     * Returns the body unconverted as a ResponseBody, which the caller must read and close.
     * Accept-Encoding is set to identity explicitly, so OkHttp neither adds its own gzip request
     * nor decompresses the reply. The Response wrapper returns non-2xx statuses to the caller
     * instead of throwing.
     */
    @GET
    @ResponseFormat(ConverterFormat.HTML)
    suspend fun downloadConfig(
        @Url url: String,
        @Header("Authorization") key: String,

        @Header("Connection") connection: String = "keep-alive",
        @Header("Accept-Encoding") encoding: String = "identity",
        @Header("Accept")
        accept: String = "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8",
        @Header("Upgrade-Insecure-Requests") insecure: Int = 1
    ): Response<ResponseBody>

    /**
     * Sends the same GET without the extra headers and converts the body to a String. OkHttp's
     * transparent gzip handling stays active here. The caller checks success through the Response
     * wrapper.
     */
    @GET
    @ResponseFormat(ConverterFormat.HTML)
    suspend fun getConfig(
        @Url url: String,
        @Header("Authorization") key: String
    ): Response<String>

    /**
     * Posts a single uppercase MODE field, unlike the lowercase mode field in the saveMode
     * methods. If mode is null, the form body has no fields at all.
     */
    @POST
    @FormUrlEncoded
    @ResponseFormat(ConverterFormat.HTML)
    @RequestFormat(ConverterFormat.TEXT)
    suspend fun postMode(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("MODE") mode: String? = null
    ): Response<String>

    /**
     * With no declared return type the result is Unit. Retrofit discards the body and throws
     * HttpException on a non-2xx status, so a failure reaches the caller as an exception, not as a
     * value.
     */
    @GET
    @ResponseFormat(ConverterFormat.HTML)
    suspend fun restartConverter(
        @Url url: String,
        @Header("Authorization") key: String
    )

    /**
     * A plain GET with the same Unit contract as restartConverter. The action taken depends only
     * on the URL the caller passes.
     */
    @GET
    @ResponseFormat(ConverterFormat.HTML)
    suspend fun restoreFactory(
        @Url url: String,
        @Header("Authorization") key: String
    )

    /**
     * conn_type defaults to 3G. For example, passing only apn yields conn_type=3G&in_3g_apn=<apn>,
     * because a null user or pass is left out.
     */
    @POST
    @FormUrlEncoded
    @ResponseFormat(ConverterFormat.HTML)
    @RequestFormat(ConverterFormat.TEXT)
    suspend fun save3gConfig(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("conn_type") connType: String = "3G",
        @Field("in_3g_apn") apn: String? = null,
        @Field("in_3g_user") user: String? = null,
        @Field("in_3g_pass") pass: String? = null,
    )

    /**
     * Same pattern as save3gConfig, but the only optional field is the APN and conn_type is preset
     * to 4G.
     */
    @POST
    @FormUrlEncoded
    @ResponseFormat(ConverterFormat.HTML)
    @RequestFormat(ConverterFormat.TEXT)
    suspend fun save4gConfig(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("conn_type") connType: String = "4G",
        @Field("in_4g_apn") apn: String? = null,
    )

    /**
     * Int fields are sent through toString, and every null argument is skipped. For example, lock
     * = 1 and t1 = "5" with the rest left null encode as LOCK_MODE=1&T1=5, in declaration order.
     */
    @POST
    @FormUrlEncoded
    @ResponseFormat(ConverterFormat.HTML)
    @RequestFormat(ConverterFormat.TEXT)
    suspend fun saveControlConfig(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("LOCK_MODE") lock: Int? = null,
        @Field("READER") reader: Int? = null,
        @Field("EXT") httpEnable: String? = null,
        @Field("API_KEY") apiKey: String? = null,
        @Field("FIRE") fireEnable: String? = null,
        @Field("SOUND") soundEnable: String? = null,
        @Field("T1") t1: String? = null,
        @Field("T2") t2: String? = null,
        @Field("T3") t3: String? = null,
    )

    /**
     * cb_lan_dhcp is declared twice. The first always carries static. The second is added only
     * when cbWlanDhcp is non-null, in which case the form holds cb_lan_dhcp=static followed by
     * cb_lan_dhcp=<cbWlanDhcp>.
     */
    @POST
    @FormUrlEncoded
    @ResponseFormat(ConverterFormat.HTML)
    @RequestFormat(ConverterFormat.TEXT)
    suspend fun saveLanConfig(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("conn_type") connType: String = "ETH",
        @Field("cb_lan_dhcp") cbWlanDhcpStatic: String = "static",
        @Field("cb_lan_dhcp") cbWlanDhcp: String? = null,

        @Field("in_lan_ip") wlanIp: String? = null,
        @Field("in_lan_mask") wlanMask: String? = null,
        @Field("in_lan_gate") wlanGateWay: String? = null,
        @Field("in_lan_dns") wlanDns: String? = null,
    )

    /**
     * mode is preset to CLIENT. The NTP and in_auth fields are shared by every saveMode method;
     * in_remaddr and in_remport are specific to this mode.
     */
    @POST
    @FormUrlEncoded
    @ResponseFormat(ConverterFormat.HTML)
    @RequestFormat(ConverterFormat.TEXT)
    suspend fun saveModeClient(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("mode") connType: String = "CLIENT",
        @Field("cb_use_ntp") uspNtp: String? = null,
        @Field("in_ntp_server") ntpServer: String? = null,
        @Field("in_ntp_tz") ntpTz: String? = null,
        @Field("in_auth") auth: String? = null,
        @Field("in_remaddr") server: String? = null,
        @Field("in_remport") port: Int? = null,
    )

    /**
     * mode is preset to OFFLINE, and the call carries only the shared NTP and in_auth fields.
     */
    @POST
    @FormUrlEncoded
    @ResponseFormat(ConverterFormat.HTML)
    @RequestFormat(ConverterFormat.TEXT)
    suspend fun saveModeOffline(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("mode") connType: String = "OFFLINE",
        @Field("cb_use_ntp") uspNtp: String? = null,
        @Field("in_ntp_server") ntpServer: String? = null,
        @Field("in_ntp_tz") ntpTz: String? = null,
        @Field("in_auth") auth: String? = null,
    )

    /**
     * mode is preset to SERVER. Besides the shared fields, it adds the local port as integer text
     * and the in_allowip value.
     */
    @POST
    @FormUrlEncoded
    @ResponseFormat(ConverterFormat.HTML)
    @RequestFormat(ConverterFormat.TEXT)
    suspend fun saveModeServer(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("mode") connType: String = "SERVER",
        @Field("cb_use_ntp") uspNtp: String? = null,
        @Field("in_ntp_server") ntpServer: String? = null,
        @Field("in_ntp_tz") ntpTz: String? = null,
        @Field("in_auth") auth: String? = null,

        @Field("in_locport") port: Int? = null,
        @Field("in_allowip") ip: String? = null,
    )

    /**
     * mode is preset to WEB. This is the largest form, with server, port, path, password, period,
     * maximum event and proxy fields. The Int values port, period, maxev and proxyPort are sent as
     * decimal text.
     */
    @POST
    @FormUrlEncoded
    @ResponseFormat(ConverterFormat.HTML)
    @RequestFormat(ConverterFormat.TEXT)
    suspend fun saveModeWeb(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("mode") connType: String = "WEB",
        @Field("cb_use_ntp") uspNtp: String? = null,
        @Field("in_ntp_server") ntpServer: String? = null,
        @Field("in_ntp_tz") ntpTz: String? = null,
        @Field("in_auth") auth: String? = null,
        @Field("in_server") server: String? = null,
        @Field("in_port") port: Int? = null,
        @Field("in_path") path: String? = null,
        @Field("in_password") password: String? = null,
        @Field("in_period") period: Int? = null,
        @Field("in_maxev") maxev: Int? = null,
        @Field("cb_proxy") useProxy: String? = null,
        @Field("in_proxyadr") proxyAddr: String? = null,
        @Field("in_proxyport") proxyPort: Int? = null,
    )

    /**
     * mode is preset to WEBJSON. Its own fields use the webjson_ prefix, unlike the in_ prefix of
     * the other modes.
     */
    @POST
    @FormUrlEncoded
    @ResponseFormat(ConverterFormat.HTML)
    @RequestFormat(ConverterFormat.TEXT)
    suspend fun saveModeWebJson(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("mode") connType: String = "WEBJSON",
        @Field("cb_use_ntp") uspNtp: String? = null,
        @Field("in_ntp_server") ntpServer: String? = null,
        @Field("in_ntp_tz") ntpTz: String? = null,
        @Field("in_auth") auth: String? = null,
        @Field("webjson_remaddr") server: String? = null,
        @Field("webjson_period") period: Int? = null,
        @Field("webjson_login") login: String? = null,
        @Field("webjson_password") password: String? = null,
    )

    /**
     * mode is preset to WEBSOCKET. Apart from the shared fields, it carries one websocket_remaddr
     * field.
     */
    @POST
    @FormUrlEncoded
    @ResponseFormat(ConverterFormat.HTML)
    @RequestFormat(ConverterFormat.TEXT)
    suspend fun saveModeWebSocket(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("mode") connType: String = "WEBSOCKET",
        @Field("cb_use_ntp") uspNtp: String? = null,
        @Field("in_ntp_server") ntpServer: String? = null,
        @Field("in_ntp_tz") ntpTz: String? = null,
        @Field("in_auth") auth: String? = null,
        @Field("websocket_remaddr") server: String? = null,
    )

    /**
     * conn_type is preset to WIFI. cb_wlan_dhcp follows the same duplicate-key rule as
     * saveLanConfig: static is always sent first, and cbWlanDhcp is added only when it is
     * non-null.
     */
    @POST
    @FormUrlEncoded
    @ResponseFormat(ConverterFormat.HTML)
    @RequestFormat(ConverterFormat.TEXT)
    suspend fun  saveWlanConfig(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("conn_type") connType: String = "WIFI",
        @Field("wifi_ssid") wifiSsid: String? = null,
        @Field("wifi_encr") wifiEncr: String? = null,
        @Field("wifi_key") wifiKey: String? = null,

        @Field("cb_wlan_dhcp") cbWlanDhcpStatic: String = "static",
        @Field("cb_wlan_dhcp") cbWlanDhcp: String? = null,

        @Field("in_wlan_ip") wlanIp: String? = null,
        @Field("in_wlan_mask") wlanMask: String? = null,
        @Field("in_wlan_gate") wlanGateWay: String? = null,
        @Field("in_wlan_dns") wlanDns: String? = null,
    )

    @POST
    @Multipart
    @ResponseFormat(ConverterFormat.HTML)
    suspend fun updateByFile(
        @Url url: String,
        @Header("Authorization") key: String,
        @Tag type: String = "multipart/form-data",
        @Header("Connection") connection: String = "keep-alive",

        @Part partFile: MultipartBody.Part
    ): Response<String>

    /**
     * DIR is sent as integer text, for example DIR=1. If dir is null the form body is empty, and
     * failures surface as HttpException because the method returns Unit.
     */
    @POST
    @FormUrlEncoded
    @ResponseFormat(ConverterFormat.HTML)
    @RequestFormat(ConverterFormat.TEXT)
    suspend fun openDoor(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("DIR") dir: Int? = null,
    )
}
