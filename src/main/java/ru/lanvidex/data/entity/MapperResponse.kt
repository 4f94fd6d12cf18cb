/*
 * Turns a Retrofit response into an EventWrapper: a successful response with a non-null body is
 * passed through the mapper, and anything else becomes an error built from the HTTP status code.
 */
package ru.lanvidex.data.entity

import retrofit2.Response
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

fun <In, Out, Device> mapResponse(
    response: Response<In>,
    map: BaseMapper<In, Out, Device>,
    device: Device,
): EventWrapper<Out> {
    return if (response.isSuccessful && response.body() != null) {
        EventWrapper.success(map.map(response.body()!!, device))
    } else {
        EventWrapper.error(ConfiguratorError().setHttpMessage(response.code()))
    }
}

/**
 * Without JvmName this extension would clash with the top-level function above on the JVM.
 */
@JvmName("mapResponseOfResponse")
fun <In, Out, Device> Response<In>.mapResponse(
    map: BaseMapper<In, Out, Device>,
    device: Device,
): EventWrapper<Out> = mapResponse(this, map, device)
