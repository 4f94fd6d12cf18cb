/*
 * Single-call contract; param defaults to null, so use cases with no input can be called with no
 * arguments.
 */
package ru.lanvidex.domain.use_case

interface UseCase<in In, out Out> {
    suspend fun execute(param: In? = null): Out
}
