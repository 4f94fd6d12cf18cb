/*
 * Drives MainActivity's Bluetooth tab with BleDevice advertisers. The tests read what is listed
 * from the ScanViewModel of the current destination, and what is saved from the app's database.
 * They cover a controller being listed, saved and opened while a foreign name is skipped; a saved
 * controller going offline on a second scan; and the permission and settings requests made when
 * the tab opens.
 */
package ru.lanvidex.configurator.ui.components.scan

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager
import android.provider.Settings
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.lanvidex.configurator.entity.Destinations
import ru.lanvidex.configurator.ui.MainActivity
import ru.lanvidex.data.di.DbModule
import ru.lanvidex.domain.entity.configuration.device.DeviceBleDto
import standin.BleDevice

/** The Bluetooth tab scans through ScanViewModel -> ScanningRepositoryImpl -> BleScanning. */
@RunWith(RobolectricTestRunner::class)
class BluetoothTabTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The scan screen's view model, as hiltViewModel() gets it for the current destination. */
    private fun model(): ScanViewModel = compose.activity.navController.currentBackStackEntry!!.let {
        // The same factory as hiltViewModel() on the same entry returns the instance the screen
        // already uses.
        ViewModelProvider(it, HiltViewModelFactory(compose.activity, it))[ScanViewModel::class.java]
    }

    private fun state() = model().state.value

    /**
     * Only the BLE entries are kept, because the list can hold other kinds of device.
     */
    private fun listed() = state().scannedDevices.orEmpty().filterIsInstance<DeviceBleDto>()

    /**
     * Saved devices are read through a repository built from DbModule, on the app's database.
     */
    private fun saved() = runBlocking {
        val database = DbModule.provideAppDatabase(app)
        DbModule.provideDbServiceImpl(DbModule.provideConverterDao(database), DbModule.provideLogDao(database), DbModule.provideDbMapper(app))
            .getAllBLEDevices()
    }

    /** Waits for a scan (8 s in BleScanning) to show its progress and then end it. */
    private fun scan() {
        // The test waits for the progress to show before waiting for it to end. A wait for the end
        // alone could pass before the scan has started.
        compose.waitUntil(30_000) { state().showProgress }
        compose.waitUntil(30_000) { !state().showProgress }
    }

    @Test
    fun listsAndSavesTheControllerItHearsSkipsAForeignNameAndOpensIt() {
        BleDevice.acceptRequests(app)
        // With this name, the device is expected to be listed with serial "12345" and online.
        val controller = BleDevice("Z5RWEB_BT-12345").apply { advertise() }
        val phone = BleDevice("Phone-77").apply { advertise() }

        compose.onNodeWithText("Bluetooth").performClick()
        scan()

        // The app's database outlives a test here (AppDatabase.getInstance), so other tests' devices may be listed.
        assertEquals(listOf("12345" to true), listed().filter { it.mac == controller.address }.map { it.serial to it.isOnline })
        assertEquals(listOf(controller.address), saved().map { it.mac }.filter { it == controller.address })
        // The phone's name must keep it out of both the list and the database.
        assertEquals(emptyList<String>(), (listed() + saved()).filter { it.mac == phone.address })

        compose.onNodeWithText(controller.address).performClick()
        compose.waitUntil(10_000) { compose.activity.navController.currentDestination?.route == Destinations.CONFIGURATION.route }
    }

    @Test
    fun aSavedControllerThatNoLongerAdvertisesStaysListedOfflineOnTheNextScan() {
        BleDevice.acceptRequests(app)
        val controller = BleDevice("Z5RWEB_BT-777").apply { advertise() }
        compose.onNodeWithText("Bluetooth").performClick()
        scan()
        assertEquals(listOf(true), listed().filter { it.mac == controller.address }.map { it.isOnline })

        controller.stop()
        // The scan is restarted through the only node with the Button role; onNode fails if there
        // is not exactly one.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        scan()

        // The controller stays listed because it is saved, but it is now marked offline.
        assertEquals(listOf(false), listed().filter { it.mac == controller.address }.map { it.isOnline })
    }

    @Test
    fun theTabAsksForThePermissionsThenForBluetoothAndLocationToBeOn() {
        // Location is switched off so that the tab has to ask for it after the permissions are
        // granted.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        compose.onNodeWithText("Bluetooth").performClick()
        compose.waitForIdle()

        val request = shadowOf(compose.activity).lastRequestedPermission
        // The three permissions are expected in one request, in this order.
        assertEquals(listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // The user accepts; Bluetooth and location are still off.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        compose.runOnUiThread {
            // A zero-filled array means every permission is granted, because PERMISSION_GRANTED is
            // 0.
            compose.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        }
        compose.waitForIdle()

        // Two started activities are taken, and compared as a set so that the order of the two
        // requests does not matter.
        val asked = List(2) { shadowOf(compose.activity).nextStartedActivity?.action }
        assertEquals(setOf(Settings.ACTION_LOCATION_SOURCE_SETTINGS, BluetoothAdapter.ACTION_REQUEST_ENABLE), asked.toSet())
    }
}
