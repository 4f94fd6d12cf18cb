/*
 * Finds controllers on the local network by sending "SEEK Z397IP" over UDP to port 9000, and sends
 * Wi-Fi credentials to a device through EspTouch. The broadcast search emits one Device for each
 * reply. The single-address probe emits exactly one Device, either the parsed reply or a bare
 * Device(ip) when the probe fails. The subnet scan probes every host of a /24 range and returns
 * the replies as a list. Failures in the two flows are written to the log store through
 * updateLogs, and a successful EspTouch run publishes the device address in wifiEspTouch.
 */
package ru.lanvidex.data.repository.broadcast

import android.content.Context
import com.espressif.iot.esptouch.EsptouchTask
import com.espressif.iot.esptouch.util.ByteUtil
import com.espressif.iot.esptouch.util.TouchNetUtil
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.data.utils.mapToDevice
import ru.lanvidex.domain.entity.WiFiCharacteristic
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.repository.LocalNetworkRepository

class LocalNetworkRepositoryImpl @Inject constructor(
    var context: Context,
    private var db: DbRepositoryImpl
) : LocalNetworkRepository {

    /**
     * Holds the host address from the last successful EspTouch run. It starts as null and is set
     * only by startEspTouch.
     */
    private val _wifiEspTouch = MutableStateFlow<String?>(null)
    override val wifiEspTouch: StateFlow<String?>
        get() = _wifiEspTouch.asStateFlow()


    //поиск контроллеров по широковещательному сообщению
    override suspend fun startBroadcast(): Flow<Device> = flow {
        val broadcast = withContext(Dispatchers.IO) { InetAddress.getByName("255.255.255.255") }
        val port = 9000


        val socket = DatagramSocket()
        socket.broadcast = true
        // The loop below has no exit of its own. A receive that waits 5 s with no reply throws, so
        // every search ends in the catch block and writes an error log entry.
        socket.soTimeout = 5000 //таймаут ожидания ответа 5 секунды

        val message: ByteArray = ("SEEK Z397IP").toByteArray()
        val sendPacket = DatagramPacket(message, message.size, broadcast, port)

        socket.send(sendPacket)

        try {
            while (true) {
                // A new 1024-byte buffer is made for each reply. A datagram longer than this is
                // cut to fit the buffer.
                val bufIn = ByteArray(1024)
                val response = DatagramPacket(bufIn, bufIn.size)
                socket.receive(response)

                // The 5 s wait starts again on each receive call, so the search runs until 5 s
                // pass with no reply.
                emit(response.mapToDevice())

            }
        } catch (e: Exception) {
            val error = ConfiguratorError().setErrorMessage(e)
            updateLogs(Log(StatusLogs.ERROR, error.longMessage))

            e.printStackTrace()

            socket.close()
            if (!socket.isClosed) socket.close()

        }
    }.flowOn(Dispatchers.IO)


    //поиск конкретного ip адреса по сообщению
    override suspend fun pingIpByUdp(ipAddress: String): Flow<Device> = flow {
        val socket = DatagramSocket()
        // Limits the wait for the one reply to 2 s. After that, receive throws and the catch block
        // emits the bare device.
        socket.soTimeout = 2000
        try {
            val targetIp = InetAddress.getByName(ipAddress)

            val message = ("SEEK Z397IP").toByteArray()
            val port = 9000

            val sendPacket = DatagramPacket(message, message.size, targetIp, port)
            socket.send(sendPacket)

            val bufIn = ByteArray(1024)
            val response = DatagramPacket(bufIn, bufIn.size)
            socket.receive(response)

            // On success this is the only emit, and the catch block is skipped.
            emit(response.mapToDevice())
            socket.close()

        } catch (e: Exception) {
            val error = ConfiguratorError().setErrorMessage(e)
            updateLogs(Log(StatusLogs.ERROR, error.longMessage))

            e.printStackTrace()

            socket.close()

            emit(
                //возвращает пустой девайс если не отвечает
                Device(ip = ipAddress)
            )
        }

    }.flowOn(Dispatchers.IO)

    //поиск контроллеров локальной сети
    override suspend fun getLocalNetworkDevices(ip: String?): List<Device> = coroutineScope {
        // Launches are spaced 200 ms apart, so starting all 255 probes takes about 255 × 0.2 = 51
        // s.
        var delay: Long = 200

        val arrayDevice = ArrayList<Device>()

        ip?.let {
            val rangeIp = it.substringBeforeLast(".")

            for (i in 1..255) {
                delay(delay)
                val ping = "${rangeIp}.$i"
                // Each probe has its own socket, so no probe waits on another's receive; the shared
                // ArrayList is filled from several IO threads under a lock.
                launch(Dispatchers.IO) {

                    try {
                        // Skips the caller's own address.
                        if (ping != ip) {
                            // Only a host that answers the reachability check within 2 s gets the
                            // UDP probe; its receive gives up after 2 s.
                            if (InetAddress.getByName(ping).isReachable(2000)) {

                                val targetIp = InetAddress.getByName(ping)

                                val message = ("SEEK Z397IP").toByteArray()
                                val port = 9000

                                val sendPacket = DatagramPacket(message, message.size, targetIp, port)
                                val bufIn = ByteArray(1024)
                                val response = DatagramPacket(bufIn, bufIn.size)
                                DatagramSocket().use { socket ->
                                    socket.soTimeout = 2000
                                    socket.send(sendPacket)
                                    socket.receive(response)
                                }

                                val device = response.mapToDevice()
                                synchronized(arrayDevice) { arrayDevice.add(device) }
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // coroutineScope returns only after the launched probes finish, so their devices are in.
        arrayDevice
    }


    /**
     * Returns true whenever executeForResult returns without throwing, whether or not it
     * succeeded. Callers learn the device address only through wifiEspTouch.
     */
    override suspend fun startEspTouch(wifi: WiFiCharacteristic): Boolean = coroutineScope {
            async(Dispatchers.IO) {
                val apSsid = ByteUtil.getBytesByString(wifi.ssid)
                val apPassword = ByteUtil.getBytesByString(wifi.password)
                val apBssid = TouchNetUtil.parseBssid2bytes("00:00:00:00:00:00")

                val esptouchTask = EsptouchTask(apSsid, apBssid, apPassword, context)
                // With false, the task sends its packets by multicast instead of broadcast.
                esptouchTask.setPackageBroadcast(false)


                // Blocks this IO thread until a device answers or the task stops waiting.
                val result = esptouchTask.executeForResult()
                if (result.isSuc) {
                    val ip = result?.inetAddress?.hostAddress
                    _wifiEspTouch.emit(ip)
                }

                // Called once the result is in, so the task stops sending.
                esptouchTask.interrupt()

                true
            }.await()
    }

    /**
     * Blocks the calling thread until the database write finishes. It is called from inside the
     * IO-bound flows above.
     */
    private fun updateLogs(log: Log) {
        runBlocking {
            db.updateLog(log)
        }
    }
}
