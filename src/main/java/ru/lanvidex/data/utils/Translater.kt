/*
 * Translates English lock-type names into Russian through a fixed map. Unknown strings pass
 * through unchanged, and translateList keeps the order and length of its input.
 */
package ru.lanvidex.data.utils

/**
 * Keys must match exactly, including the trailing space in "Motor lock via one relay ".
 */
private val translateLock: HashMap<String, String> = hashMapOf(
    "Electromagnetic" to "Электромагнитный",
    "Electromechanical" to "Электромеханический",
    "Electric strike" to "Электрозащёлка",
    "Turnstile" to "Турникет",
    "Motor lock via two relays" to "Моторный через два реле",
    "Motor lock via one relay " to "Моторный через одно реле",
    "Electrocontrol" to "Электроконтроль"
)

fun translateItem(string: String): String {
    return translateLock[string] ?: string
}
fun translateList(list: List<String>): List<String> {
    val newList = mutableListOf<String>()
    list.forEach {
        newList.add(translateItem(it))
    }
    return newList
}

@JvmName("translateItemOfString")
fun String.translateItem() = translateItem(this)

@JvmName("translateListOfList")
fun List<String>.translateList() = translateList(this)
