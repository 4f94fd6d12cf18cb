package ru.lanvidex.data.repository.scanning.source.network

import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope

/**
 * Resolved on each call; being a literal address, no DNS lookup is made. The system property
 * configurator.broadcast.address points discovery elsewhere (runs and tests: this machine).
 */
internal suspend fun CoroutineScope.broadcastAddress() =
    InetAddress.getByName(System.getProperty("configurator.broadcast.address", "255.255.255.255"))
