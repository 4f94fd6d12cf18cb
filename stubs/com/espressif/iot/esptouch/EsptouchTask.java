/*
 * Replacement, kept in stubs/, for Espressif esptouch's EsptouchTask
 * (com.espressif.iot.esptouch), which can't be had here. It covers only the members this app
 * calls: the constructor (ssid, bssid, password, context), setPackageBroadcast, executeForResult
 * (returning EsptouchResult) and interrupt. Written from the app's call sites, not from the
 * library's source; the wire format below is this replacement's own, so it pairs with devices
 * (or test fakes) speaking it, not with Espressif firmware.
 *
 * Wire format
 * -----------
 * The message M is, byte by byte:
 *   [0] length of M   [1] SSID length s   [2] password length p
 *   [3..6] this phone's IPv4 address (where devices reply)   [7..12] the AP BSSID as given
 *   [13 .. 13+s) SSID   [13+s .. 13+s+p) password   [last] CRC-8 (poly 0x07, init 0) of the rest.
 * Only datagram sizes carry it (as a sniffing device sees them; the payload is zero bytes):
 *   - each round starts with 4 guide datagrams of sizes 600, 601, 602, 603;
 *   - then for every i, a datagram of size 300 + i (position) followed by one of size
 *     40 + M[i] (value).
 * Rounds repeat, one datagram every esptouch.interval.ms, until a reply comes, the time is up or
 * interrupt() is called. A device that decoded M replies by UDP to the phone address in M, at
 * the listen port, with 11 bytes: [0] the CRC byte of M, [1..6] its BSSID (MAC), [7..10] its
 * IPv4 address. The first reply whose CRC matches ends the run as a success.
 *
 * Settings (Java system properties, read when executeForResult starts):
 *   esptouch.target.host  where the datagrams go; default 255.255.255.255 with
 *                         setPackageBroadcast(true), else the multicast group 234.1.1.1.
 *                         Runs and tests set it to 127.0.0.1 so nothing leaves the machine.
 *   esptouch.target.port  default 7001        esptouch.listen.port  default 18266
 *   esptouch.timeout.ms   default 20000       esptouch.interval.ms  default 8
 */
