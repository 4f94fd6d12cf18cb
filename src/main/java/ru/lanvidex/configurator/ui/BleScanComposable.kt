/*
 * Shows the BLE scan screen. It collects the scan view model's state, checks whether Bluetooth and
 * GPS are enabled, and registers three activity-result launchers. It asks for permissions once on
 * entry, then passes the state and four callback objects to BLEScanScreen. The permission callback
 * is built from the Bluetooth and GPS flags and launchers read during this composition.
 */
package ru.lanvidex.configurator.ui

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.lanvidex.configurator.ui.components.ble_scan.BLEScanScreen
import ru.lanvidex.configurator.ui.components.ble_scan.BLEScanViewModel
import ru.lanvidex.configurator.ui.components.ble_scan.BLEScanViewState

/**
 * Navigation-graph content for the BLE scan destination, written as a class with the nav
 * controller held in a field; the graph calls it from its composable lambda.
 */
class BleScanComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) = with(scope) {
        // Hilt scopes the view model to the current back-stack entry, so the same instance
        // survives recomposition for as long as this destination stays alive.
        val viewModel = hiltViewModel<BLEScanViewModel>()
        // Reading the value here subscribes this content, so each new state the view model emits
        // causes a recomposition with the fresh snapshot.
        val viewState: BLEScanViewState = viewModel.state.collectAsState().value
        val context = LocalContext.current
        val bluetoothManager: BluetoothManager by lazy {
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        }
        // A device without Bluetooth yields a null adapter, and the safe call below then sets
        // isOnBluetooth to false instead of throwing.
        val bluetoothAdapter: BluetoothAdapter? by lazy { bluetoothManager.adapter }
        val locationManager: LocationManager by lazy {
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
        // Bluetooth
        val isOnBluetooth: Boolean = bluetoothAdapter?.isEnabled == true
        // The launcher registration is remembered across recompositions, and
        // EnableBluetoothLauncherResult receives the result of the activity this launcher starts.
        val enableBluetoothLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(), EnableBluetoothLauncherResult
        )
        // GPS
        val isOnGPS: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val enableGPSLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(), EnableGPSLauncherResult
        )
        // Permission
        val permissionLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(), PermissionLauncherCallback(
                isOnGPS = isOnGPS, enableGPSLauncher = enableGPSLauncher, isEnableBluetooth = isOnBluetooth, enableBluetoothLauncher = enableBluetoothLauncher
            )
        )
        // The Bluetooth scan and connect permissions are requested only on Android 12 (API 31) and
        // above, where they are granted at runtime; fine location is requested on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Keyed on Unit, this effect runs once when the content enters composition and is not
            // relaunched by later recompositions.
            LaunchedEffect(Unit) {
                PermissionRequestEffect(permissionLauncher)
            }
        } else {
            LaunchedEffect(Unit) {
                permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            }
        }

        // These callback objects are created anew on every recomposition; onConnect is built from
        // the nav controller, and the other three from the view model.
        BLEScanScreen(
            state = viewState,
            onRefresh = BleScanScreenRefreshCallback(viewModel = viewModel),
            onConnect = BleScanScreenConnectCallback(navController = navController),
            stateReceiver = BleScanScreenStateReceiverCallback(viewModel = viewModel),
            startScan = BleScanScreenStartScanCallback(viewModel = viewModel)
        )
    }
}
