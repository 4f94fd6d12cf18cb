package ru.lanvidex.configurator.ui

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.navigation.NavHostController
import ru.lanvidex.configurator.ui.components.ble_scan.BLEScanIntent
import ru.lanvidex.configurator.ui.components.ble_scan.BLEScanViewModel
import ru.lanvidex.configurator.utils.navigateByConverter
import ru.lanvidex.domain.entity.converter.Device

/**
 * The refresh button clears the list and starts a new scan.
 */
internal class BleScanScreenRefreshCallback(private val viewModel: BLEScanViewModel) : () -> Unit {
    override fun invoke() = viewModel.processIntents(BLEScanIntent.RefreshScan)
}

/**
 * A chosen device opens the BLE configuration screen with that device.
 */
internal class BleScanScreenConnectCallback(private val navController: NavHostController) : (Device) -> Unit {
    override fun invoke(device: Device) =
        navController.navigateByConverter(Destinations.BLE_CONFIGURATION.route, device)
}

/**
 * Switches the Bluetooth receiver on or off as the screen starts and stops.
 */
internal class BleScanScreenStateReceiverCallback(private val viewModel: BLEScanViewModel) : (Boolean) -> Unit {
    override fun invoke(state: Boolean) = viewModel.processIntents(BLEScanIntent.StateReceiver(state))
}

/**
 * Starts a scan each time the screen resumes.
 */
internal class BleScanScreenStartScanCallback(private val viewModel: BLEScanViewModel) : () -> Unit {
    override fun invoke() = viewModel.processIntents(BLEScanIntent.StartScan)
}

/**
 * The result of the Bluetooth enable request is not read; the adapter state is checked again on
 * the next composition.
 */
internal object EnableBluetoothLauncherResult : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) = Unit
}

/**
 * The result of the location settings screen is not read either.
 */
internal object EnableGPSLauncherResult : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) = Unit
}

/**
 * After the permissions answer, asks to turn on GPS and Bluetooth where they are off and the
 * matching permission was granted. The on/off flags are the ones read when the launcher was made.
 */
internal class PermissionLauncherCallback(
    private val isOnGPS: Boolean,
    private val enableGPSLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val isEnableBluetooth: Boolean,
    private val enableBluetoothLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(permissions: Map<String, Boolean>) {
        val isBluetoothConnectGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) permissions[Manifest.permission.BLUETOOTH_CONNECT] == true else true
        // Below Android S the connect flag counts as granted, since that permission does not
        // exist there; fine location is requested on every version.
        val isFineLocationGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true

        if (isFineLocationGranted && !isOnGPS) {
            enableGPSLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

        if (isBluetoothConnectGranted && !isEnableBluetooth) {
            enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }
}

/**
 * Asks for the Bluetooth scan and connect permissions and fine location in one request.
 */
internal fun PermissionRequestEffect(
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    permissionLauncher.launch(
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    )
}