package com.espressif.iot.esptouch;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class EsptouchTask {

    private static final String TAG = "EsptouchTask";

    static final String PROPERTY_TARGET_HOST = "esptouch.target.host";
    static final String PROPERTY_TARGET_PORT = "esptouch.target.port";
    static final String PROPERTY_LISTEN_PORT = "esptouch.listen.port";
    static final String PROPERTY_TIMEOUT = "esptouch.timeout.ms";
    static final String PROPERTY_INTERVAL = "esptouch.interval.ms";

    private static final String BROADCAST_HOST = "255.255.255.255";
    private static final String MULTICAST_HOST = "234.1.1.1";

    private static final int MAX_SSID = 32;
    private static final int MAX_PASSWORD = 64;
    private static final int HEADER = 13;

    private static final int[] GUIDE_SIZES = {600, 601, 602, 603};
    private static final int POSITION_BASE = 300;
    private static final int VALUE_BASE = 40;
    private static final int REPLY_SIZE = 11;
    private static final int RECEIVE_POLL_MILLIS = 100;

    private final byte[] ssid;
    private final byte[] bssid;
    private final byte[] password;
    private final Context context;

    private volatile boolean packageBroadcast = true;
    private volatile boolean interrupted;
    private volatile boolean executed;
    private volatile DatagramSocket sendSocket;
    private volatile DatagramSocket listenSocket;

    /**
     * @param apSsid     the AP's SSID bytes, at most 32
     * @param apBssid    the AP's BSSID, 6 bytes
     * @param apPassword the passphrase bytes, at most 64
     * @param context    used only to learn this phone's Wi-Fi address when routing can't tell it
     */
    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        if (apSsid == null || apBssid == null || apPassword == null) {
            throw new NullPointerException("ssid, bssid and password are required");
        }
        if (apSsid.length > MAX_SSID) {
            throw new IllegalArgumentException("SSID longer than " + MAX_SSID + " bytes");
        }
        if (apPassword.length > MAX_PASSWORD) {
            throw new IllegalArgumentException("Password longer than " + MAX_PASSWORD + " bytes");
        }
        if (apBssid.length != 6) {
            throw new IllegalArgumentException("BSSID must be 6 bytes");
        }
        this.ssid = apSsid.clone();
        this.bssid = apBssid.clone();
        this.password = apPassword.clone();
        this.context = context;
    }

    /** true: send to the broadcast address; false: to a multicast group (see the file comment). */
    public void setPackageBroadcast(boolean broadcast) {
        this.packageBroadcast = broadcast;
    }

    /** Stops a run in progress (it then returns a failed result); later runs fail at once. */
    public void interrupt() {
        interrupted = true;
        closeQuietly(sendSocket);
        closeQuietly(listenSocket);
    }

    /**
     * Sends the SSID and password until one device confirms, the time is up or interrupt() is
     * called; blocks meanwhile. The result is successful, with the device's address, only on a
     * confirmed reply. A task runs once: a second call throws IllegalStateException.
     */
    public EsptouchResult executeForResult() {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("An EsptouchTask can run only once");
            }
            executed = true;
        }
        int targetPort = intProperty(PROPERTY_TARGET_PORT, 7001);
        int listenPort = intProperty(PROPERTY_LISTEN_PORT, 18266);
        long timeout = intProperty(PROPERTY_TIMEOUT, 20000);
        long interval = Math.max(1, intProperty(PROPERTY_INTERVAL, 8));
        String host = System.getProperty(PROPERTY_TARGET_HOST,
                packageBroadcast ? BROADCAST_HOST : MULTICAST_HOST);
        long deadline = System.currentTimeMillis() + timeout;

        final InetAddress target;
        try {
            target = InetAddress.getByName(host);
            DatagramSocket listen = new DatagramSocket(null);
            listen.setReuseAddress(true);
            listen.bind(new InetSocketAddress(listenPort));
            listen.setSoTimeout(RECEIVE_POLL_MILLIS);
            listenSocket = listen;
            DatagramSocket send = new DatagramSocket();
            send.setBroadcast(true);
            sendSocket = send;
        } catch (IOException e) {
            warn("Can't set up the sockets: " + e);
            closeQuietly(listenSocket);
            closeQuietly(sendSocket);
            return new EsptouchResult(false, null);
        }
        if (interrupted) {
            interrupt();
            return new EsptouchResult(false, null);
        }

        byte[] message = buildMessage(localAddress(target, targetPort));
        byte crc = message[message.length - 1];
        final InetAddress[] found = new InetAddress[1];
        Thread receiver = new Thread(() -> {
            InetAddress device = receiveReply(listenSocket, crc, deadline);
            synchronized (found) {
                found[0] = device;
                found.notifyAll();
            }
        }, TAG + "-listen");
        receiver.setDaemon(true);
        receiver.start();

        try {
            sendRounds(message, target, targetPort, interval, deadline, found);
        } finally {
            closeQuietly(sendSocket);
            // The receiver stops at the deadline or when its socket closes.
            try {
                synchronized (found) {
                    while (found[0] == null && receiver.isAlive() && !interrupted
                            && System.currentTimeMillis() < deadline) {
                        found.wait(RECEIVE_POLL_MILLIS);
                    }
                }
            } catch (InterruptedException e) {
                interrupted = true;
                Thread.currentThread().interrupt();
            }
            closeQuietly(listenSocket);
            try {
                receiver.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        InetAddress device;
        synchronized (found) {
            device = found[0];
        }
        return device != null && !interrupted
                ? new EsptouchResult(true, device) : new EsptouchResult(false, null);
    }

    /** M as described in the file comment. */
    private byte[] buildMessage(InetAddress phone) {
        int length = HEADER + ssid.length + password.length + 1;
        byte[] m = new byte[length];
        m[0] = (byte) length;
        m[1] = (byte) ssid.length;
        m[2] = (byte) password.length;
        byte[] ip = phone.getAddress();
        System.arraycopy(ip, 0, m, 3, 4);
        System.arraycopy(bssid, 0, m, 7, 6);
        System.arraycopy(ssid, 0, m, HEADER, ssid.length);
        System.arraycopy(password, 0, m, HEADER + ssid.length, password.length);
        m[length - 1] = crc8(m, length - 1);
        return m;
    }

    private void sendRounds(byte[] message, InetAddress target, int port, long interval,
                            long deadline, InetAddress[] found) {
        byte[] blank = new byte[GUIDE_SIZES[GUIDE_SIZES.length - 1]];
        DatagramSocket socket = sendSocket;
        int[] sizes = new int[GUIDE_SIZES.length + 2 * message.length];
        System.arraycopy(GUIDE_SIZES, 0, sizes, 0, GUIDE_SIZES.length);
        for (int i = 0; i < message.length; i++) {
            sizes[GUIDE_SIZES.length + 2 * i] = POSITION_BASE + i;
            sizes[GUIDE_SIZES.length + 2 * i + 1] = VALUE_BASE + (message[i] & 0xFF);
        }
        int next = 0;
        while (!interrupted && System.currentTimeMillis() < deadline) {
            synchronized (found) {
                if (found[0] != null) {
                    return;
                }
            }
            try {
                socket.send(new DatagramPacket(blank, sizes[next], target, port));
            } catch (IOException e) {
                if (interrupted || socket.isClosed()) {
                    return;
                }
                // A refused or unroutable datagram is skipped; the round goes on.
            }
            next = (next + 1) % sizes.length;
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                interrupted = true;
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The address of the first reply carrying {@code crc}, or null at the deadline or on close. */
    private InetAddress receiveReply(DatagramSocket socket, byte crc, long deadline) {
        byte[] buffer = new byte[64];
        while (!interrupted && System.currentTimeMillis() < deadline && !socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                continue;
            } catch (IOException e) {
                return null;
            }
            if (packet.getLength() < REPLY_SIZE || buffer[0] != crc) {
                continue;
            }
            try {
                return InetAddress.getByAddress(Arrays.copyOfRange(buffer, 7, 11));
            } catch (UnknownHostException e) {
                // Cannot happen for 4 bytes.
            }
        }
        return null;
    }

    /**
     * This phone's IPv4 address toward {@code target}: the source address routing picks (a UDP
     * connect sends nothing); failing that, the Wi-Fi address from the context; else 0.0.0.0.
     */
    @SuppressWarnings("deprecation") // WifiInfo.getIpAddress: the only context-free-of-callbacks way
    private InetAddress localAddress(InetAddress target, int port) {
        try (DatagramSocket probe = new DatagramSocket()) {
            probe.setBroadcast(true);
            probe.connect(target, port);
            InetAddress local = probe.getLocalAddress();
            if (local instanceof Inet4Address && !local.isAnyLocalAddress()) {
                return local;
            }
        } catch (SocketException | RuntimeException e) {
            // Fall through to the Wi-Fi address.
        }
        if (context != null) {
            try {
                WifiManager wifi = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifi != null && wifi.getConnectionInfo() != null) {
                    int ip = wifi.getConnectionInfo().getIpAddress();
                    if (ip != 0) {
                        // WifiInfo gives the address with its first byte lowest.
                        return InetAddress.getByAddress(new byte[]{
                                (byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
                    }
                }
            } catch (IOException | RuntimeException e) {
                // No Wi-Fi address either.
            }
        }
        try {
            return InetAddress.getByAddress(new byte[4]);
        } catch (UnknownHostException e) {
            throw new AssertionError(e);
        }
    }

    /** CRC-8, polynomial 0x07, initial value 0, over the first {@code length} bytes. */
    static byte crc8(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }

    private static int intProperty(String name, int fallback) {
        String value = System.getProperty(name);
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void closeQuietly(DatagramSocket socket) {
        if (socket != null) {
            socket.close();
        }
    }

    private static void warn(String message) {
        try {
            android.util.Log.w(TAG, message);
        } catch (RuntimeException e) {
            System.err.println(TAG + ": " + message);
        }
    }
}
