/*
 * Start and stop contract for device scanners; both calls suspend.
 */
package ru.lanvidex.data.repository.scanning.source

interface BaseScanning {

    suspend fun startScan()
    suspend fun stopScan()

}
