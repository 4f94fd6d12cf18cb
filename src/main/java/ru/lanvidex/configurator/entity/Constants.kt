/*
 * Route string constants; scanScreenRoute and bottomNavigation hold the same value.
 */
package ru.lanvidex.configurator.entity

const val scanScreenRoute = "bottom_navigation"

const val bottomNavigation = "bottom_navigation"

const val startDestinationScan = "network_scan"
