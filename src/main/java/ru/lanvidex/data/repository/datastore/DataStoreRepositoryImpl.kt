/*
 * Stores and reads app settings through a DataSource, each under its own fixed string key. The
 * save methods ignore a null argument and write nothing, so an earlier stored value stays. Each
 * getter reads the same key that the matching save writes.
 */
package ru.lanvidex.data.repository.datastore

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import ru.lanvidex.data.repository.datastore.datasource.DataSource
import ru.lanvidex.domain.repository.DataStoreRepository

class DataStoreRepositoryImpl @Inject constructor(
    var dataStore: DataSource
) : DataStoreRepository {

    override suspend fun savePointerMonitor(pointer: Int?) {
        pointer ?: return
        dataStore.saveValueInt(pointer, "ru.lanvidex.data.configurator.MONITOR_EVENTS")
    }

    override suspend fun getPointerMonitor(): Flow<Int> {
        return dataStore.getValueInt("ru.lanvidex.data.configurator.MONITOR_EVENTS")
    }

    override suspend fun saveFormatKey(format: Int?) {
        format ?: return
        dataStore.saveValueInt(format,"ru.lanvidex.data.configurator.ID_FORMAT_KEY")
    }

    override suspend fun getFormatKey(): Flow<Int> {
        return dataStore.getValueInt("ru.lanvidex.data.configurator.ID_FORMAT_KEY")
    }

    override suspend fun saveVersionApp() {
        // Writes a fixed version literal rather than a value passed in, so changing the stored
        // version means editing this line.
        dataStore.saveValueString("2.0.10", "ru.lanvidex.data.configurator.VERSION_APP")
    }

    override suspend fun getVersionApp(): String? {
        return dataStore.getValueByKey("ru.lanvidex.data.configurator.VERSION_APP")
    }

}
