/*
 * True for digits (by isDigit) and for the letters A–F in either case.
 */
package ru.lanvidex.data.utils.extensional

fun Char.hexAndDecimal(): Boolean = isDigit() || this in ('A'..'F') || this in ('a'..'f')

@JvmName("hexAndDecimalOfChar")
fun hexAndDecimal(char: Char): Boolean = char.hexAndDecimal()
