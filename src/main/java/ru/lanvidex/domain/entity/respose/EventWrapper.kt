/*
 * Carries either a value or a ConfiguratorError, tagged by Status; each companion factory sets one
 * side and leaves the other null.
 */
package ru.lanvidex.domain.entity.respose

import ru.lanvidex.domain.entity.error.ConfiguratorError

data class EventWrapper<out T>(val status: Status, val data: T?, val error: ConfiguratorError?) {

    val isError: Boolean get() = status == Status.ERROR

    fun dataNullable(): T? = data

    /**
     * Throws on a null value, which is the case for every error wrapper and for success(null).
     */
    fun data(): T = data!!

    companion object {
        fun <T> success(data: T?): EventWrapper<T> {
            return EventWrapper(Status.SUCCESS, data, null)
        }

        fun <T> error(error: ConfiguratorError?): EventWrapper<T> {
            return EventWrapper(Status.ERROR, null, error)
        }
    }

}
