/*
 * Mutable pair of Wi-Fi network name and password, both non-null.
 */
package ru.lanvidex.domain.entity

data class WiFiCharacteristic(
    var ssid: String,
    var password: String
)
