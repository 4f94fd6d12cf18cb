package ru.lanvidex.data.repository.scanning.source.network

import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope

/**
 * Resolved on each call; being a literal address, no DNS lookup is made.
 */
internal suspend fun CoroutineScope.broadcastAddress() = InetAddress.getByName("255.255.255.255")
