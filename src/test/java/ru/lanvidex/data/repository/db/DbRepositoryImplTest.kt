/*
 * Builds DbRepositoryImpl through DbModule's providers, on the Robolectric application, and checks
 * how it stores logs and IP devices. Before each test, reflection sets AppDatabase's private
 * static INSTANCE field to null. That makes provideAppDatabase build a new database instead of
 * handing back one left over from an earlier test.
 */
package ru.lanvidex.data.repository.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.lanvidex.data.di.DbModule
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DbRepositoryImplTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Robolectric keeps AppDatabase's static instance between tests: each test opens its own. */
    @Before
    fun freshDatabase() {
        AppDatabase::class.java.getDeclaredField("INSTANCE").run { isAccessible = true; set(null, null) }
    }

    /** The repository as the app's DbModule builds it, on the app's own database file. */
    private fun repository(): DbRepositoryImpl {
        val database = DbModule.provideAppDatabase(app)
        return DbModule.provideDbServiceImpl(
            DbModule.provideConverterDao(database),
            DbModule.provideLogDao(database),
            DbModule.provideDbMapper(app)
        )
    }

    @Test
    fun logsAreStoredListedAndCleared() = runBlocking {
        val repository = repository()
        repository.updateLog(Log(StatusLogs.ERROR, "no answer from 127.0.0.1"))
        // This INFO entry has an empty message, and the expected list below holds only the ERROR
        // entry, so getAllLogs is expected to leave it out.
        repository.updateLog(Log(StatusLogs.INFO, ""))

        // The !! makes a result without data fail the test here.
        val logs = repository.getAllLogs().data!!
        assertEquals(listOf(StatusLogs.ERROR to "no answer from 127.0.0.1"), logs.map { it.statusLogs to it.message })

        repository.clearAllLogs()
        assertEquals(emptyList<Log>(), repository.getAllLogs().data)
    }

    @Test
    fun addedIpDeviceListsBackAmongTheIpDevices() = runBlocking {
        val repository = repository()
        repository.addDevice(DeviceIpDto(model = "Z5R_WF", savedName = "door", ip = "127.0.0.2", serial = "4242", version = "1.0"))

        val stored = repository.getAllIpDevices().single { it.serial == "4242" }
        assertEquals("127.0.0.2" to "door", stored.ip to stored.savedName)
        // The same serial must not appear among the BLE devices, so addDevice files a DeviceIpDto
        // as an IP device only.
        assertEquals(emptyList<Any>(), repository.getAllBLEDevices().filter { it.serial == "4242" })

        // added again at a new address: the stored device is overwritten, under its id
        repository.addDevice(DeviceIpDto(model = "Z5R_WF", savedName = "door", ip = "127.0.0.3", serial = "4242", version = "1.0"))
        val again = repository.getAllIpDevices().single { it.serial == "4242" }
        // The id matches the first read and the address is the new one, so the second addDevice
        // replaced the row instead of adding one. single would also fail if two rows had the
        // serial.
        assertEquals("127.0.0.3" to stored.id, again.ip to again.id)
    }
}
