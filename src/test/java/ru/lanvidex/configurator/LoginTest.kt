package ru.lanvidex.configurator

import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextReplacement
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.lanvidex.configurator.entity.Destinations
import ru.lanvidex.configurator.ui.MainActivity
import ru.lanvidex.configurator.ui.components.scan.ScanIntent
import ru.lanvidex.configurator.ui.components.scan.ScanViewModel
import ru.lanvidex.data.di.DbModule
import ru.lanvidex.data.repository.db.AppDatabase
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

/**
 * Log in to a device and open it, rename it, recover its password, against the
 * stand-in device's HTTP, telnet and password ports (login z397web, password secret), on a
 * loopback address of its own for each test (127.0.6.2, .3, ...). The device is in Room before
 * the app starts, as a device found earlier is.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private val compose = createAndroidComposeRule<MainActivity>()
    private val address = "127.0.6.${next.incrementAndGet()}"

    private val found = object : ExternalResource() {
        override fun before(): Unit = runBlocking {
            freshDatabase()
            // Version 4.x of the Z-397 Web is configured over HTTP, 1.x over telnet (catalogue).
            repository.addDevice(device("4.2", "60601", 1001))
            repository.addDevice(device("1.5", "60602", 1001))
        }

        override fun after() = freshDatabase()
    }

    /**
     * Robolectric keeps static fields between the tests of one JVM, so the app's database singleton
     * (AppDatabase.getInstance) would carry the last test's rows, on its application's files, into
     * this one: each test's app opens its own database, as a new process does.
     */
    private fun freshDatabase() =
        AppDatabase::class.java.getDeclaredField("INSTANCE").run { isAccessible = true; set(null, null) }

    @get:Rule
    val rules: RuleChain =
        RuleChain.outerRule(StandIns("web:$address:z397web:secret")).around(found).around(compose)

    /** Port 1000: the stand-in's password port. Found devices report 1001, a byte port nothing serves here. */
    private fun device(version: String, serial: String, port: Int = 1000) =
        DeviceIpDto(model = "Z397-WEB", ip = address, serial = serial, version = version, port = port, login = "z397web")

    /** The app's DbRepository as its DbModule builds it, on the app's database file. */
    private val repository: DbRepositoryImpl by lazy {
        val app: Application = ApplicationProvider.getApplicationContext()
        val database = DbModule.provideAppDatabase(app)
        DbModule.provideDbServiceImpl(
            DbModule.provideConverterDao(database),
            DbModule.provideLogDao(database),
            DbModule.provideDbMapper(app)
        )
    }

    private fun stored(serial: String) = runBlocking { repository.getAllIpDevices().single { it.serial == serial } }

    private fun route() = compose.activity.navController.currentDestination?.route

    /** The network tab's view model, through the factory of the screen's hiltViewModel() (the same instance). */
    private fun scanViewModel(): ScanViewModel =
        compose.activity.navController.getBackStackEntry(Destinations.NETWORK_SCAN.route).let {
            ViewModelProvider(it, HiltViewModelFactory(compose.activity, it))[ScanViewModel::class.java]
        }

    /** Waits for [what], letting the main looper run what the view models post to it. */
    private fun until(what: () -> Boolean) = compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(); what() }

    /** Taps the listed device (the list item's click sends this intent) and logs in. */
    private fun logIn(serial: String, login: String, password: String) {
        val model = scanViewModel()
        until { model.state.value.scannedDevices.orEmpty().any { (it as DeviceIpDto).serial == serial } }
        model.processIntents(ScanIntent.Authorization(model.state.value.scannedDevices!!.first { (it as DeviceIpDto).serial == serial }))
        until { model.state.value.dialogAuth }
        compose.onNode(hasSetTextAction() and hasText("Логин")).performTextReplacement(login)
        compose.onNode(hasSetTextAction() and hasText("Пароль")).performTextReplacement(password)
        compose.onNodeWithText("Подключиться").performClick()
    }

    @Test
    fun rightCredentialsOpenTheDeviceScreenAndAreSaved() {
        logIn("60601", "z397web", "secret")
        until { route() == Destinations.CONFIGURATION.route }
        compose.onNodeWithText("Конвертер").assertExists()
        assertEquals("z397web" to "secret", stored("60601").let { it.login to it.password })

        // Back returns to the network tab, which lists the device again.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        until { route() == Destinations.NETWORK_SCAN.route }
        until { compose.onAllNodes(hasText(address)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun wrongCredentialsShowTheErrorAndStay() {
        logIn("60601", "z397web", "guess")
        until { compose.onAllNodes(hasText("Неверный логин или пароль")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(Destinations.NETWORK_SCAN.route, route())
        assertEquals("z397web" to "", stored("60601").let { it.login to it.password })
    }

    @Test
    fun telnetDeviceOpensOnItsShellPassword() {
        logIn("60602", "z397web", "secret")
        until { route() == Destinations.CONFIGURATION.route }
        assertEquals("secret", stored("60602").password)
    }

    @Test
    fun renameIsStoredAndShown() {
        logIn("60601", "z397web", "secret")
        until { route() == Destinations.CONFIGURATION.route }
        // The first read of the device covers the screen until its answer (here: no settings pages).
        compose.waitUntil(40_000) { ShadowLooper.idleMainLooper(); compose.onAllNodes(hasText("Получение информации")).fetchSemanticsNodes().isEmpty() }
        // The header's edit icon: the second of its two plain clickable icons (menu, edit).
        until { compose.onAllNodes(hasClickAction() and hasContentDescription(""), useUnmergedTree = true).fetchSemanticsNodes().size > 1 }
        // (through its click action, as NetworkTabTest reaches the menu's rows)
        compose.onAllNodes(hasClickAction() and hasContentDescription(""), useUnmergedTree = true)[1].performSemanticsAction(SemanticsActions.OnClick)
        until { compose.onAllNodes(hasSetTextAction() and hasText("Введите имя конвертера")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction() and hasText("Введите имя конвертера")).performTextReplacement("Проходная")
        compose.onNodeWithText("Сохранить").performClick()
        until { stored("60601").savedName == "Проходная" }
        compose.onNodeWithText("Проходная").assertExists()

        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        until { route() == Destinations.NETWORK_SCAN.route }
        until { scanViewModel().state.value.scannedDevices.orEmpty().any { it.savedName == "Проходная" } }
    }

    private companion object {
        val next = java.util.concurrent.atomic.AtomicInteger(1)
    }

    @Test
    fun passwordRequestReturnsTheStandInsPassword() {
        val model = scanViewModel()
        model.processIntents(ScanIntent.RequestPassword(device("4.2", "60601")))
        until { model.state.value.deviceAuth?.password == "secret" }
    }
}
