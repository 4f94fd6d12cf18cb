/*
 * Replacement, kept in stubs/, for usb-serial-for-android's UsbSerialDriver
 * (com.hoho.android.usbserial.driver), which can't be had here. It covers only the members this
 * app calls: getDevice and getPorts. Written from the app's call sites, not from the library's
 * source.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/** A driver bound to one USB device, offering that device's serial ports. */
public interface UsbSerialDriver {

    /** The device this driver was made for. */
    UsbDevice getDevice();

    /** The device's serial ports, never empty for a device the driver accepts. */
    List<UsbSerialPort> getPorts();
}
