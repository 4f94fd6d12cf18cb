/*
 * Launches MainActivity under Robolectric and checks navigation. The app must start on the network
 * scan route, and clicking each tab's label must move the activity's NavController to that tab's
 * route.
 */
package ru.lanvidex.configurator

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.lanvidex.configurator.entity.Destinations
import ru.lanvidex.configurator.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Null while no destination is current.
     */
    private fun route() = compose.activity.navController.currentDestination?.route

    @Test
    fun startsOnTheNetworkTabAndEachTabOpensItsScreen() {
        // Lets composition and the first navigation settle before the start route is read.
        compose.waitForIdle()
        assertTrue(compose.activity.application is Commander)
        assertEquals(Destinations.NETWORK_SCAN.route, route())
        // The list ends on the network tab, so every click leaves a different tab and the test
        // finishes where it started.
        listOf(
            "Bluetooth" to Destinations.BLE_SCAN,
            "USB" to Destinations.USB_SCAN,
            "Параметры" to Destinations.SETTINGS,
            "Сеть" to Destinations.NETWORK_SCAN
        ).forEach { (tab, destination) ->
            compose.onNodeWithText(tab).performClick()
            compose.waitForIdle()
            // The tab label is the assertion message, so a failure names the tab whose route was
            // wrong.
            assertEquals(tab, destination.route, route())
        }
    }
}
