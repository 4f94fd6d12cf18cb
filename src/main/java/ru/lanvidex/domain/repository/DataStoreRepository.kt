/*
 * Contract for saving a monitor pointer, a format key and the app version; the pointer and key are
 * read back as Flows.
 */
package ru.lanvidex.domain.repository

import kotlinx.coroutines.flow.Flow

interface DataStoreRepository {
    suspend fun savePointerMonitor(pointer: Int?)
    suspend fun saveFormatKey(format: Int?)
    suspend fun saveVersionApp()
    suspend fun getPointerMonitor(): Flow<Int>
    suspend fun getVersionApp(): String?
    suspend fun getFormatKey(): Flow<Int>
}
