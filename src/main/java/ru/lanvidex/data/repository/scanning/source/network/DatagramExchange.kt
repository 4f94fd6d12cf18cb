/*
 * Sends one fixed text datagram to the host and returns the first reply, read into a 1024-byte
 * buffer, so any longer reply is cut short.
 */
package ru.lanvidex.data.repository.scanning.source.network

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class DatagramExchange(private val socket: DatagramSocket, private val soTimeout: Int, private val host: String) {
    fun exchange(): DatagramPacket {
        // A nonzero value makes the receive below throw SocketTimeoutException after that many
        // milliseconds, and zero waits forever.
        socket.soTimeout = soTimeout
        val inetAddress = InetAddress.getByName(host)
        val sendingData = "SEEK Z397IP"
        val sendingPacket = DatagramPacket(sendingData.toByteArray(), sendingData.toByteArray().size, inetAddress, 9000)
        socket.send(sendingPacket)
        val receptionData = ByteArray(1024)
        val receptionPacket = DatagramPacket(receptionData, receptionData.size)
        socket.receive(receptionPacket)
        return receptionPacket
    }
}
