/*
 * Declares the Retrofit calls that read and change a device's configuration over HTTP. Every call
 * takes the full request URL through @Url and the Authorization header value as arguments, so the
 * caller builds both for each request and the base URL is overridden. Reads wrap a typed
 * configuration model in Response. Writes send a map as the body and return nothing. One multipart
 * call uploads a file and returns the reply as text.
 */
package ru.lanvidex.data.repository.connection.source.http

import java.util.HashMap

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Tag
import retrofit2.http.Url

import ru.lanvidex.data.entity.ConverterFormat
import ru.lanvidex.data.entity.ResponseFormat
import ru.lanvidex.data.entity.configurator.ctrl.ConfigurationControllerRemote
import ru.lanvidex.data.entity.configurator.mode.ConfigurationAccessModeRemote
import ru.lanvidex.data.entity.configurator.mode.ConfigurationModeRemote
import ru.lanvidex.data.entity.configurator.network.ConfigurationNetworkRemote
import ru.lanvidex.data.entity.configurator.stat.ConfigurationStatRemote

interface NetworkApi {

    /**
     * Reads return a Response so callers must handle a non-success status.
     */
    @GET
    suspend fun getMode(@Url url: String, @Header("Authorization") key: String): Response<ConfigurationModeRemote>

    @GET
    suspend fun getNetwork(@Url url: String, @Header("Authorization") key: String): Response<ConfigurationNetworkRemote>

    @GET
    suspend fun getStat(@Url url: String, @Header("Authorization") key: String): Response<ConfigurationStatRemote>

    @GET
    suspend fun getController(@Url url: String, @Header("Authorization") key: String): Response<ConfigurationControllerRemote>

    @GET
    suspend fun getAccessMode(@Url url: String, @Header("Authorization") key: String): Response<ConfigurationAccessModeRemote>

    //CONFIGURATION
    @POST
    suspend fun updateAccessMode(@Url url: String, @Header("Authorization") key: String, @Body params: HashMap<String, Int>?)

    /**
     * This write, like updateAccessMode above it, has no return value. As a suspend function,
     * Retrofit then reports a non-2xx reply by throwing instead of giving the caller a status to
     * inspect.
     */
    @POST
    suspend fun openDoor(@Url url: String, @Header("Authorization") key: String, @Body params: HashMap<String, Int>?)

    /**
     * saveConfigController, postWithBody, saveNetConfig and saveWorkMode share one signature and
     * differ only in name, so the endpoint each one reaches comes entirely from url.
     */
    @POST
    suspend fun saveConfigController(
        @Url url: String,
        @Header("Authorization") key: String,
        @Body params: HashMap<String, Any>?
    )

    @POST
    suspend fun postWithBody(
        @Url url: String,
        @Header("Authorization") key: String,
        @Body params: HashMap<String, Any>?
    )

    @POST
    suspend fun saveNetConfig(
        @Url url: String,
        @Header("Authorization") key: String,
        @Body params: HashMap<String, Any>?
    )

    @POST
    suspend fun saveWorkMode(
        @Url url: String,
        @Header("Authorization") key: String,
        @Body params: HashMap<String, Any>?
    )

    @ResponseFormat(ConverterFormat.HTML)
    @Multipart
    @POST
    suspend fun updateByFile(
        @Url url: String,
        @Header("Authorization") key: String,
        @Tag contentType: String = "multipart/form-data",
        @Header("Connection") connection: String = "keep-alive",
        @Part partFile: MultipartBody.Part
    ): Response<String>


    /**
     * No reply body is mapped for this call or restoreFactory, and both take url and key as
     * nullable at this signature.
     */
    @GET
    suspend fun restartConverter(@Url url: String?, @Header("Authorization") key: String?)

    @GET
    suspend fun restoreFactory(@Url url: String?, @Header("Authorization") key: String?)
}
