/*
 * String constants with one name space: SHARED_BASE names the DataStore file, and the other
 * constants can serve as preference keys.
 */
package ru.lanvidex.data.repository.datastore.datasource

interface KeysDataStore {

    companion object{
        const val SHARED_BASE = "ru.lanvidex.data.configurator.SHARED_BASE"
        const val ID_FORMAT_KEY = "ru.lanvidex.data.configurator.ID_FORMAT_KEY"
        const val VERSION_APP = "ru.lanvidex.data.configurator.VERSION_APP"
        const val MONITOR_EVENTS = "ru.lanvidex.data.configurator.MONITOR_EVENTS"
    }

}
