/*
 * Opens a ByteDevice over a socket through open() and checks what the configuration screen lists
 * once the session is up. The tests cover the controllers that are listed, a screen that
 * reconnects after it was stopped and cleared, and a converter without a licence.
 */
package ru.lanvidex.configurator.bytes

import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.ui.components.configuration.ConfigurationIntent
import ru.lanvidex.configurator.utils.getDeviceDto
import standin.ByteDevice

/** A session over a socket: the converter opens, its licence is read and its controllers are listed. */
@RunWith(RobolectricTestRunner::class)
class ByteSessionTest : ByteDeviceScreens() {

    @Test
    fun sessionListsTheControllersOfTheConverter() {
        // The default device has at least the two controllers whose model names are awaited below.
        open(ByteDevice())
        waitForText("Z-5R Net")
        waitForText("Matrix-III Net")
    }

    @Test
    fun controllerAtAnAddressOfTheSecondMaskByteIsListed() {
        // A device with just this one controller must still be listed by its model name.
        open(ByteDevice(controllers = listOf(ByteDevice.Controller(10, 38, 1202))))
        waitForText("Matrix-III Net")
    }

    /** A screen that was stopped (its session closed) shows the session again when it connects. */
    @Test
    fun stoppedScreenShowsTheSessionAgainWhenItConnects() {
        open(ByteDevice())
        waitForText("Z-5R Net")
        // The device dto is taken from the back stack entry before the state is cleared, so it can
        // be handed to Connect afterwards.
        val device = compose.runOnIdle { getDeviceDto(compose.activity.navController.currentBackStackEntry!!)!! }
        model().processIntents(ConfigurationIntent.LifeCycle(LocalLifeCycle.ON_STOP))
        model().processIntents(ConfigurationIntent.ClearState)
        // ON_STOP closes the session and ClearState empties the state. The wait for zero
        // connections and no controller list makes sure Connect starts from nothing.
        waitFor { server!!.openConnections == 0 && screen().packageControllerDto == null }
        model().processIntents(ConfigurationIntent.Connect(device))
        waitFor { screen().isConnectAdvance == true }
    }

    @Test
    fun unlicensedConverterGetsTheAppsLicenceWrittenAndItsLicenceErrorIsShown() {
        val device = ByteDevice(ByteDevice.Licence.of("none"))
        open(device)
        // The licence error reaches the user as a toast carrying this text.
        waitFor { ShadowToast.getTextOfLatestToast() == "LICENSE_NOT_ACTIVATED" }
        // The app must have written a licence to the device, even though the session then reports
        // the error.
        assertNotNull(device.writtenLicence)
        // No controller is listed after the licence error.
        assertEquals(0, compose.onAllNodesWithText("Z-5R Net").fetchSemanticsNodes().size)
    }
}
