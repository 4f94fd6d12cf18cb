/*
 * Replacement, kept in stubs/, for usb-serial-for-android's UsbSerialProber
 * (com.hoho.android.usbserial.driver), which can't be had here. It covers only the members this
 * app calls: the constructor taking a ProbeTable, getDefaultProber and probeDevice. Written from
 * the app's call sites, not from the library's source.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.lang.reflect.InvocationTargetException;

/** Finds the driver for a USB device by its vendor and product id. */
public class UsbSerialProber {

    /** FTDI's USB vendor id. */
    private static final int FTDI_VENDOR_ID = 0x0403;

    /**
     * FTDI's own product ids for its UART chips: FT232R/FT245R, FT2232, FT4232H, FT232H,
     * FT-X series. This replacement has no other driver, so the default table knows only these.
     */
    private static final int[] FTDI_PRODUCT_IDS = {0x6001, 0x6010, 0x6011, 0x6014, 0x6015};

    private final ProbeTable probeTable;

    public UsbSerialProber(ProbeTable probeTable) {
        if (probeTable == null) {
            throw new NullPointerException("probeTable");
        }
        this.probeTable = probeTable;
    }

    /** A prober over the built-in table: FTDI's standard vendor and product ids. */
    public static UsbSerialProber getDefaultProber() {
        // The library's default prober also recognises CP21xx, CH34x, Prolific and CDC-ACM
        // devices; this one matches only FTDI, so probeDevice returns null for those.
        ProbeTable table = new ProbeTable();
        for (int productId : FTDI_PRODUCT_IDS) {
            table.addProduct(FTDI_VENDOR_ID, productId, FtdiSerialDriver.class);
        }
        return new UsbSerialProber(table);
    }

    /**
     * A new driver for {@code device} when its (vendor id, product id) is in this prober's table,
     * else null.
     */
    public UsbSerialDriver probeDevice(UsbDevice device) {
        Class<? extends UsbSerialDriver> driverClass =
                probeTable.findDriver(device.getVendorId(), device.getProductId());
        if (driverClass == null) {
            return null;
        }
        try {
            return driverClass.getConstructor(UsbDevice.class).newInstance(device);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Driver " + driverClass.getName() + " failed for "
                    + device.getDeviceName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Driver " + driverClass.getName()
                    + " has no public constructor taking a UsbDevice", e);
        }
    }
}
