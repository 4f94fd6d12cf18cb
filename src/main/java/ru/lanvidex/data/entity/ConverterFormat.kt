/*
 * Lists the three formats the RequestFormat and ResponseFormat annotations can name.
 */
package ru.lanvidex.data.entity

enum class ConverterFormat {
    HTML, JSON, TEXT
}
