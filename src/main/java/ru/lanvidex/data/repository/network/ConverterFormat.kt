/*
 * Lists the three body formats named by HtmlParseApi's request and response annotations.
 */
package ru.lanvidex.data.repository.network

enum class ConverterFormat {
    HTML,
    JSON,
    TEXT
}
