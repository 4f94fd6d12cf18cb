/*
 * Replacement, kept in stubs/, for usb-serial-for-android's UsbSerialPort
 * (com.hoho.android.usbserial.driver), which can't be had here. It covers only the members this
 * app calls: the STOPBITS_1 and PARITY_NONE constants, open, setParameters, write, read, close and
 * isOpen. Written from the app's call sites, not from the library's source.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

/** One serial port of a USB serial adapter. */
public interface UsbSerialPort {

    /** One stop bit (setParameters' stopBits). */
    int STOPBITS_1 = 1;

    /** No parity bit (setParameters' parity); the app also passes the literal 0 for it. */
    int PARITY_NONE = 0;

    /**
     * Claims the port's interface on {@code connection} (from UsbManager.openDevice) and
     * prepares the adapter. Throws IOException if the connection is null, the port is already
     * open or the adapter refuses.
     */
    void open(UsbDeviceConnection connection) throws IOException;

    /**
     * Sets the line: baud rate, data bits, stop bits and parity. Throws
     * UnsupportedOperationException for a setting the adapter can't do, and IOException if the
     * port isn't open or the adapter refuses.
     */
    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    /**
     * Writes all of {@code src}, waiting at most {@code timeoutMillis} in all. Throws IOException
     * if the port isn't open, a transfer fails or the time runs out before everything is sent.
     */
    void write(byte[] src, int timeoutMillis) throws IOException;

    /**
     * Reads received bytes into {@code dest}, from its start. Waits at most {@code timeoutMillis}
     * for the first byte (if {@code timeoutMillis <= 0}, one transfer only). Returns how many
     * bytes were stored, 0 if none came in time. Throws IOException if the port isn't open.
     */
    int read(byte[] dest, int timeoutMillis) throws IOException;

    /** Releases the interface and closes the connection; does nothing if the port isn't open. */
    void close() throws IOException;

    /** Whether open succeeded and close hasn't been called since. */
    boolean isOpen();
}
