/*
 * Declares the Retrofit calls for a device's configuration endpoints, and every call takes a
 * complete @Url and an explicit Authorization value, so the caller builds the address and
 * credentials each time. Reads return Response<T>, which lets callers check the HTTP status
 * themselves. Writes return nothing, so on a non-2xx status Retrofit throws HttpException from the
 * suspend call. Map bodies carry no @RequestFormat, so under MultipleConverterFactory they are
 * sent as Gson JSON.
 */
package ru.lanvidex.data.repository.network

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

import ru.lanvidex.data.entity.configurator.ctrl.ConfigurationControllerRemote
import ru.lanvidex.data.entity.configurator.mode.ConfigurationAccessModeRemote
import ru.lanvidex.data.entity.configurator.mode.ConfigurationModeRemote
import ru.lanvidex.data.entity.configurator.network.ConfigurationNetworkRemote
import ru.lanvidex.data.entity.configurator.stat.ConfigurationStatRemote

interface NetworkApi {

  /**
   * Values are typed Any, so Gson serializes each one by its runtime class.
   */
  @POST
  suspend fun postWithBody(
    @Url url: String,
    @Header("Authorization") key: String,
    @Body body: HashMap<String, Any>
  )

//  region CONFIGURATION

  @GET
  suspend fun getStat(@Url url: String, @Header("Authorization") key: String): Response<ConfigurationStatRemote>
  /**
   * Sends a bodyless GET and reports failure only through an exception.
   */
  @GET
  suspend fun restartConverter(@Url url: String, @Header("Authorization") key: String)

  @Multipart
  @POST
  suspend fun updateByFile(
    @Url url: String, @Header("Authorization") key: String,
    @Tag type: String = "multipart/form-data",
    @Header("Connection") connection: String = "keep-alive",
    @Part partFile: MultipartBody.Part?
  )

  //endregion

  //region MODE

  @GET
  suspend fun getMode(@Url url: String, @Header("Authorization") key: String): Response<ConfigurationModeRemote>

  /**
   * Null map values are dropped from the JSON unless the Gson in use enables serializeNulls.
   */
  @POST
  suspend fun saveWorkMode(
    @Url url: String,
    @Header("Authorization") key: String,
    @Body body: HashMap<String, Any?>
  )

  //endregion

  //region ACCESS MODE

  @GET
  suspend fun getAccessMode(
    @Url url: String,
    @Header("Authorization") key: String
  ): Response<ConfigurationAccessModeRemote>

  /**
   * Values are Int-only, so each field is written as a JSON number.
   */
  @POST
  suspend fun updateAccessMode(
    @Url url: String,
    @Header("Authorization") key: String,
    @Body body: HashMap<String, Int>
  )

  /**
   * Shares updateAccessMode's Int-map body shape.
   */
  @POST
  suspend fun openDoor(@Url url: String, @Header("Authorization") key: String,
                       @Body body: HashMap<String, Int>)

  //endregion

  //region CONTROLLER

  @GET
  suspend fun getController(
    @Url url: String, @Header("Authorization") key: String
  ): Response<ConfigurationControllerRemote>

  @POST
  suspend fun saveConfigController(
    @Url url: String,
    @Header("Authorization") key: String,
    @Body body: HashMap<String, Any?>
  )
  /**
   * Uses GET with no body, like restartConverter.
   */
  @GET
  suspend fun restoreFactory(@Url url: String, @Header("Authorization") key: String)

  // endregion

  // region NETWORK

  @GET
  suspend fun getNetwork(
    @Url url: String,
    @Header("Authorization") key: String
  ): Response<ConfigurationNetworkRemote>

  /**
   * Takes the same nullable-value map as saveConfigController.
   */
  @POST
  suspend fun saveNetConfig(
    @Url url: String,
    @Header("Authorization") key: String,
    @Body body: HashMap<String, Any?>
  )

  //endregion NETWORK
}
