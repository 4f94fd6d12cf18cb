/*
 * Converts raw device model identifiers into the names shown to users, mapping several spellings
 * to one name.
 */
package ru.lanvidex.data.utils

/**
 * Unmatched models are returned unchanged, and null returns an empty string.
 */
fun getShowedModel(model: String?): String = when (model) {
    "M_II_WF", "Matrix-II EH K Wi-Fi" -> "Matrix-II Wi-Fi"
    "Matrix-II Net" -> "Matrix-II Net"
    "Z397 GUARD Converter" -> "Z397 Guard Converter"
    "Z-5R Wi-Fi", "Z5R_WF" -> "Z-5R Wi-Fi"
    "Z5R-WEB", "Z5R_WEB" -> "Z-5R Web"
    "Z5R-WEB_BT", "Z5RWEB_BT" -> "Z-5R Web BT"
    "Z5RWEB_MINI" -> "Z-5R Web mini"
    "Z397-WEB" -> "Z-397 Web"
    else -> model.orEmpty()
}
