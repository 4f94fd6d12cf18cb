/*
 * Two outcome tags that EventWrapper stores to mark success or error.
 */
package ru.lanvidex.domain

enum class Status {
    SUCCESS,
    ERROR,
}
