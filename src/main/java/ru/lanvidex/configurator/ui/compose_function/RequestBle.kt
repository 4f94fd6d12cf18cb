/*
 * Requests Bluetooth and location permissions when the composable enters composition. From the
 * permission result, it opens the system location settings when fine location was granted but GPS
 * is off, and the Bluetooth enable dialog when the connect permission holds but the adapter is
 * off. Both service states are read while composing, so the callback acts on the values from the
 * latest composition. The results of the settings screens are ignored.
 */
package ru.lanvidex.configurator.ui.compose_function

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun RequestBle() {
    val context: Context = LocalContext.current
    // These lazy delegates are not remembered, so the services are looked up again on each
    // recomposition; a missing manager or adapter makes isBluetoothEnabled false.
    val bluetoothManager: BluetoothManager? by lazy { context.getSystemService(BluetoothManager::class.java) }
    val bluetoothAdapter: BluetoothAdapter? by lazy { bluetoothManager?.adapter }
    val locationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
    val isBluetoothEnabled = bluetoothAdapter?.isEnabled ?: false
    val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    // Интент для включения Bluetooth
    val enableBluetoothLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ -> }

    // Интент для включения геолокации
    val enableGPSLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ -> }

    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val isBluetoothConnectGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) permissions[Manifest.permission.BLUETOOTH_CONNECT] == true else true
        // Below Android S the connect flag counts as granted, since that permission does not
        // exist there; fine location is requested on every version.
        val isFineLocationGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true

        // Both checks can pass in one callback, so the location settings and the Bluetooth dialog
        // may be launched back to back.
        if (isFineLocationGranted && !isGpsEnabled) {
            enableGPSLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

        if (isBluetoothConnectGranted && !isBluetoothEnabled) {
            enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }

    // Запрос разрешений при старте
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // The Unit key fires the request once per entry into composition, not on recomposition.
        LaunchedEffect(Unit) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        }
    } else {
        // Only fine location is requested here, which matches the callback's connect flag
        // defaulting to true.
        LaunchedEffect(Unit) {
            permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
        }
    }
}
