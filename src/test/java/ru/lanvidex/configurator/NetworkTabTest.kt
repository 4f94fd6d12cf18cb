/*
 * Drives the network tab of the running app through its own screens and checks each result in two
 * places: the ScanViewModel's device list and the Room IP-device rows. The `devices` rule empties
 * the database and starts two NetworkDevice controllers on loopback addresses before the activity
 * launches, and stops them after it closes. Every test first waits in `discovered` until the first
 * discovery lists both controllers as online. Then it opens a menu item, types into the dialog's
 * fields and waits through `waitFor`, which runs the main looper so that view-model state reaches
 * the screen. Devices needed by only one test are started inside `running`, after discovery.
 */
package ru.lanvidex.configurator

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.lanvidex.configurator.ui.MainActivity
import ru.lanvidex.configurator.ui.components.scan.ScanViewModel
import ru.lanvidex.data.repository.db.AppDatabase
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import standin.NetworkDevice

/**
 * The network tab's jobs (discovery, sweep, add by IP, Wi-Fi settings, delete) from the started app, against stand-in controllers on
 * loopback addresses: the app's own view model, Room database and dialogs.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkTabTest {

    /**
     * Each device is later found by its address in the list and by its serial ("20002", "20003")
     * in Room; the two versions are part of what the catalogue lookup resolves.
     */
    private val first = NetworkDevice("127.0.0.2", "Z5R-WEB", "20002", version = "3.1")
    private val second = NetworkDevice("127.0.0.3", "Z397-WEB", "20003", version = "4.2")

    /** Both run before the app starts; the app's database (a process-wide instance) starts empty. */
    private val devices = object : ExternalResource() {
        // Room refuses to clear tables on the main thread, which is the test thread under
        // Robolectric, so the clearing runs on a thread of its own; join() makes it end before the
        // controllers start and the activity launches.
        override fun before() {
            val database = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
            Thread { database.clearAllTables() }.apply { start() }.join()
            first.start()
            second.start()
        }

        // As the outer rule, this runs after the compose rule has closed the activity.
        override fun after() {
            first.stop()
            second.stop()
        }
    }

    /**
     * This is not a rule by itself; the chain below fixes its order relative to `devices`.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * With `devices` as the outer rule, the database is empty and both controllers answer before
     * MainActivity starts.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(devices).around(compose)

    /**
     * Asks the store of the current back-stack entry for ScanViewModel, so it returns the instance
     * the screen already holds rather than a new one; each call resolves the entry again.
     */
    private fun viewModel() =
        compose.activity.navController.currentBackStackEntry!!.let {
            ViewModelProvider(it, HiltViewModelFactory(compose.activity, it))[ScanViewModel::class.java]
        }

    /**
     * Returns null when the address is not listed, and also when it is listed more than once, so a
     * duplicate row fails the waits that use it.
     */
    private fun listed(ip: String) =
        viewModel().state.value.scannedDevices.orEmpty().filterIsInstance<DeviceIpDto>().singleOrNull { it.ip == ip }

    /**
     * runBlocking is needed because the DAO read is a suspend call and the tests read it
     * synchronously inside wait conditions.
     */
    private fun rows() = runBlocking { AppDatabase.getInstance(compose.activity).deviceDao().getAllIpDevices() }

    /** The view model's state reaches the screen through the main looper: run it while waiting. */
    private fun waitFor(seconds: Long, condition: () -> Boolean) =
        compose.waitUntil(seconds * 1000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /** The first discovery has listed both stand-ins; the ping rounds run from here on. */
    private fun discovered() = waitFor(40) { listed(first.address)?.isOnline == true && listed(second.address)?.isOnline == true }

    /** The item's own click action (the menu's rows are laid out, scaled to nothing, while it is shut). */
    private fun menu(item: String) {
        compose.onNodeWithText(item).performSemanticsAction(SemanticsActions.OnClick)
        // Lets the opened dialog compose before `type` looks for its fields.
        compose.waitForIdle()
    }

    private fun type(label: String, text: String) {
        // A text field's semantics text includes its label, so the label alone finds the field.
        compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
        // Requiring the label and the new text on the same node shows that the replacement reached
        // that field.
        compose.onNode(hasSetTextAction() and hasText(label) and hasText(text)).assertExists()
    }

    /**
     * The controller is stopped even when the block throws or a wait times out, so a failing test
     * leaves no controller answering on that address.
     */
    private fun <T> running(device: NetworkDevice, block: (NetworkDevice) -> T): T {
        device.start()
        try {
            return block(device)
        } finally {
            device.stop()
        }
    }

    @Test
    fun discoveryListsBothStandInsByCatalogueNameAndMarksAStoppedOneOffline() {
        discovered()
        compose.onNodeWithText(first.address).assertExists()
        compose.onNodeWithText(second.address).assertExists()
        // The list shows the catalogue's name rather than the model string the device reports,
        // e.g. "Z397-WEB" is shown as "Z-397 Web".
        assertEquals("Z-5R Web", listed(first.address)!!.modelName)
        assertEquals("Z-397 Web", listed(second.address)!!.modelName)
        // getValue throws if discovery saved no row for that serial.
        val saved = rows().associateBy { it.serial }
        assertEquals(first.address, saved.getValue("20002").ip)
        // The login comes from the catalogue entry the model and version resolve to.
        assertEquals("z397web", saved.getValue("20003").login)

        // After this, only the later ping rounds can change second's state; first must stay
        // online.
        second.stop()
        waitFor(30) { listed(second.address)?.isOnline == false }
        assertTrue(listed(first.address)!!.isOnline)
    }

    @Test
    fun sweepOfTheTypedAddressFindsAStandInStartedAfterDiscovery() {
        discovered()
        running(NetworkDevice("127.0.0.4", "Z5R_WF", "20004")) {
            menu("Поиск по сети")
            type("IP", "127.0.0.1")
            compose.onNodeWithText("Сохранить").performClick()
            // 255 probes 200 ms apart: about 51 s.
            waitFor(120) { listed("127.0.0.4")?.isOnline == true }
        }
        // The row stays in Room after the controller has stopped.
        assertTrue(rows().any { it.serial == "20004" && it.ip == "127.0.0.4" })
    }

    @Test
    fun sweepDialogRefusesAMalformedAddress() {
        discovered()
        menu("Поиск по сети")
        // Only two of the four parts are given.
        type("IP", "127.0")
        compose.onNodeWithText("Сохранить").performClick()
        compose.onNodeWithText("Введите правильный IP").assertExists()
        // a full address whose last part is no number
        type("IP", "127.0.0.abc")
        compose.onNodeWithText("Сохранить").performClick()
        compose.onNodeWithText("Введите правильный IP").assertExists()
        // No sweep was started by either refused address.
        assertFalse(viewModel().state.value.showProgress)
    }

    @Test
    fun addByIpProbesTheAddressThenSavesTheDevice() {
        discovered()
        // This controller is started after discovery, so only the probe and the save can list it.
        running(NetworkDevice("127.0.0.5", "Z5R_WF", "20005", version = "2.0")) {
            menu("Добавить по IP")
            type("IP", "127.0.0.5")
            compose.onNodeWithText("Проверить").performClick()
            // A finished probe fills udpDevice; here it carries the probed controller's serial.
            waitFor(10) { viewModel().state.value.udpDevice?.serial == "20005" }
            // The model reported by the controller is put into an editable field.
            compose.onNode(hasSetTextAction() and hasText("Z5R_WF")).assertExists()
            compose.onNodeWithText("Сохранить").performClick()
            // Saving writes the Room row first; the list marks the device online only on a later
            // ping round.
            waitFor(20) { rows().any { it.serial == "20005" && it.ip == "127.0.0.5" } }
            waitFor(30) { listed("127.0.0.5")?.isOnline == true }
        }
    }

    @Test
    fun probingAnUnreachableOrEmptyAddressFindsNoDevice() {
        discovered()
        menu("Добавить по IP")
        type("IP", "127.0.0.9")
        compose.onNodeWithText("Проверить").performClick()
        // The probe still yields a udpDevice holding the address, so waiting for the address shows
        // the probe has ended; the empty model shows that no device answered.
        waitFor(10) { viewModel().state.value.udpDevice?.ip == "127.0.0.9" }
        assertEquals("", viewModel().state.value.udpDevice!!.model)
        // An empty address is probed as this machine, where no device answers.
        type("IP", "")
        compose.onNodeWithText("Проверить").performClick()
        waitFor(10) { viewModel().state.value.udpDevice?.ip == "" }
        assertEquals("", viewModel().state.value.udpDevice!!.serial)
        // Neither probe saved a row; only the two discovered devices remain.
        assertEquals(setOf("20002", "20003"), rows().map { it.serial }.toSet())
    }

    @Test
    fun wifiSettingsReachAStandInWhichIsThenPingedAndSaved() {
        discovered()
        first.stop()
        second.stop()
        running(NetworkDevice("127.0.0.6", "Z5R_WF", "20006")) { device ->
            menu("Настройка Wifi контроллеров")
            type("SSID", "office-net")
            type("Пароль", "secret-42")
            compose.onNodeWithText("Сохранить").performClick()
            // The controller records the SSID and password it received.
            waitFor(30) { device.ssid == "office-net" && device.password == "secret-42" }
            waitFor(30) { rows().any { it.serial == "20006" && it.ip == "127.0.0.6" } }
        }
    }

    @Test
    fun longPressDeleteRemovesTheDeviceFromRoomAndTheList() {
        discovered()
        // A device still answering would be found again by the scan that follows the delete.
        first.stop()
        // Waiting until the device is shown offline makes the later checks show the delete, not a
        // stale row.
        waitFor(30) { listed(first.address)?.isOnline == false }
        compose.onNodeWithText(first.address).performTouchInput { longClick() }
        compose.onNodeWithText("Удалить").performClick()
        // The delete must leave both the list and Room.
        waitFor(20) { listed(first.address) == null && rows().none { it.serial == "20002" } }
        compose.onNodeWithText(first.address).assertDoesNotExist()
        // Deleting one device leaves the other's row untouched.
        assertTrue(rows().any { it.serial == "20003" })
    }
}
