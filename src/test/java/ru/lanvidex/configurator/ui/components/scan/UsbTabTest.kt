/*
 * Attaches UsbConverter devices to the USB host and checks what the USB tab lists. A device with
 * unknown ids is listed offline and tapping it stays on USB_SCAN. A known vendor and product id is
 * listed online, first, under the app's own model name. Detaching a device takes it off the list.
 */
package ru.lanvidex.configurator.ui.components.scan

import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.lanvidex.configurator.entity.Destinations
import ru.lanvidex.configurator.ui.MainActivity
import ru.lanvidex.domain.entity.configuration.device.DeviceUsbDto
import standin.UsbConverter

/** The USB tab lists converters through ScanViewModel -> ScanningRepositoryImpl -> UsbScanning. */
@RunWith(RobolectricTestRunner::class)
class UsbTabTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The scan screen's view model, as hiltViewModel() gets it for the current destination. */
    private fun model(): ScanViewModel = compose.activity.navController.currentBackStackEntry!!.let {
        ViewModelProvider(it, HiltViewModelFactory(compose.activity, it))[ScanViewModel::class.java]
    }

    /**
     * Each listed device is reduced to its id pair, model name and online flag so the whole list
     * can be compared at once.
     */
    private fun listed() = model()
        .state.value.scannedDevices.orEmpty().filterIsInstance<DeviceUsbDto>()
        .map { Triple(it.vendorId to it.productId, it.modelName, it.isOnline) }

    @Test
    fun listsAnAttachedConverterDropsItOnDetachAndLeavesUnknownIdsClosed() {
        val unknown = UsbConverter(0x1234, 0x5678, "Gadget")
        unknown.attach(app)
        compose.onNodeWithText("USB").performClick()
        compose.waitUntil(10_000) { listed().isNotEmpty() }
        // An unknown pair is listed with the device's own product name, and offline.
        assertEquals(listOf(Triple(0x1234 to 0x5678, "Gadget", false)), listed())

        val converter = UsbConverter(0x0403, 0x6001, "Z397 GUARD Converter")
        converter.attach(app)
        compose.waitUntil(10_000) { listed().size == 2 }
        // The known pair is listed first. Its name differs from the device's product string, so
        // the list does not take its name from that string.
        assertEquals(Triple(0x0403 to 0x6001, "Z397 Guard Converter", true), listed().first())

        // Tapping the unknown device must leave the app on the USB scan screen.
        compose.onNodeWithText("PID " + 0x5678).performClick()
        compose.waitForIdle()
        assertEquals(Destinations.USB_SCAN.route, compose.activity.navController.currentDestination?.route)

        converter.detach(app)
        // After detaching, no entry with the known pair may remain in the list.
        compose.waitUntil(10_000) { listed().none { it.first == 0x0403 to 0x6001 } }
    }
}
