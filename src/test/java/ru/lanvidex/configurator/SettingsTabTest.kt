/*
 * Runs MainActivity under Robolectric and drives the settings tab through its texts: the key
 * format and event-monitor depth, the log viewer with its share, clear and about actions, and the
 * start-up cleanup of the log table. Settings are checked across a restart done by `restartApp`,
 * which destroys the activity and launches a new one over the same Room and DataStore files. Log
 * rows are read and written through the DAO from DbModule, which shares one database instance with
 * the app. The @After hook empties that table again because the instance outlives the test class.
 */
package ru.lanvidex.configurator

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.MainActivity
import ru.lanvidex.configurator.ui.components.configuration.ConfigurationIntent
import ru.lanvidex.configurator.ui.components.configuration.ConfigurationViewModel
import ru.lanvidex.configurator.ui.components.splash.SplashViewModel
import ru.lanvidex.data.di.DbModule
import ru.lanvidex.data.repository.db.entity.DbLog

/** The settings tab and the start-up, driven from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTabTest {

    /**
     * Launches MainActivity before each test; after `restartApp` its `activity` is the destroyed
     * one, so the new one is reached through the returned scenario.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The app's log table (AppDatabase keeps one instance, shared with the app's graph). */
    private val logs by lazy { DbModule.provideLogDao(DbModule.provideAppDatabase(app)) }

    /** That instance outlives the test: leave it empty for the next test class. */
    @After
    fun emptyLogs() = runBlocking { logs.clearAllLogs() }

    /**
     * Unlike assertExists, this returns false instead of throwing, so it can serve as a waitUntil
     * condition; the unmerged tree also finds texts inside merged rows.
     */
    private fun shown(text: String) =
        compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * Returns once the activity-scoped SplashViewModel stops showing the splash, or fails after 10
     * s.
     */
    private fun startedUp(activity: MainActivity) {
        val splash = ViewModelProvider(activity)[SplashViewModel::class.java]
        compose.waitUntil(10_000) { !splash.isSplashShow.value }
    }

    /**
     * Depends on the menu button being the first clickable node that matches this description.
     */
    private fun openMenu() =
        compose.onAllNodes(hasContentDescription("") and hasClickAction(), useUnmergedTree = true).onFirst().performClick()

    @Test
    fun keyFormatAndMonitorDepthSurviveARestartAndReachTheConfiguration() {
        compose.onNodeWithText("Параметры").performClick()
        compose.onNodeWithText("Ключи").performClick()
        compose.onNodeWithText("Decimal").performClick()
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Монитор событий").performClick()
        // The depth field inside the dialog shows 0 until a value is picked from the popup it
        // opens.
        compose.onNode(hasText("0") and hasAnyAncestor(isDialog())).performClick()
        compose.onNode(hasText("7") and hasAnyAncestor(isPopup())).performClick()
        compose.onNodeWithText("Сохранить").performClick()
        compose.waitUntil(5_000) { shown("Decimal") && shown("7") }

        // Both values must come back from storage, since the new activity starts with fresh view
        // models.
        val restarted = restartApp(compose.activityRule.scenario)
        compose.onNodeWithText("Параметры").performClick()
        compose.waitUntil(15_000) { shown("Decimal") && shown("7") }

        val configuration = ViewModelProvider(restarted.activity())[ConfigurationViewModel::class.java]
        // The ON_CREATE intent makes the new view model load the saved settings; the test expects
        // Decimal to be read back as formatKeyId 2.
        configuration.processIntents(ConfigurationIntent.LifeCycle(LocalLifeCycle.ON_CREATE))
        // its state is set on the main looper, which waitForIdle runs
        compose.waitUntil(5_000) { compose.waitForIdle(); configuration.state.value.let { it.formatKeyId == 2 && it.savedPointer == 7 } }
        // The compose rule closes only its own scenario, so the restarted one is closed here.
        restarted.close()
    }

    @Test
    fun logsAreListedSharedAndClearedAndAboutShowsTheVersion() {
        val activity = compose.activity
        startedUp(activity)
        // Opening the KEYS screen writes the "OPEN SCREEN [KEYS]" log row that the viewer and the
        // shared file are expected to show.
        ViewModelProvider(activity)[ConfigurationViewModel::class.java]
            .processIntents(ConfigurationIntent.ShowOpenMode(ItemOpenMode.KEYS))
        compose.waitUntil(5_000) { runBlocking { logs.getAllLogs() }.isNotEmpty() }

        compose.onNodeWithText("Параметры").performClick()
        openMenu()
        compose.onNodeWithText("Отобразить логи").performClick()
        compose.waitUntil(5_000) { shown("OPEN SCREEN [KEYS]") }

        compose.onNodeWithText("О приложении").performClick()
        compose.onNode(hasText("2.0.10") and hasAnyAncestor(isDialog())).assertExists()
        compose.onNode(hasText("20010") and hasAnyAncestor(isDialog())).assertExists()
        compose.onNodeWithText("Отправить логи").performClick()
        var chooser: Intent? = null
        // nextStartedActivity removes the intent from the queue when it returns it, so it is kept
        // in `chooser` on the first non-null read.
        compose.waitUntil(5_000) { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The logs are shared through the app's FileProvider as a file named logs.json.
        assertEquals("ru.lanvidex.configurator.provider" to "logs.json", uri.authority to uri.lastPathSegment)
        // left open: closing the provider's stream needs java.io opened to Robolectric (JDK 17)
        val json = app.contentResolver.openInputStream(uri)!!.reader().readText()
        assertTrue(json, json.contains("\"message\":\"OPEN SCREEN [KEYS]\""))
        compose.onNodeWithText("Закрыть").performClick()

        openMenu()
        compose.onNodeWithText("Очистить логи").performClick()
        compose.onNodeWithText("Удалить все логи?").assertExists()
        compose.mainClock.advanceTimeBy(6_000)
        compose.onNodeWithText("Удалить").performClick()
        compose.waitUntil(5_000) { !shown("OPEN SCREEN [KEYS]") }
        // Clearing empties the table itself, not just the list on screen.
        assertEquals(emptyList<DbLog>(), runBlocking { logs.getAllLogs() })
    }

    @Test
    fun startUpStampsTheVersionAndDropsOnlyLogsOlderThanAWeek() {
        startedUp(compose.activity)
        // One day is 86,400,000 ms, so the rows are stamped 691,200,000 ms and 518,400,000 ms
        // before now.
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        runBlocking {
            logs.insert(DbLog(date = "", time = now - 8 * day, status = "INFO", message = "eight days old"))
            logs.insert(DbLog(date = "", time = now - 6 * day, status = "INFO", message = "six days old"))
        }

        // The cleanup runs at start-up, so only a new launch removes the older row.
        val restarted = restartApp(compose.activityRule.scenario)
        startedUp(restarted.activity())
        // The eight-day row is dropped and the six-day row is kept; any log row written during
        // start-up would make this list longer.
        assertEquals(listOf("six days old"), runBlocking { logs.getAllLogs() }.map { it.message })
        restarted.close()
    }
}
