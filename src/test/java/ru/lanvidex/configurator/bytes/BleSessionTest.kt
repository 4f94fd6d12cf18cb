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
        openOverBluetooth("Z5RWEB_BT-4242")
        // A Bluetooth controller's home shows its own pages; the session holds the controllers read over GATT.
        waitFor { screen().packageControllerDto?.list?.map { it.name } == listOf("Z-5R Net", "Matrix-III Net") }
        waitFor { screen().infoConfigurationDto?.serialNumber == "10001" }
    }

    /** J17, read all: Bluetooth's queue takes 20 commands a second, so the whole log (2048 records) is read in a test's time. */
    @Test
    fun allEventsAreRead() {
        // a controller of its own: a second session with the first one's address found no device
        openOverBluetooth("Z5RWEB_BT-4343")
        waitFor { screen().isConnectAdvance == true }
        tap("События")
        waitForText("Открыто кнопкой")
        menu()
        tap("Прочитать всё")
        waitFor(90) { screen().lastPageEvents && screen().eventDtos?.size == 2048 }
    }

    private fun openOverBluetooth(name: String) {
        BleDevice.acceptRequests(compose.activity)
        val controller = BleDevice(name, behind = ByteDevice()).apply { advertise() }
        compose.onNodeWithText("Bluetooth").performClick()
        waitForText(controller.address)
        openFromList(controller.address)
    }
}
