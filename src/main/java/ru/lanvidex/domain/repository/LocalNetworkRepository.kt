/*
 * Declares how local-network devices are found: streamed from a UDP ping or a broadcast, or listed
 * for a nullable IP. It also starts ESP-Touch setup from WiFi details.
 */
package ru.lanvidex.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ru.lanvidex.domain.entity.WiFiCharacteristic
import ru.lanvidex.domain.entity.converter.Device

interface LocalNetworkRepository {

    val wifiEspTouch: StateFlow<String?>

    suspend fun pingIpByUdp(ipAddress: String): Flow<Device>

    suspend fun startBroadcast(): Flow<Device>

    suspend fun getLocalNetworkDevices(ip: String?): List<Device>

    suspend fun startEspTouch(wifi: WiFiCharacteristic): Boolean

}
