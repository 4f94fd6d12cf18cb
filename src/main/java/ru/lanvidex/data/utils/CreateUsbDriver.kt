/*
 * Probes a USB device against a custom table that maps four product IDs under vendor 1027 to the
 * FTDI serial driver. The result is null when the device matches none of them.
 */
package ru.lanvidex.data.utils

import android.hardware.usb.UsbDevice

import com.hoho.android.usbserial.driver.FtdiSerialDriver
import com.hoho.android.usbserial.driver.ProbeTable
import com.hoho.android.usbserial.driver.UsbSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialProber

fun createDriver(device: UsbDevice): UsbSerialDriver? {
    val customTable = ProbeTable()
    customTable.addProduct(1027, 4663, FtdiSerialDriver::class.java)
    customTable.addProduct(1027, 4661, FtdiSerialDriver::class.java)
    customTable.addProduct(1027, 4660, FtdiSerialDriver::class.java)
    customTable.addProduct(1027, 0x6001, FtdiSerialDriver::class.java)
    val customProber = UsbSerialProber(customTable)
    return customProber.probeDevice(device)
}

/**
 * Extension form. The JvmName keeps its JVM signature apart from the top-level function.
 */
@JvmName("createDriverOfUsbDevice")
fun UsbDevice.createDriver(): UsbSerialDriver? = createDriver(this)
