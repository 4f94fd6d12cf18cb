/*
 * Draws a four-tab bottom bar for the network, Bluetooth, USB and settings screens. The tab whose
 * route matches the current back-stack destination is highlighted. The route is observed as state,
 * so every navigation recomposes the bar and moves the highlight. Tab clicks navigate through the
 * same NavController.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.BottomNavItem
import ru.lanvidex.configurator.entity.Destinations

@Composable
fun BottomNavigationBar(navController: NavController) {
    BottomNavigation() {
        // This is collected as State so the bar recomposes after each navigation. Before the graph
        // has an entry, the value is null, which leaves currentRoute null and no tab selected.
        val navBackStackEntry = navController.currentBackStackEntryAsState()
        val currentRoute = navBackStackEntry.value?.destination?.route
        // List order is the display order. A tab lights up only when its route string equals the
        // destination's route exactly.
        val items = listOf(
            BottomNavItem(
                Destinations.NETWORK_SCAN.route,
                R.drawable.ic_network_search, "Сеть"
            ),
            BottomNavItem(
                Destinations.BLE_SCAN.route,
                R.drawable.ic_bluetooth_search, "Bluetooth"
            ),
            BottomNavItem(
                Destinations.USB_SCAN.route,
                R.drawable.ic_usb, "USB"
            ),
            BottomNavItem(
                Destinations.SETTINGS.route,
                R.drawable.ic_settings, "Параметры"
            )
        )

        items.forEach { item ->
            val selected = currentRoute == item.route

            BottomNavigationItem(
                selected = selected,
                onClick = {
                    if (!selected) {
                        navController.navigate(item.route)
                    }
                },
                icon = {
                    Image(
                        imageVector = ImageVector.vectorResource(item.icon),
                        contentDescription = null,
                        colorFilter = if (selected) ColorFilter.tint(Color.Black) else null
                    )
                },
                modifier = Modifier
                    .padding(bottom = 1.dp)
                    .background(Color.White),
                label = {
                    TextComposeDp(
                        text = item.label,
                        color = if (selected) Color.Black else Color.Gray,
                        size = 12
                    )
                }
            )
        }
    }
}
