/*
 * Mutable error holder whose setters fill a short and a long message from an exception, an HTTP
 * status or a string, then return the same instance for chaining.
 */
package ru.lanvidex.domain.entity.configuration.error

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

class ConfiguratorError : BaseConfiguration() {
    var shortMessage: String = ""
    var longMessage: String = ""

    fun setErrorMessage(ex: java.lang.Exception): ConfiguratorError {
        // With no cause, the safe call yields null and toString() stores the text "null"; a null
        // message does the same.
        shortMessage = ex.cause?.localizedMessage.toString()
        longMessage = ex.message.toString()
        return this
    }

    fun setHttpMessage(status: Int): ConfiguratorError {
        shortMessage = getMessageByStatus(status)
        longMessage = getMessageByStatus(status)
        return this
    }

    fun setDefaultMessage(mes: String): ConfiguratorError {
        shortMessage = mes
        longMessage = mes
        return this
    }

    /**
     * 401 and 404 map to fixed texts; any other status, such as 500, gets the generic text with
     * the code appended.
     */
    private fun getMessageByStatus(status: Int) =
        when (status) {
            401 -> "Неверный логин или пароль"
            404 -> "Ошибка соединения"
            else -> "Ошибка соединения: ${status}"
        }
}
