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
        val s = DatagramSocket()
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
                        val packet = scanning.sendDatagram(host, s)
                        val dto = scanning.mapDatagramToDeviceDto(packet)
                        // Several IO coroutines may add to this ArrayList at the same time.
                        devices.add(dto)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Runs once the loop has launched every probe, without waiting for those coroutines to
        // finish.
        if (!s.isClosed) s.close()
        return devices
    }
}
