/*
 * Replacement, kept in stubs/, for the result type of Espressif esptouch's
 * EsptouchTask.executeForResult (com.espressif.iot.esptouch), which can't be had here. It covers
 * only the members this app calls on it: isSuc and getInetAddress. Written from the app's call
 * sites, not from the library's source.
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

/** Outcome of one EsptouchTask run. */
public class EsptouchResult {

    private final boolean suc;
    private final InetAddress inetAddress;

    EsptouchResult(boolean suc, InetAddress inetAddress) {
        this.suc = suc;
        this.inetAddress = inetAddress;
    }

    /** Whether a device confirmed it got the SSID and password. */
    public boolean isSuc() {
        return suc;
    }

    /** The confirming device's IP address; null unless isSuc. */
    public InetAddress getInetAddress() {
        return inetAddress;
    }

    @Override
    public String toString() {
        return "EsptouchResult(suc=" + suc + ", inetAddress=" + inetAddress + ")";
    }
}
