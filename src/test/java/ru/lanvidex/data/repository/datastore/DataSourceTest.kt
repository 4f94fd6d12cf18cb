/*
 * Checks under Robolectric, with a plain Application, that DataSource starts with no stored app
 * version and an event count of 0, and that a string and an int read back as they were saved.
 */
package ru.lanvidex.data.repository.datastore

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.lanvidex.data.repository.datastore.datasource.DataSource
import ru.lanvidex.data.repository.datastore.datasource.KeysDataStore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataSourceTest {

    @Test
    fun valuesAreSavedAndReadBack() = runBlocking {
        val source = DataSource(ApplicationProvider.getApplicationContext())
        // Before any save, the string key reads as null and the int flow's first value is 0, so
        // the start state differs from the saved values below.
        assertNull(source.getValueByKey(KeysDataStore.VERSION_APP))
        assertEquals(0, source.getValueInt(KeysDataStore.MONITOR_EVENTS).first())

        source.saveValueString("2.0.10", KeysDataStore.VERSION_APP)
        source.saveValueInt(25, KeysDataStore.MONITOR_EVENTS)

        assertEquals("2.0.10", source.getValueByKey(KeysDataStore.VERSION_APP))
        assertEquals(25, source.getValueInt(KeysDataStore.MONITOR_EVENTS).first())
    }
}
