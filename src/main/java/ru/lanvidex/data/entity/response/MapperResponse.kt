/*
 * Unwraps a Retrofit response: a successful one with a body goes through the given mapper together
 * with the device and is wrapped as success.
 */
package ru.lanvidex.data.entity.response

import retrofit2.Response
import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

fun <In, Out, E> mapResponse(response: Response<In>, map: BaseMapper<In, Out, E>, device: E): EventWrapper<Out> {
    // A success code with a null body is also turned into an error carrying that code.
    return if (response.isSuccessful && response.body() != null) {
        EventWrapper.success(
            map.map(response.body()!!, device)
        )
    } else {
        EventWrapper.error(ConfiguratorError().setHttpMessage(response.code()))
    }
}
