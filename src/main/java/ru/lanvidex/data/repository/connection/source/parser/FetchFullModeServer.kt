/*
 * Calls api.postMode with mode SERVER, passing url and key through and returning its Retrofit
 * response unchanged.
 */
package ru.lanvidex.data.repository.connection.source.parser

import retrofit2.Response

suspend fun ParserSource.fetchFullModeServer(url: String, key: String): Response<String> {
    return api.postMode(url = url, key = key, mode = "SERVER")
}
