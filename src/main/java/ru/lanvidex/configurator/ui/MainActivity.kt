/*
 * Hosts the app's Compose screen tree. It keeps the system splash up until the splash view model
 * reports it is done and keeps the display awake. It wraps navigation in a scaffold whose bottom
 * bar shows only on four top-level routes. The nav controller made during composition is stored on
 * the activity and passed, with the activity, to AppNavigation.
 */
package ru.lanvidex.configurator.ui

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import ru.lanvidex.configurator.entity.Destinations
import ru.lanvidex.configurator.ui.components.splash.SplashViewModel
import ru.lanvidex.configurator.ui.theme.ConfiguratorTheme
import ru.lanvidex.configurator.ui.widjet.BottomNavigationBar

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    lateinit var navController: NavHostController
    private val splashViewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The splash stays visible for as long as this lambda returns true, so it ends once
        // isSplashShow turns false.
        splashScreen.setKeepOnScreenCondition { splashViewModel.isSplashShow.value }
        setContent {
            ConfiguratorTheme {
                // A surface container using the 'background' color from the theme
                Surface(color = MaterialTheme.colors.background) {
                    // The field is reassigned on each recomposition, but rememberNavController
                    // keeps returning the same controller.
                    navController = rememberNavController()
                    val routes = listOf(
                        Destinations.NETWORK_SCAN,
                        Destinations.BLE_SCAN,
                        Destinations.SETTINGS,
                        Destinations.USB_SCAN
                    )
                    val currentRoute =
                        navController.currentBackStackEntryAsState().value?.destination?.route
                    // Routes are compared as strings; a null route before the first destination is
                    // not in the list, so the bar stays hidden.
                    val showBottomBar = currentRoute in routes.map { it.route }

                    Scaffold(bottomBar = {
                        if (showBottomBar) {
                            BottomNavigationBar(navController)
                        }
                    }) {
                        AppNavigation(
                            navController,
                            this
                        )
                    }
                }
            }
        }
    }
}
