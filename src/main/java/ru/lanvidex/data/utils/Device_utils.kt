/*
 * Turns the raw model strings that devices report into display names and into Android drawable
 * URIs for their pictures. Several raw spellings map to one display name or one image. An unknown
 * model is shown unchanged, with null shown as "", but its image URI is "".
 */
package ru.lanvidex.data.utils

/**
 * Matching is exact and case-sensitive, so "Z5R_WEB" and "Z5R-WEB" both give "Z-5R Web", while
 * "z5r_web" passes through as is.
 */
fun getShowedModel(model: String?) = when (model) {
    "M_II_WF" -> "Matrix-II Wi-Fi"
    "Z5R_WF" -> "Z-5R Wi-Fi"
    "Z-5R Wi-Fi" -> "Z-5R Wi-Fi"
    "Z5R-WEB_BT" -> "Z-5R Web BT"
    "Z5R-WEB" -> "Z-5R Web"
    "Z5R_WEB" -> "Z-5R Web"
    "Matrix-II EH K Wi-Fi" -> "Matrix-II Wi-Fi"
    "Z397 GUARD Converter" -> "Z397 Guard Converter"
    "Z5RWEB_BT" -> "Z-5R Web BT"
    "Matrix-II Net" -> "Matrix-II Net"
    "Z5RWEB_MINI" -> "Z-5R Web mini"
    "Z397-WEB" -> "Z-397 Web"
    else -> model ?: ""
}

fun getImageUrlByModel(model: String) = when (model) {
    "M_II_WF" -> "${getRecourses()}/im_matrix_ii"
    "Z5R_WF" -> "${getRecourses()}/im_z5rwifi"
    "Z-5R Wi-Fi" -> "${getRecourses()}/im_z5rwifi"
    "Z5R-WEB_BT" -> "${getRecourses()}/im_z5rweb_bt"
    "Z5R-WEB" -> "${getRecourses()}/im_z5r_web"
    "Z5R_WEB" -> "${getRecourses()}/im_z5r_web"
    "Matrix-II EH K Wi-Fi" -> "${getRecourses()}/im_matrix_ii"
    "Z397 GUARD Converter" -> "${getRecourses()}/im_z397_guard_usb"
    "Z5RWEB_BT" -> "${getRecourses()}/im_z5rweb_bt"
    "Matrix-II Net" -> "${getRecourses()}/im_matrix_ii"
    "CP Z-2 EH K Relay" -> "${getRecourses()}/im_cp_z2"
    "Matrix-VI NFC Net" -> "${getRecourses()}/im_matrix_vi"
    "Z-5R Net 16k" -> "${getRecourses()}/im_z5rnet16k"
    "Z5RWEB_MINI" -> "${getRecourses()}/im_z5rwifi"
    "Z-5R Net" -> "${getRecourses()}/im_z5r_net"
    "Z-5R Web" -> "${getRecourses()}/im_z5r_web"
    "Z-5R Web mini" -> "${getRecourses()}/im_z5rwifi"
    "Matrix-III Net" -> "${getRecourses()}/im_matrix_iii"
    "CP Z-2 EH K" -> "${getRecourses()}/im_cp_z2"
    "Matrix-VI EH K Wi-Fi" -> "${getRecourses()}/im_matrix_vi"
    "Matrix-VI EHK Net" -> "${getRecourses()}/im_matrix_vi"
    "Z-9 EHT Net" -> "${getRecourses()}/im_z9_eht_net"
    "Z5R-Net" -> "${getRecourses()}/im_z5r_net"
    "Matrix-VI EH Web" -> "${getRecourses()}/im_matrix_vi"
    "Matrix-II EH Web" -> "${getRecourses()}/im_matrix_ii"
    "Z397-WEB" -> "${getRecourses()}/im_z397"
    "Guard Net" -> "${getRecourses()}/im_guard_net"
    "Guard-Net" -> "${getRecourses()}/im_guard_net"
    "EuroLock" -> "${getRecourses()}/im_eurolock"
    "Matrix-VI NFC WiFi" -> "${getRecourses()}/im_matrix_vi"
    "Z-5R Web BT" -> "${getRecourses()}/im_z5rweb_bt"
    else -> ""
}

@JvmName("getImageUrlByModelOfString")
fun String.getImageUrlByModel() = getImageUrlByModel(this)

/**
 * Appends the resDebug suffix to the package name, and the result is the base of every image URI.
 */
private fun getRecourses() = "android.resource://ru.lanvidex.configurator${resDebug()}/drawable"

/**
 * An empty suffix, so URIs name the package ru.lanvidex.configurator exactly.
 */
private fun resDebug(): String {
    return ""
}
