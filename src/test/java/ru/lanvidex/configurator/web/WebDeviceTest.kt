package ru.lanvidex.configurator.web

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.lanvidex.configurator.StandIns
import ru.lanvidex.configurator.entity.Destinations
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.MainActivity
import ru.lanvidex.configurator.ui.components.configuration.ConfigurationViewModel
import ru.lanvidex.configurator.ui.components.scan.ScanViewModel
import ru.lanvidex.configurator.utils.navigateToConfiguration
import ru.lanvidex.data.di.DbModule
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork
import ru.lanvidex.domain.entity.configuration.config.ConfigNetworkZ5RWeb
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

/**
 * Devices configured over HTTP JSON, HTML pages and telnet (catalogue), with their credentials
 * stored as after a login: opening one reads its configuration and shows it, a changed
 * setting reaches the device and reads back, and the menu's reboot, factory reset, firmware
 * update, configuration file save and load and door reach it. The stand-in is the
 * web: kind on 127.0.7.2 (stubs/standin/DeviceServices.kt, DeviceWeb.kt, DeviceWebPages.kt,
 * DeviceTelnet.kt).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, so the device's settings grid is on it
class WebDeviceTest {

    private val compose = createAndroidComposeRule<MainActivity>()
    private val standIns = StandIns("web:127.0.7.2:z397web:secret")
    private val web get() = standIns.web.single()

    private val found = object : ExternalResource() {
        override fun before(): Unit = runBlocking {
            repository.run {
                // Z-397 Web 4.x is configured over HTTP JSON, 1.x over telnet; Z-5R Web by its HTML pages.
                // Their advanced (socket) channel is not served here: its port is closed.
                addDevice(DeviceIpDto(model = "Z397-WEB", ip = "127.0.7.2", serial = HTTP, version = "4.2", login = "z397web", password = "secret", port = NO_SOCKET))
                addDevice(DeviceIpDto(model = "Z5R-WEB", ip = "127.0.7.2", serial = PAGES, version = "3.20", login = "z397web", password = "secret", port = NO_SOCKET))
                addDevice(DeviceIpDto(model = "Z397-WEB", ip = "127.0.7.2", serial = TELNET, version = "1.5", login = "z397web", password = "secret", port = NO_SOCKET))
            }
        }
    }

    /** The app's DbRepository as its DbModule builds it, on the app's database file. */
    private val repository by lazy {
        val app: Application = ApplicationProvider.getApplicationContext()
        val database = DbModule.provideAppDatabase(app)
        DbModule.provideDbServiceImpl(DbModule.provideConverterDao(database), DbModule.provideLogDao(database), DbModule.provideDbMapper(app))
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIns).around(found).around(compose)

    /** Waits for [what]; on a time-out prints what the screen shows. */
    private fun until(what: () -> Boolean) = try {
        compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); what() }
    } catch (e: Throwable) {
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices.forEach { println(compose.onAllNodes(isRoot())[it].printToString()) }
        runBlocking { repository.getAllLogs() }.data.orEmpty().forEach { println("LOG $it") }
        throw e
    }

    private fun model(): ConfigurationViewModel =
        compose.activity.navController.getBackStackEntry(Destinations.CONFIGURATION.route).let {
            ViewModelProvider(it, HiltViewModelFactory(compose.activity, it))[ConfigurationViewModel::class.java]
        }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Opens the stored device as a tap on its list item does once its login is known. */
    private fun open(serial: String) {
        compose.waitForIdle() // the network tab's view model is made when its screen is composed
        val navController = compose.activity.navController
        val scan = navController.getBackStackEntry(Destinations.NETWORK_SCAN.route).let {
            ViewModelProvider(it, HiltViewModelFactory(compose.activity, it))[ScanViewModel::class.java]
        }
        until { scan.state.value.scannedDevices.orEmpty().any { (it as DeviceIpDto).serial == serial } }
        val device = scan.state.value.scannedDevices!!.first { (it as DeviceIpDto).serial == serial }
        compose.runOnUiThread { navigateToConfiguration(navController, device) }
        until { shown("Настройка сети") }
    }

    /** The device header's menu icon: the first of its two plain clickable icons (menu, edit). */
    private fun menu(item: String) {
        compose.onAllNodes(hasClickAction() and hasContentDescription("") and !hasText("", substring = true)).onFirst().performClick()
        until { shown(item) }
        compose.onNodeWithText(item).performClick()
    }

    /** Opens the device's network settings and waits for [value] to show there. */
    private fun networkSettings(serial: String, value: String) {
        open(serial)
        compose.onNodeWithText("Настройка сети").performClick()
        until { shown(value) }
    }

    private fun save(label: String, value: String) {
        compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)
        compose.onNodeWithText("Сохранить").performClick()
    }

    @Test
    fun httpSessionShowsTheDevicesSettingsAndAChangeReadsBack() {
        networkSettings(HTTP, "office")
        save("Сеть", "warehouse")
        until { web.sections.getValue("network").get("ssid").asString == "warehouse" }
        // The value read back right after the save is followed at once by the reboot notice on the
        // same state flow, so it is read back here by a new session: leave the device and open it again.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        until { model().state.value.openMode == ItemOpenMode.NONE }
        compose.waitForIdle()
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        until { compose.activity.navController.currentDestination?.route == Destinations.NETWORK_SCAN.route }
        networkSettings(HTTP, "warehouse")
    }

    @Test
    fun pagesSessionShowsTheDevicesSettingsAndAChangeReadsBack() {
        networkSettings(PAGES, "office")
        save("Сеть", "warehouse")
        until { web.pages.values["wifi_ssid"] == "warehouse" }
        until { (model().state.value.configNetwork as? ConfigNetworkZ5RWeb)?.netWorkWLan?.ssid == "warehouse" }
    }

    @Test
    fun telnetSessionShowsTheDevicesSettingsAndAChangeReadsBack() {
        networkSettings(TELNET, "127.0.7.2")
        save("Dns", "127.0.0.53")
        until { web.telnet.settings["NET DNS"] == "127.0.0.53" }
        until { (model().state.value.configNetwork as? ConfigNetwork)?.dns == "127.0.0.53" }
    }

    @Test
    fun rebootFromTheMenuReachesTheDevice() {
        open(HTTP)
        menu("Перезагрузка")
        until { "reboot" in web.actions }
    }

    @Test
    fun resetFromTheMenuIsConfirmedAndRestoresTheDevice() {
        web.sections.getValue("network").addProperty("ssid", "changed")
        open(HTTP)
        menu("Сбросить")
        until { shown("Удалить") }
        compose.onNodeWithText("Удалить").performClick()
        until { "reset" in web.actions }
        until { web.sections.getValue("network").get("ssid").asString == "office" }
    }

    @Test
    fun doorFromTheMenuOpensOverTheDevicesChannel() {
        open(PAGES)
        menu("Открыть выход")
        until { "door 1" in web.pages.actions }
    }

    @Test
    fun firmwarePickedFromTheMenuIsUploaded() {
        val firmware = picked("z397.bin", byteArrayOf(1, 2, 3, 0x7f))
        open(HTTP)
        menu("Обновление ПО")
        answer(Intent.ACTION_OPEN_DOCUMENT, firmware)
        until { web.uploaded?.contentEquals(byteArrayOf(1, 2, 3, 0x7f)) == true }
    }

    @Test
    fun configurationIsSavedToTheChosenFileAndLoadedBack() {
        val saved = picked("saved.cfg", ByteArray(0))
        open(HTTP)
        menu("Сохранить в файл")
        answer(Intent.ACTION_CREATE_DOCUMENT, saved)
        until { File(cache(), "picked/saved.cfg").readText().contains("\"SSID\":\"office\"") }

        web.sections.getValue("network").addProperty("ssid", "changed")
        menu("Загрузить файл")
        answer(Intent.ACTION_OPEN_DOCUMENT, saved)
        until { "file saved.cfg" in web.actions }
        until { web.sections.getValue("network").get("ssid").asString == "office" }
    }

    private fun cache(): File = ApplicationProvider.getApplicationContext<Application>().cacheDir

    /** A file the user picks, as the document picker hands it: a content URI (the app's FileProvider). */
    private fun picked(name: String, bytes: ByteArray): Uri {
        // FileProvider keeps the roots it resolved in a static cache; each test has its own cache dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val file = File(cache(), "picked/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        return FileProvider.getUriForFile(ApplicationProvider.getApplicationContext(), "ru.lanvidex.configurator.provider", file)
    }

    /** Waits for the document picker the app starts with [action] and answers it with [uri]. */
    private fun answer(action: String, uri: Uri) {
        val activity = shadowOf(compose.activity)
        until { activity.peekNextStartedActivityForResult()?.intent?.action == action }
        val request = activity.nextStartedActivityForResult
        compose.runOnUiThread { activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri)) }
    }

    private companion object {
        const val HTTP = "70702"
        const val PAGES = "70703"
        const val TELNET = "70704"
        const val NO_SOCKET = 1009
    }
}
