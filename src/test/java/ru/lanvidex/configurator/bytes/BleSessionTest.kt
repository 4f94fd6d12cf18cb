package ru.lanvidex.configurator.bytes

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BleDevice
import standin.ByteDevice

/** A session over Bluetooth: the controller picked in the Bluetooth tab opens over GATT and the session lists the controllers behind it. */
@RunWith(RobolectricTestRunner::class)
class BleSessionTest : ByteDeviceScreens() {

    @Test
    fun bluetoothSessionListsTheControllersBehindIt() {
        openOverBluetooth()
        // A Bluetooth controller's home shows its own pages; the session holds the controllers read over GATT.
        waitFor { screen().packageControllerDto?.list?.map { it.name } == listOf("Z-5R Net", "Matrix-III Net") }
        waitFor { screen().infoConfigurationDto?.serialNumber == "10001" }
    }

    /** Events, read all: Bluetooth's queue takes 20 commands a second, so the whole log (2048 records) is read in a test's time. */
    @Test
    fun allEventsAreRead() {
        openOverBluetooth()
        waitFor { screen().packageControllerDto?.list?.isNotEmpty() == true }
        tap("События")
        waitForText("Открыто кнопкой")
        menu()
        tap("Прочитать всё")
        waitFor(90) { screen().lastPageEvents && screen().eventDtos?.size == 2048 }
    }

    /** Each session a controller of its own: a second session with an address opened before in this JVM found no device. */
    private fun openOverBluetooth() {
        BleDevice.acceptRequests(compose.activity)
        val controller = BleDevice("Z5RWEB_BT-${4242 + opened++}", behind = ByteDevice()).apply { advertise() }
        compose.onNodeWithText("Bluetooth").performClick()
        waitForText(controller.address)
        openFromList(controller.address)
    }

    companion object {
        private var opened = 0
    }
}
