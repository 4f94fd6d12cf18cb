package ru.lanvidex.data.repository.settings

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.lanvidex.data.di.DbModule
import ru.lanvidex.data.repository.datastore.DataStoreRepositoryImpl
import ru.lanvidex.data.repository.datastore.datasource.DataSource
import ru.lanvidex.data.repository.datastore.datasource.KeysDataStore
import ru.lanvidex.data.repository.db.entity.DbLog

/** The start-up step against a version stamp left by another version of the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRepositoryImplTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val source = DataSource(app)
    /**
     * Logs inserted through this DAO are expected to be dropped by repository.onStartApp(), so
     * both must reach the same database.
     */
    private val logs = DbModule.provideLogDao(DbModule.provideAppDatabase(app))

    /** The repository as SettingsModule builds it, over the app's database and DataStore files. */
    private val repository = SettingsRepositoryImpl(
        app,
        DbModule.provideDbServiceImpl(DbModule.provideConverterDao(DbModule.provideAppDatabase(app)), logs, DbModule.provideDbMapper(app)),
        DataStoreRepositoryImpl(source)
    )

    /** AppDatabase keeps one instance across test classes: start and leave it empty. */
    @Before
    @After
    fun emptyLogs() = runBlocking { logs.clearAllLogs() }

    private fun startWithStamp(stamp: String): Pair<String?, List<String>> = runBlocking {
        source.saveValueString(stamp, KeysDataStore.VERSION_APP)
        // 30 * 24 * 60 * 60 is 2,592,000 as an Int. The 1000L turns the product into a Long:
        // 2,592,000,000 is above Int.MAX_VALUE.
        logs.insert(DbLog(date = "", time = System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L, status = "INFO", message = "a month old"))
        logs.insert(DbLog(date = "", time = System.currentTimeMillis(), status = "ERROR", message = "today"))
        repository.onStartApp()
        // Both results are read after onStartApp has finished, because runBlocking waits for it.
        source.getValueByKey(KeysDataStore.VERSION_APP) to logs.getAllLogs().map { it.message }
    }

    @Test
    fun aStampOfAnOlderVersionIsReplacedAndAllLogsDropped() {
        // 2.0.9 is older than 2.0.10 part by part, though not as text
        assertEquals("2.0.10" to emptyList<String>(), startWithStamp("2.0.9"))
    }

    @Test
    fun aStampOfANewerVersionLeavesStampAndLogs() {
        // A newer stamp drops nothing, not even the month-old log, and the order stays oldest
        // first.
        assertEquals("2.1.0" to listOf("a month old", "today"), startWithStamp("2.1.0"))
    }
}
