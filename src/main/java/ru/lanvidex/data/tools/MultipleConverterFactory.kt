/*
 * Chooses Retrofit converters from the annotations on each parameter or method. A RequestFormat of
 * TEXT sends a String body as form-urlencoded UTF-8 text. A ResponseFormat of HTML hands back the
 * whole response body as a String. Anything else falls through to a Gson JSON converter built from
 * the same Gson instance.
 */
package ru.lanvidex.data.tools

import com.google.gson.Gson

import java.lang.reflect.Type

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.lanvidex.data.entity.ConverterFormat
import ru.lanvidex.data.entity.RequestFormat
import ru.lanvidex.data.entity.ResponseFormat

class MultipleConverterFactory(private val gson: Gson) :
    Converter.Factory() {

    /**
     * Builds a new factory around the same Gson instead of returning this one.
     */
    fun create(): MultipleConverterFactory = MultipleConverterFactory(gson)

    val MEDIA_TYPE = "application/x-www-form-urlencoded; charset=utf-8".toMediaTypeOrNull()

    private val jsonFactory = GsonConverterFactory.create(gson)

    override fun requestBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Returning from inside forEach leaves the whole method, so the first TEXT annotation
        // wins. Other RequestFormat values keep the scan going.
        annotations.forEach { annotation: Annotation ->
            if (annotation is RequestFormat) {
                when (annotation.value) {
                    ConverterFormat.TEXT -> return Converter<String, RequestBody> { value ->
                        value.toRequestBody(MEDIA_TYPE)
                    }
                    else -> {
                    }
                }
            }
        }
        // Nothing chose text, so JSON serialisation through Gson handles the type.
        return jsonFactory.requestBodyConverter(
            type, annotations, methodAnnotations, retrofit
        )
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Same scan as the request side: the first HTML annotation returns at once, and other
        // values fall through.
        annotations.forEach { annotation: Annotation ->
            if (annotation is ResponseFormat) {
                when (annotation.value) {
                    ConverterFormat.HTML -> return Converter<ResponseBody, String> {
                        // string() reads the entire body into memory and closes it.
                        it.string()
                    }
                    else -> {
                    }
                }
            }
        }
        return jsonFactory.responseBodyConverter(type, annotations, retrofit)
    }

}
