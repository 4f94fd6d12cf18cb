/*
 * Sends the mode request through the api with the given key.
 */
package ru.lanvidex.data.repository.connection.source.parser

internal suspend fun ParserSource.modeActive(
    url: String,
    key: String
) = api.postMode(
    url,
    key
)
