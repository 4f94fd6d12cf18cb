/*
 * Declares the Retrofit calls made to a converter's web pages. Every call takes its full address
 * through @Url, which overrides any base URL, plus an Authorization header value, and every call
 * is tagged with ResponseFormat; the form posts are also tagged with RequestFormat TEXT. Settings
 * are sent as form fields. Retrofit leaves out any field whose value is null, so each optional
 * setting left at its null default is missing from the body rather than sent empty. The
 * mode-saving calls share the NTP and auth fields and differ only in the mode value and their
 * mode-specific keys.
 */
package ru.lanvidex.data.repository.network

import okhttp3.MultipartBody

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

interface HtmlParseApi {

    /**
     * Returning Response<String> gives the caller the status code and raw body without an
     * exception on an HTTP error code. The calls below that return nothing instead throw
     * HttpException on a non-2xx status and discard the body.
     */
    @GET
    @ResponseFormat(ConverterFormat.HTML)
    suspend fun getConfig(
        @Url url: String,
        @Header("Authorization") key: String
    ): Response<String>

    /**
     * This is a plain GET whose reply is thrown away; only a failure status or a transport error
     * reaches the caller.
     */
    @GET
    @ResponseFormat(ConverterFormat.HTML)
    suspend fun restartConverter(
        @Url url: String,
        @Header("Authorization") key: String
    )

    /**
     * Like restartConverter, this is a GET with the reply discarded, so success is known only by
     * the absence of an exception.
     */
    @GET
    @ResponseFormat(ConverterFormat.HTML)
    suspend fun restoreFactory(
        @Url url: String,
        @Header("Authorization") key: String
    )

    /**
     * The field key here is uppercase MODE, while the mode saves below use lowercase mode. With
     * mode left null, the form body is empty. The Content-type default is the same value that form
     * encoding already implies.
     */
    @FormUrlEncoded
    @POST
    @RequestFormat(ConverterFormat.TEXT)
    @ResponseFormat(ConverterFormat.HTML)
    suspend fun postMode(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("MODE") mode: String? = null
    ): Response<String>

    /**
     * The type is only a request tag, not a header, so the multipart body's own Content-type with
     * its boundary is what the device receives.
     */
    @Multipart
    @POST
    @ResponseFormat(ConverterFormat.HTML)
    suspend fun updateByFile(
        @Url url: String,
        @Header("Authorization") key: String,
        @Tag type: String = "multipart/form-data",
        @Header("Connection") connection: String = "keep-alive",
        @Part partFile: MultipartBody.Part
    )

    // The static flag and the DHCP value are both sent under "cb_wlan_dhcp"
    @FormUrlEncoded
    @POST
    @RequestFormat(ConverterFormat.TEXT)
    @ResponseFormat(ConverterFormat.HTML)
    suspend fun saveWlanConfig(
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

    /**
     * This works like saveWlanConfig but with conn_type ETH. The static flag goes under
     * cb_lan_dhcp, while the DHCP value and IP go under cb_wlan_dhcp and in_wlan_ip, and mask,
     * gateway and DNS use the in_lan_ keys.
     */
    @FormUrlEncoded
    @POST
    @RequestFormat(ConverterFormat.TEXT)
    @ResponseFormat(ConverterFormat.HTML)
    suspend fun saveLanConfig(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("conn_type") connType: String = "ETH",
        @Field("cb_lan_dhcp") cbWlanDhcpStatic: String = "static",
        @Field("cb_wlan_dhcp") cbWlanDhcp: String? = null,
        @Field("in_wlan_ip") wlanIp: String? = null,
        @Field("in_lan_mask") wlanMask: String? = null,
        @Field("in_lan_gate") wlanGateWay: String? = null,
        @Field("in_lan_dns") wlanDns: String? = null,
    )

    /**
     * The 3G connection is selected through conn_type, with APN, user and password fields. Unlike
     * the WLAN and LAN calls, it sends no IP addressing fields.
     */
    @FormUrlEncoded
    @POST
    @RequestFormat(ConverterFormat.TEXT)
    @ResponseFormat(ConverterFormat.HTML)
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
     * The 4G variant takes only an APN, sent under its own in_4g_apn key.
     */
    @FormUrlEncoded
    @POST
    @RequestFormat(ConverterFormat.TEXT)
    @ResponseFormat(ConverterFormat.HTML)
    suspend fun save4gConfig(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("conn_type") connType: String = "4G",
        @Field("in_4g_apn") apn: String? = null,
    )

    /**
     * DIR is sent as the decimal text of the Int. When it is null, the post carries no form
     * fields.
     */
    @FormUrlEncoded
    @POST
    @RequestFormat(ConverterFormat.TEXT)
    @ResponseFormat(ConverterFormat.HTML)
    suspend fun openDoor(
        @Url url: String,
        @Header("Authorization") key: String,
        @Header("Content-type") type: String = "application/x-www-form-urlencoded",
        @Field("DIR") dir: Int? = null,
    )

    /**
     * LOCK_MODE and READER are Ints written as decimal text, and the other settings are strings.
     * Only non-null parameters appear in the body, so one call can change any subset of these
     * control settings.
     */
    @FormUrlEncoded
    @POST
    @RequestFormat(ConverterFormat.TEXT)
    @ResponseFormat(ConverterFormat.HTML)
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

    //region save_mode_Server, Client, Web, WebJson, WebSocket
    @FormUrlEncoded
    @POST
    @RequestFormat(ConverterFormat.TEXT)
    @ResponseFormat(ConverterFormat.HTML)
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
     * The remote server address and port go under in_remaddr and in_remport. saveModeServer, by
     * contrast, sends a local port under in_locport and an allowed address under in_allowip.
     */
    @FormUrlEncoded
    @POST
    @RequestFormat(ConverterFormat.TEXT)
    @ResponseFormat(ConverterFormat.HTML)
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
     * Beyond the mode value OFFLINE, this sends only the shared NTP and auth fields, with no
     * server settings at all.
     */
    @FormUrlEncoded
    @POST
    @RequestFormat(ConverterFormat.TEXT)
    @ResponseFormat(ConverterFormat.HTML)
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
     * The port, period, maxev and proxy port are Ints sent as decimal text, while cb_proxy is a
     * string flag. The proxy address and port are sent only when the caller supplies them.
     */
    @FormUrlEncoded
    @POST
    @RequestFormat(ConverterFormat.TEXT)
    @ResponseFormat(ConverterFormat.HTML)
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
     * The server address, period and credentials use webjson_-prefixed keys instead of the in_
     * keys that saveModeWeb uses for similar settings.
     */
    @FormUrlEncoded
    @POST
    @RequestFormat(ConverterFormat.TEXT)
    @ResponseFormat(ConverterFormat.HTML)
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
     * Beyond the shared NTP and auth fields, this mode takes only a remote address, sent under
     * websocket_remaddr.
     */
    @FormUrlEncoded
    @POST
    @RequestFormat(ConverterFormat.TEXT)
    @ResponseFormat(ConverterFormat.HTML)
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
    //endregion


}
