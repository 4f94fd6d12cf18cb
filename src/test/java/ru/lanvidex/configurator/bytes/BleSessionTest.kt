package ru.lanvidex.configurator.bytes

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BleDevice
import standin.ByteDevice

/** J10 over Bluetooth: the controller picked in the Bluetooth tab opens over GATT and the session lists the controllers behind it. */
@RunWith(RobolectricTestRunner::class)
class BleSessionTest : ByteDeviceScreens() {

    @Test
    fun bluetoothSessionListsTheControllersBehindIt() {
        BleDevice.acceptRequests(compose.activity)
        val controller = BleDevice("Z5RWEB_BT-4242", behind = ByteDevice()).apply { advertise() }
        compose.onNodeWithText("Bluetooth").performClick()
        waitForText(controller.address)
        tap(controller.address)
        // A Bluetooth controller's home shows its own pages; the session holds the controllers read over GATT.
        waitFor { screen().packageControllerDto?.list?.map { it.name } == listOf("Z-5R Net", "Matrix-III Net") }
        waitFor { screen().infoConfigurationDto?.serialNumber == "10001" }
    }
}
