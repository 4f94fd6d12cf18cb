/*
 * Tells whether an EventWrapper holds data or an error.
 */
package ru.lanvidex.domain.entity.respose

enum class Status {
    SUCCESS,
    ERROR
}
