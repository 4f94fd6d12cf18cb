/*
 * Replacement, kept in stubs/, for Espressif esptouch's ByteUtil
 * (com.espressif.iot.esptouch.util), which can't be had here. It covers only the member this app
 * calls: getBytesByString. Written from the app's call sites, not from the library's source.
 */
package com.espressif.iot.esptouch.util;

import java.nio.charset.StandardCharsets;

public final class ByteUtil {

    private ByteUtil() {
    }

    /** The UTF-8 bytes of {@code string} (how SSIDs and passphrases are sent). */
    public static byte[] getBytesByString(String string) {
        return string.getBytes(StandardCharsets.UTF_8);
    }
}
