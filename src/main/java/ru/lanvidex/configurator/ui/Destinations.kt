/*
 * Lists the app's screens, each carrying a distinct lowercase string route that can serve as its
 * identifying key.
 */
package ru.lanvidex.configurator.ui

enum class Destinations(val route: String) {
	NETWORK_SCAN("network_scan"),
	NETWORK_CONFIGURATION("network_configuration"),
	TELNET_CONFIGURATION("telnet_configuration"),
	BLE_SCAN("ble_scan"),
	BLE_CONFIGURATION("ble_configuration"),
	SETTINGS("settings"),
	USB("usb"),
	USB_CONFIGURATION("usb_configuration")
}
