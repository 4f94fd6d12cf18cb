/*
 * Replacement, kept in stubs/, for Espressif esptouch's TouchNetUtil
 * (com.espressif.iot.esptouch.util), which can't be had here. It covers only the member this app
 * calls: parseBssid2bytes. Written from the app's call sites, not from the library's source.
 */
package com.espressif.iot.esptouch.util;

public final class TouchNetUtil {

    private TouchNetUtil() {
    }

    /**
     * The 6 bytes of a BSSID (MAC address) written as six hex pairs separated by ':', e.g.
     * "00:00:00:00:00:00" or "a4:cf:12:0B:3e:01". Throws IllegalArgumentException otherwise.
     */
    public static byte[] parseBssid2bytes(String bssid) {
        String[] parts = bssid.split(":", -1);
        if (parts.length != 6) {
            throw new IllegalArgumentException("Not a BSSID: " + bssid);
        }
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            String part = parts[i];
            if (part.length() != 2) {
                throw new IllegalArgumentException("Not a BSSID: " + bssid);
            }
            int high = Character.digit(part.charAt(0), 16);
            int low = Character.digit(part.charAt(1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a BSSID: " + bssid);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
