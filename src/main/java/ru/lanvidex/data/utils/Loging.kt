/*
 * Takes a message and does nothing with it, so calls have no effect.
 */
package ru.lanvidex.data.utils

fun logging(info: String) {
}
