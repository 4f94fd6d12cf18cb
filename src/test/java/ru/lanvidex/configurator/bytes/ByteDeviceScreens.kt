package ru.lanvidex.configurator.bytes

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Rule
import org.robolectric.shadows.ShadowLooper
import ru.lanvidex.configurator.entity.Destinations
import ru.lanvidex.configurator.ui.MainActivity
import ru.lanvidex.configurator.ui.components.configuration.ConfigurationViewModel
import ru.lanvidex.configurator.ui.components.configuration.ConfigurationViewState
import ru.lanvidex.configurator.utils.navigateToConfiguration
import ru.lanvidex.data.repository.db.entity.DbDevice
import ru.lanvidex.data.repository.db.entity.mappers.DbMapper
import standin.ByteDevice
import standin.ByteDeviceServer

/** Opens the stand-in converter over a socket as the scan list hands a stored device on. */
abstract class ByteDeviceScreens {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    var server: ByteDeviceServer? = null

    @After
    fun stop() {
        if (System.getProperty("bytes.trace") != null) {
            println("STATE " + runCatching { screen() }.getOrNull())
            println("TOASTS " + org.robolectric.shadows.ShadowToast.shownToastCount() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            runCatching {
                val roots = compose.onAllNodes(androidx.compose.ui.test.isRoot())
                roots.fetchSemanticsNodes().indices.forEach { println("TREE " + roots[it].printToString()) }
            }
            kotlinx.coroutines.runBlocking {
                ru.lanvidex.data.repository.db.AppDatabase.getInstance(compose.activity).logDao().getAllLogs()
            }.forEach { println("LOG ${it.status} ${it.message}") }
        }
        server?.close()
    }

    /** Starts the stand-in on a loopback address and opens it as the scan list hands it on (from Room). */
    fun open(device: ByteDevice) {
        server = ByteDeviceServer(device, HOST, PORT)
        val stored = DbDevice(
            name = "", ip = HOST, port = PORT, mac = "", version = "3.1", model = "Z397-WEB",
            serial = device.serial, login = "", password = "", modelSlash = "Z397-WEB"
        )
        val dto = DbMapper(compose.activity).mapDeviceIpDtoFromDb(stored)
        compose.runOnUiThread { navigateToConfiguration(compose.activity.navController, dto) }
    }

    /** Opens the device and its first controller's screen. */
    fun openController(device: ByteDevice = ByteDevice()): ByteDevice {
        open(device)
        waitForText("Z-5R Net")
        tap("Z-5R Net")
        waitForText("Настройки контроллера")
        return device
    }

    /**
     * Taps a device in a scan list and waits for its screen. The main looper runs while waiting: the
     * scan screen's Reset (after it navigates) is posted there, and a bare waitForIdle recomposed the
     * screen again and again before it, each time opening the device once more.
     */
    fun openFromList(text: String) {
        compose.onNodeWithText(text).performClick()
        compose.waitUntil(30_000) {
            ShadowLooper.idleMainLooper()
            compose.mainClock.advanceTimeByFrame()
            compose.activity.navController.currentDestination?.route == Destinations.CONFIGURATION.route
        }
    }

    fun waitForText(text: String, seconds: Long = 30) = compose.waitUntil(seconds * 1000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Waits for a condition off the screen, letting the main thread run between checks. */
    fun waitFor(seconds: Long = 30, condition: () -> Boolean) = compose.waitUntil(seconds * 1000) {
        compose.waitForIdle()
        condition()
    }

    fun tap(text: String) {
        runCatching { compose.onNodeWithText(text).performScrollTo() }
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    fun tapInDialog(text: String) {
        compose.onNode(hasText(text) and hasAnyAncestor(isDialog())).performClick()
        compose.waitForIdle()
    }

    /** The header's menu button (after its back arrow). */
    fun menu() {
        compose.onAllNodes(hasContentDescription("") and hasClickAction())[1].performClick()
        compose.waitForIdle()
    }

    /** The state of the configuration screen's view model, as the screen shows it. */
    fun screen(): ConfigurationViewState = compose.runOnIdle { model().state.value }

    /** The configuration screen's view model (the screen's hiltViewModel()). */
    fun model(): ConfigurationViewModel = compose.runOnIdle {
        val entry = compose.activity.navController.currentBackStackEntry!!
        ViewModelProvider(entry, HiltViewModelFactory(compose.activity, entry))[ConfigurationViewModel::class.java]
    }

    companion object {
        const val HOST = "127.0.0.21"
        const val PORT = 10001
    }
}
