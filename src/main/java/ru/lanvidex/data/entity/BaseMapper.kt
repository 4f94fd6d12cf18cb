/*
 * Contract for turning a response plus its device value into an output.
 */
package ru.lanvidex.data.entity

interface BaseMapper<in In, Out, E> {
    fun map(response: In, device: E): Out
}
