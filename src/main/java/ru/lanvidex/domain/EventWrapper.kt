/*
 * Carries an outcome as a Status plus optional data or a ConfiguratorError, normally built through
 * the two factory methods below.
 */
package ru.lanvidex.domain

import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

data class EventWrapper<out T>(
    val status: Status,
    val data: T?,
    val error: ConfiguratorError?
) {
    companion object {
        fun <T> success(data: T?): EventWrapper<T> {
            return EventWrapper(Status.SUCCESS, data, null)
        }

        /**
         * T stays free because data is null, so callers choose it.
         */
        fun <T> error(error: ConfiguratorError): EventWrapper<T> {
            return EventWrapper(Status.ERROR, null, error)
        }
    }


}
