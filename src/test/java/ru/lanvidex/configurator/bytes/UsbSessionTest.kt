package ru.lanvidex.configurator.bytes

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.lanvidex.configurator.entity.Destinations
import standin.ByteDevice
import standin.ShadowUsbHost
import standin.ShadowUsbSerialConnection
import standin.UsbConverter

/** J10 over USB: the converter picked in the USB tab opens through its serial port and its controllers are listed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowUsbHost::class, ShadowUsbSerialConnection::class])
class UsbSessionTest : ByteDeviceScreens() {

    @Test
    fun usbConverterSessionListsTheControllersBehindIt() {
        UsbConverter(0x0403, 0x6001, "Z397 GUARD Converter", behind = ByteDevice()).attach(compose.activity)
        compose.onNodeWithText("USB").performClick()
        waitForText("PID " + 0x6001)
        compose.onNodeWithText("PID " + 0x6001).performClick()
        // The main looper runs while waiting: the scan screen's Reset (after it navigates) is posted
        // there, and a bare waitForIdle recomposed the screen again and again before it, each time
        // opening the device once more.
        compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(); compose.activity.navController.currentDestination?.route == Destinations.CONFIGURATION.route }
        waitForText("Z-5R Net")
        waitForText("Matrix-III Net")
    }
}
