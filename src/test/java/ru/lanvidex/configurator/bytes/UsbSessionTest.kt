package ru.lanvidex.configurator.bytes

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.ByteDevice
import standin.ShadowUsbHost
import standin.ShadowUsbSerialConnection
import standin.UsbConverter

/** A session over USB: the converter picked in the USB tab opens through its serial port and its controllers are listed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowUsbHost::class, ShadowUsbSerialConnection::class])
class UsbSessionTest : ByteDeviceScreens() {

    @Test
    fun usbConverterSessionListsTheControllersBehindIt() {
        UsbConverter(0x0403, 0x6001, "Z397 GUARD Converter", behind = ByteDevice()).attach(compose.activity)
        compose.onNodeWithText("USB").performClick()
        waitForText("PID " + 0x6001)
        openFromList("PID " + 0x6001)
        waitForText("Z-5R Net")
        waitForText("Matrix-III Net")
    }
}
