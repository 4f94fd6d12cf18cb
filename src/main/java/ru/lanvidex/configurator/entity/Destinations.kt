/*
 * Enum of screens, each carrying the route string it navigates to.
 */
package ru.lanvidex.configurator.entity

enum class Destinations(val route:String){

    /**
     * Its route is startDestinationScan, so "network_scan".
     */
    NETWORK_SCAN(startDestinationScan),
    BLE_SCAN("ble_scan"),
    USB_SCAN("usb_scan"),
    CONFIGURATION("confuguration"),
    SETTINGS("settings")
}
