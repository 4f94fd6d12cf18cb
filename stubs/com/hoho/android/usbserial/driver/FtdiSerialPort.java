/*
 * Part of the replacement, kept in stubs/, for usb-serial-for-android's FTDI driver
 * (com.hoho.android.usbserial.driver), which can't be had here: the UsbSerialPort that
 * FtdiSerialDriver hands out (package-private; the app only sees it as UsbSerialPort). It covers
 * only the UsbSerialPort members this app calls. Written from the app's call sites and FTDI's
 * published USB protocol, not from the library's source.
 *
 * Protocol used:
 * - Configuration is vendor control transfers to the device (bmRequestType 0x40): 0 reset/purge,
 *   1 modem control (DTR/RTS), 2 flow control, 3 baud rate, 4 line format (data bits, parity,
 *   stop bits). wIndex is the 1-based port number (1 = port A).
 * - Baud rate: the divisor of the 3 MHz base clock in eighths, sent as a 14-bit integer part
 *   plus a 3-bit code for the eighth (0, 1/2, 1/4, 1/8, 3/8, 5/8, 3/4, 7/8 = codes 0..7); divisor
 *   codes 0 and 1 mean 3 and 2 Mbaud. The code's top bit goes in wIndex (bit 0 on single-port
 *   chips, bit 8 on the 2232/4232/232H chips, beside the port number).
 * - Data: bulk transfers on the interface's bulk OUT and IN endpoints. Every IN packet (up to
 *   the endpoint's max packet size) starts with 2 modem/line status bytes, which read strips.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

class FtdiSerialPort implements UsbSerialPort {

    private static final int REQTYPE_HOST_TO_DEVICE = 0x40;

    private static final int SIO_RESET = 0;
    private static final int SIO_MODEM_CTRL = 1;
    private static final int SIO_SET_FLOW_CTRL = 2;
    private static final int SIO_SET_BAUD_RATE = 3;
    private static final int SIO_SET_DATA = 4;

    private static final int SIO_RESET_SIO = 0;
    private static final int SIO_RESET_PURGE_RX = 1;
    private static final int SIO_RESET_PURGE_TX = 2;

    /** Modem control value: DTR and RTS high (low byte values, high byte masks). */
    private static final int SIO_DTR_RTS_HIGH = 0x0303;

    private static final int CONTROL_TIMEOUT_MILLIS = 1000;
    private static final int STATUS_BYTES = 2;
    private static final int MAX_TRANSFER = 16 * 1024;

    /** Base clock of the baud rate generator, and the same in eighths. */
    private static final int BASE_CLOCK = 3_000_000;
    private static final int BASE_CLOCK_EIGHTHS = 8 * BASE_CLOCK;
    /** Code sent for a divisor fraction of n/8, indexed by n. */
    private static final int[] FRACTION_CODE = {0, 3, 2, 4, 1, 5, 6, 7};
    /** Largest accepted deviation of the real baud rate from the requested one. */
    private static final double MAX_BAUD_ERROR = 0.03;

    private final UsbDevice device;
    private final int portNumber;

    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint readEndpoint;
    private UsbEndpoint writeEndpoint;
    private boolean hTypeChip;

    /** Received data left over when a read got more than its buffer could take. */
    private byte[] pending = new byte[0];
    private int pendingOffset;

    FtdiSerialPort(UsbDevice device, int portNumber) {
        this.device = device;
        this.portNumber = portNumber;
    }

    @Override
    public synchronized void open(UsbDeviceConnection connection) throws IOException {
        if (connection == null) {
            throw new IOException("No USB connection (UsbManager.openDevice returned null)");
        }
        if (this.connection != null) {
            throw new IOException("Port " + portNumber + " is already open");
        }
        if (portNumber >= device.getInterfaceCount()) {
            connection.close();
            throw new IOException("Device " + device.getDeviceName() + " has no interface " + portNumber);
        }
        UsbInterface intf = device.getInterface(portNumber);
        if (!connection.claimInterface(intf, true)) {
            connection.close();
            throw new IOException("Could not claim interface " + portNumber + " of " + device.getDeviceName());
        }
        UsbEndpoint in = null;
        UsbEndpoint out = null;
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint ep = intf.getEndpoint(i);
            if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                continue;
            }
            if (ep.getDirection() == UsbConstants.USB_DIR_IN && in == null) {
                in = ep;
            } else if (ep.getDirection() == UsbConstants.USB_DIR_OUT && out == null) {
                out = ep;
            }
        }
        if (in == null || out == null) {
            connection.releaseInterface(intf);
            connection.close();
            throw new IOException("Interface " + portNumber + " has no bulk IN and OUT endpoints");
        }
        this.connection = connection;
        this.usbInterface = intf;
        this.readEndpoint = in;
        this.writeEndpoint = out;
        this.hTypeChip = isHTypeChip(connection, device);
        this.pending = new byte[0];
        this.pendingOffset = 0;
        try {
            control(SIO_RESET, SIO_RESET_SIO, portIndex());
            control(SIO_RESET, SIO_RESET_PURGE_RX, portIndex());
            control(SIO_RESET, SIO_RESET_PURGE_TX, portIndex());
            control(SIO_SET_FLOW_CTRL, 0, portIndex());
            control(SIO_MODEM_CTRL, SIO_DTR_RTS_HIGH, portIndex());
        } catch (IOException e) {
            close();
            throw e;
        }
    }

    @Override
    public synchronized void setParameters(int baudRate, int dataBits, int stopBits, int parity)
            throws IOException {
        checkOpen();
        // Everything is checked before the first transfer, so a refused setting changes nothing.
        int divisor = encodeBaudDivisor(baudRate);
        if (dataBits != 7 && dataBits != 8) {
            // For data bits outside 5 to 8 the library throws IllegalArgumentException, not this
            // exception.
            throw new UnsupportedOperationException("Data bits " + dataBits + " (FTDI: 7 or 8)");
        }
        int stopCode;
        switch (stopBits) {
            case STOPBITS_1: stopCode = 0; break; // one stop bit
            // The library refuses 1.5 stop bits with UnsupportedOperationException; this stub
            // sends them.
            case 3: stopCode = 1; break;           // 1.5 stop bits
            case 2: stopCode = 2; break;           // two stop bits
            default: throw new UnsupportedOperationException("Stop bits " + stopBits);
        }
        // 0 none (PARITY_NONE), 1 odd, 2 even, 3 mark, 4 space: FTDI uses the same numbers.
        if (parity < PARITY_NONE || parity > 4) {
            throw new UnsupportedOperationException("Parity " + parity);
        }
        int high = (divisor >> 16) & 0xFF;
        int baudIndex = hTypeChip ? (high << 8) | portIndex() : high;
        control(SIO_SET_BAUD_RATE, divisor & 0xFFFF, baudIndex);
        control(SIO_SET_DATA, dataBits | (parity << 8) | (stopCode << 11), portIndex());
    }

    @Override
    public void write(byte[] src, int timeoutMillis) throws IOException {
        UsbDeviceConnection conn;
        UsbEndpoint ep;
        synchronized (this) {
            checkOpen();
            conn = connection;
            ep = writeEndpoint;
        }
        long deadline = System.currentTimeMillis() + timeoutMillis;
        int offset = 0;
        while (offset < src.length) {
            int transferTimeout = 0;
            if (timeoutMillis > 0) {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) {
                    // A timeout is a plain IOException here; the library throws
                    // SerialTimeoutException, a subclass of it.
                    throw new IOException("Write timed out after " + offset + " of " + src.length + " bytes");
                }
                transferTimeout = (int) remaining;
            }
            int length = Math.min(src.length - offset, MAX_TRANSFER);
            int sent = conn.bulkTransfer(ep, src, offset, length, transferTimeout);
            if (sent < 0 || (sent == 0 && timeoutMillis <= 0)) {
                throw new IOException("Write failed or timed out after " + offset + " of " + src.length + " bytes");
            }
            offset += sent;
        }
    }

    @Override
    public int read(byte[] dest, int timeoutMillis) throws IOException {
        UsbDeviceConnection conn;
        UsbEndpoint ep;
        synchronized (this) {
            checkOpen();
            // The library throws IllegalArgumentException for a buffer of 2 bytes or fewer; this
            // stub takes any size and returns 0 for an empty one.
            if (dest.length == 0) {
                return 0;
            }
            int left = pending.length - pendingOffset;
            if (left > 0) {
                int count = Math.min(left, dest.length);
                System.arraycopy(pending, pendingOffset, dest, 0, count);
                pendingOffset += count;
                return count;
            }
            conn = connection;
            ep = readEndpoint;
        }
        int packetSize = ep.getMaxPacketSize() > STATUS_BYTES ? ep.getMaxPacketSize() : 64;
        int payloadPerPacket = packetSize - STATUS_BYTES;
        int packets = Math.max(1, Math.min(dest.length / payloadPerPacket, MAX_TRANSFER / packetSize));
        byte[] buffer = new byte[packets * packetSize];

        long deadline = System.currentTimeMillis() + timeoutMillis;
        // The chip answers every latency period (16 ms by default) with at least the 2 status
        // bytes, so transfers are repeated until data comes or the time is up.
        while (true) {
            int transferTimeout = 0;
            if (timeoutMillis > 0) {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) {
                    return 0;
                }
                transferTimeout = (int) remaining;
            }
            long started = System.currentTimeMillis();
            int received = conn.bulkTransfer(ep, buffer, buffer.length, transferTimeout);
            if (received < 0) {
                long took = System.currentTimeMillis() - started;
                // Failing well before its own timeout is a failed transfer (e.g. the device was
                // detached), not a timeout.
                if (timeoutMillis > 0 && took + 20 < transferTimeout) {
                    throw new IOException("Read failed on " + device.getDeviceName());
                }
                return 0;
            }
            int count = stripStatusBytes(buffer, received, packetSize, dest);
            // With timeout 0 the library repeats transfers until data comes; this stub returns
            // after one, possibly with 0.
            if (count > 0 || timeoutMillis <= 0) {
                return count;
            }
        }
    }

    /**
     * Copies the data of the {@code received} bytes in {@code buffer}, packet by packet without
     * each packet's status bytes, into {@code dest}; what doesn't fit is kept for the next read.
     * Returns the count stored in dest.
     */
    private int stripStatusBytes(byte[] buffer, int received, int packetSize, byte[] dest) {
        byte[] data = new byte[received];
        int dataLength = 0;
        for (int offset = 0; offset < received; offset += packetSize) {
            int chunk = Math.min(packetSize, received - offset) - STATUS_BYTES;
            if (chunk > 0) {
                System.arraycopy(buffer, offset + STATUS_BYTES, data, dataLength, chunk);
                dataLength += chunk;
            }
        }
        int count = Math.min(dataLength, dest.length);
        System.arraycopy(data, 0, dest, 0, count);
        if (count < dataLength) {
            synchronized (this) {
                byte[] rest = new byte[dataLength - count];
                System.arraycopy(data, count, rest, 0, rest.length);
                pending = rest;
                pendingOffset = 0;
            }
        }
        return count;
    }

    @Override
    public synchronized void close() throws IOException {
        // Closing a closed port does nothing here; the library throws IOException.
        if (connection == null) {
            return;
        }
        UsbDeviceConnection conn = connection;
        UsbInterface intf = usbInterface;
        connection = null;
        usbInterface = null;
        readEndpoint = null;
        writeEndpoint = null;
        pending = new byte[0];
        pendingOffset = 0;
        try {
            conn.releaseInterface(intf);
        } finally {
            conn.close();
        }
    }

    @Override
    public synchronized boolean isOpen() {
        return connection != null;
    }

    /**
     * The FTDI baud divisor for {@code baudRate}: bits 0-13 the integer part, bits 14-16 the
     * fraction code. Throws UnsupportedOperationException when the nearest rate the chip can do
     * is more than 3 % off.
     */
    static int encodeBaudDivisor(int baudRate) {
        if (baudRate <= 0) {
            throw new IllegalArgumentException("Baud rate " + baudRate);
        }
        int encoded;
        double actual;
        long eighths = Math.round((double) BASE_CLOCK_EIGHTHS / baudRate);
        if (eighths < 16) {
            // Divisors below 2 don't exist, except codes 0 (3 Mbaud) and 1 (2 Mbaud).
            boolean fastest = baudRate > 2_500_000;
            encoded = fastest ? 0 : 1;
            actual = fastest ? BASE_CLOCK : 2_000_000;
        } else {
            if (eighths > (0x3FFFL << 3) + 7) {
                throw new UnsupportedOperationException("Baud rate " + baudRate + " is too low");
            }
            encoded = (int) (eighths >> 3) | (FRACTION_CODE[(int) (eighths & 7)] << 14);
            actual = (double) BASE_CLOCK_EIGHTHS / eighths;
        }
        if (Math.abs(actual - baudRate) / baudRate > MAX_BAUD_ERROR) {
            throw new UnsupportedOperationException("Baud rate " + baudRate + " is not possible (nearest "
                    + Math.round(actual) + ")");
        }
        return encoded;
    }

    /**
     * Whether the chip is one of the 2232C/2232H/4232H/232H, whose baud rate request carries the
     * port number in wIndex. Told by bcdDevice from the device descriptor; without the
     * descriptor, by having several interfaces.
     */
    private static boolean isHTypeChip(UsbDeviceConnection connection, UsbDevice device) {
        byte[] raw = connection.getRawDescriptors();
        if (raw != null && raw.length >= 14) {
            int bcdDevice = (raw[12] & 0xFF) | ((raw[13] & 0xFF) << 8);
            switch (bcdDevice & 0xFF00) {
                case 0x0500: // FT2232C/D
                case 0x0700: // FT2232H
                case 0x0800: // FT4232H
                case 0x0900: // FT232H
                    return true;
                default:
                    return false;
            }
        }
        return device.getInterfaceCount() > 1;
    }

    /** wIndex naming this port: 1 for port A, 2 for B and so on. */
    private int portIndex() {
        return portNumber + 1;
    }

    private void control(int request, int value, int index) throws IOException {
        int result = connection.controlTransfer(REQTYPE_HOST_TO_DEVICE, request, value, index,
                null, 0, CONTROL_TIMEOUT_MILLIS);
        if (result < 0) {
            throw new IOException("FTDI control request " + request + " (value 0x"
                    + Integer.toHexString(value) + ") failed: " + result);
        }
    }

    private void checkOpen() throws IOException {
        if (connection == null) {
            throw new IOException("Port " + portNumber + " is not open");
        }
    }
}
