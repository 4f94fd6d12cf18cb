/*
 * Marks a function, readable through reflection at runtime, with its request ConverterFormat,
 * defaulting to JSON.
 */
package ru.lanvidex.data.repository.network

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class RequestFormat(val value: ConverterFormat = ConverterFormat.JSON)
