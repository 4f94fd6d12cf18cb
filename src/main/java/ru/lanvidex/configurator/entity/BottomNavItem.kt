/*
 * Data class of route, integer icon and label; equality compares all three.
 */
package ru.lanvidex.configurator.entity

data class BottomNavItem(val route: String, val icon: Int, val label: String)
