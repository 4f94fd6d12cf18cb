/*
 * Function annotation kept at runtime that names a request format, JSON by default.
 */
package ru.lanvidex.data.entity

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class RequestFormat(val value: ConverterFormat = ConverterFormat.JSON)
