/*
 * Function annotation kept at runtime that names a response format, JSON by default.
 */
package ru.lanvidex.data.entity

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ResponseFormat(val value: ConverterFormat = ConverterFormat.JSON)
