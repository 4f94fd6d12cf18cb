package ru.lanvidex.data.repository.scanning.source.network

import java.io.IOException
import java.net.DatagramSocket
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

class LocalNetworkDevicesScan
    (private val ip: String?, private val scanning: NetworkScanning) {
    // Probes every host of the local /24 subnet with the discovery datagram
    suspend fun CoroutineScope.scan(): ArrayList<DeviceIpDto> {
        val devices = ArrayList<DeviceIpDto>()
        if (ip != null) {
            val ipParts = ip.substringBeforeLast(".")
            for (i in 1..255) {
                val host = ipParts + "." + i.toString()
                // Spaces out launches by 200 ms, so a full sweep takes about 51 seconds.
                delay(200)
                launch(Dispatchers.IO) {
                    try {
                        // Skips this device's own address.
                        if (host == ip) return@launch
                        if (!InetAddress.getByName(host).isReachable(2000))
                            return@launch
                        // Each probe has its own socket, so no probe waits on another's receive.
                        val packet = DatagramSocket().use { scanning.sendDatagram(host, it) }
                        val dto = scanning.mapDatagramToDeviceDto(packet)
                        // Several IO coroutines add to this ArrayList, so each add takes its lock.
                        synchronized(devices) { devices.add(dto) }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // The caller's coroutineScope waits for the probes still running, and they add to this list.
        return devices
    }
}
