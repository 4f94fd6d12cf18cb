/*
 * Replacement, kept in stubs/, for usb-serial-for-android's FtdiSerialDriver
 * (com.hoho.android.usbserial.driver), which can't be had here. It covers only what this app
 * uses: the class itself as a ProbeTable entry, its constructor taking the UsbDevice (called by
 * UsbSerialProber), getDevice and getPorts. The ports are FtdiSerialPort. Written from the app's
 * call sites and FTDI's published USB protocol, not from the library's source.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Driver for FTDI USB UART chips: one serial port per USB interface of the device. */
public class FtdiSerialDriver implements UsbSerialDriver {

    private final UsbDevice device;
    private final List<UsbSerialPort> ports;

    public FtdiSerialDriver(UsbDevice device) {
        if (device == null) {
            throw new NullPointerException("device");
        }
        this.device = device;
        // Multi-port chips (FT2232, FT4232H) have one interface per port. A device reporting no
        // interface still gets port 0, whose open then fails with an IOException.
        int count = Math.max(1, device.getInterfaceCount());
        List<UsbSerialPort> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(new FtdiSerialPort(device, i));
        }
        this.ports = Collections.unmodifiableList(list);
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return ports;
    }
}
