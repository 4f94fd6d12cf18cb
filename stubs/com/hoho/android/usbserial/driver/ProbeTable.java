/*
 * Replacement, kept in stubs/, for usb-serial-for-android's ProbeTable
 * (com.hoho.android.usbserial.driver), which can't be had here. It covers only the members this
 * app calls: the no-argument constructor and addProduct (findDriver is the look-up
 * UsbSerialProber needs, package-private). Written from the app's call sites, not from the
 * library's source.
 */
package com.hoho.android.usbserial.driver;

import java.util.HashMap;
import java.util.Map;

/** Maps a USB (vendor id, product id) pair to the driver class that handles it. */
public class ProbeTable {

    private final Map<Integer, Class<? extends UsbSerialDriver>> drivers = new HashMap<>();

    public ProbeTable() {
    }

    /**
     * Maps (vendorId, productId) to {@code driverClass}, replacing an earlier entry for the same
     * pair. The class needs a public constructor taking the UsbDevice.
     */
    public void addProduct(int vendorId, int productId, Class<? extends UsbSerialDriver> driverClass) {
        // Unlike this stub, the library's addProduct returns the table and accepts null.
        if (driverClass == null) {
            throw new NullPointerException("driverClass");
        }
        drivers.put(key(vendorId, productId), driverClass);
    }

    /** The driver class mapped to (vendorId, productId), or null. */
    Class<? extends UsbSerialDriver> findDriver(int vendorId, int productId) {
        return drivers.get(key(vendorId, productId));
    }

    private static int key(int vendorId, int productId) {
        return ((vendorId & 0xFFFF) << 16) | (productId & 0xFFFF);
    }
}
