/*
 * Runs NetworkScanning.updateEspPercent as a suspending task.
 */
package ru.lanvidex.data.repository.scanning.source.network

class EspPercentUpdater(private val scanning: NetworkScanning) {
    suspend fun run() {
        scanning.updateEspPercent()
    }
}
