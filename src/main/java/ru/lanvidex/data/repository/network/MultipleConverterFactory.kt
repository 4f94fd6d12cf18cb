/*
 * Request and response bodies are converted per parameter or per method by scanning the Retrofit
 * annotations passed in, and the first matching format annotation picks a hand-written converter.
 * When none matches, the same call is handed to a GsonConverterFactory built from the injected
 * Gson, so JSON handling stays identical to plain Gson.
 */
package ru.lanvidex.data.repository.network

import com.google.gson.Gson

import java.lang.reflect.Type

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Sends @RequestFormat(TEXT) bodies as form-urlencoded text and reads @ResponseFormat(HTML) responses as raw strings;
// everything else goes through Gson.
class MultipleConverterFactory(private val gson: Gson) : Converter.Factory() {

  /**
   * Built once per factory and shared by both fallback paths, so Gson settings come only from the
   * constructor argument.
   */
  private val jsonFactory = GsonConverterFactory.create(gson)
  /**
   * Null only if the string fails to parse; toRequestBody then sends the body with no
   * Content-Type.
   */
  val MEDIA_TYPE: MediaType? = "application/x-www-form-urlencoded; charset=utf-8".toMediaTypeOrNull()

  /**
   * Makes a fresh factory that reuses this instance's Gson, so both convert JSON the same way.
   */
  fun create(): MultipleConverterFactory {
    return MultipleConverterFactory(gson)
  }

  override fun requestBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<*, RequestBody>? {
    // Here annotations are the body parameter's own annotations, so @RequestFormat must sit on the
    // @Body parameter.
    for (annotation in annotations) {
      if (annotation is RequestFormat) {
        when (annotation.value) {
          ConverterFormat.TEXT -> {
            // The parameter must be declared as String, because Retrofit passes the value straight
            // into this lambda typed as String.
            return Converter<String, RequestBody> { string -> return@Converter string.toRequestBody(MEDIA_TYPE) }
          }
          else -> {}
        }
      }
    }
    return jsonFactory.requestBodyConverter(type, annotations, methodAnnotations, retrofit)
  }

  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<ResponseBody, *>? {
    // Here the annotations are the service method's, so @ResponseFormat goes on the method and the
    // declared return type should be String.
    for (annotation in annotations) {
      if (annotation is ResponseFormat) {
        when (annotation.value) {
          ConverterFormat.HTML -> {
            // Reads the whole body into memory, decoding with the Content-Type charset or UTF-8 by
            // default.
            return Converter<ResponseBody, String> { responseBody -> return@Converter responseBody.string() }
          }
          else -> {}
        }
      }
    }
    return jsonFactory.responseBodyConverter(type, annotations, retrofit)
  }


}
