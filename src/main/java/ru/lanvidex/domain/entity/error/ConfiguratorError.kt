/*
 * Holds a short and a long error text on a BaseConfiguration subtype. Each of the three setters
 * fills both fields and returns the same instance, so one call can build the error in place.
 */
package ru.lanvidex.domain.entity.error

import ru.lanvidex.domain.entity.BaseConfiguration
import java.net.HttpURLConnection

class ConfiguratorError : BaseConfiguration() {

    var shortMessage: String = ""
    var longMessage: String = ""

    fun setErrorMessage(ex: Exception): ConfiguratorError {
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
     * Only HTTP 401 gets the wrong-login-or-password text; every other status, success codes
     * included, gets the generic connection-error text.
     */
    private fun getMessageByStatus(status: Int): String {
        return when (status) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> "Неверный логин или пароль"
            else -> "Ошибка соединения"
        }
    }

}
