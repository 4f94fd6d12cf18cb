/*
 * Drives the first controller's screens of a ByteDevice served over a socket, checking each action
 * in two places: in the device's memory banks and in the configuration view model's state (or a
 * toast). Each test opens the controller through openController, taps through the Compose UI, then
 * polls with waitFor or waitForText until the bytes, the state or the screen match. Because the
 * app and the device talk asynchronously, no assertion is made until the awaited change has
 * landed. One test calls the key conversion functions directly, with no screen.
 */
package ru.lanvidex.configurator.bytes

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import java.time.Year
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.lifecycle.ViewModelProvider
import ru.lanvidex.configurator.ui.components.app_settings.AppSettingsIntent
import ru.lanvidex.configurator.ui.components.app_settings.AppSettingsViewModel
import ru.lanvidex.configurator.ui.components.configuration.ConfigurationIntent
import standin.ByteDevice
import org.robolectric.shadows.ShadowToast
import ru.lanvidex.configurator.utils.maskKey.TypeMaskKeys
import ru.lanvidex.configurator.utils.maskKey.code2HexByType
import ru.lanvidex.data.repository.connection.source.byteSource.tools.ConfigToByte
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.dto.KeyDto

/** A controller behind the stand-in converter, through its screens. */
@RunWith(RobolectricTestRunner::class)
class ByteControllerTest : ByteDeviceScreens() {

    @Test
    fun doorOpensFromTheControllerScreen() {
        // openController returns the device it opened, and controllers[0] is the controller whose
        // screen it left open.
        val controller = openController().controllers[0]
        // The pointer is read before the command so the test can check that the command moves it
        // by exactly 8 and leaves 0x08 in bank 2 at the old position.
        val before = controller.pointer
        menu()
        tap("Открыть вход")
        waitFor { controller.pointer == before + 8 }
        // The toast shows that the app also took the device's answer, not just that the bytes were
        // written.
        waitFor { ShadowToast.getTextOfLatestToast() == "Дверь открыта" }
        assertEquals(0x08, controller.banks[2][before].toInt())
    }

    @Test
    fun clockSyncsAndDoorTimesWriteAndReadBack() {
        val controller = openController().controllers[0]
        tap("Свойства контроллера")
        // The controller's clock as first read shows this date. After syncing, the shown text must
        // contain the current year followed by a dash.
        waitForText("2021-06-01")
        menu()
        tap("Синхронизировать")
        waitForText("${Year.now()}-")
        // The field is scrolled to first because it can lie below the visible part of the
        // properties screen.
        compose.onNodeWithText("Время открытия x 0.1s").performScrollTo().performTextReplacement("45")
        tap("Сохранить")
        // The value 45 is expected in bank 0 at offset 0, and then read back into the state as the
        // text "45".
        waitFor { controller.banks[0][0].toInt() == 45 }
        waitFor { screen().doorTimesDto?.t1 == "45" }
        waitFor { ShadowToast.getTextOfLatestToast() == "Время открытий обновленно" }
    }

    @Test
    fun keyIsAddedEditedAndDeleted() {
        val controller = openController().controllers[0]
        tap("Ключи")
        // This number is the key already stored in the first slot; its presence means the key list
        // has been read.
        waitForText("018,13398")
        // a free slot (the second): add
        compose.onAllNodesWithText("<Нет ключа>")[0].performClick()
        waitForText("Редактирование ключа")
        keyField().performTextReplacement("00000000200001")
        tapInDialog("Сохранить")
        // Slot 1 is stored at bank 0 offset 200. The typed number puts 0x01 at offset 200 and 0x02
        // at offset 202.
        waitFor { controller.banks[0][200].toInt() == 0x01 && controller.banks[0][202].toInt() == 0x02 }
        // The list then shows the same key as "002,00001".
        waitForText("002,00001")
        // edit (the app reads the key back into the list)
        keyRow(1).performClick()
        waitForText("Редактирование ключа")
        keyField().performTextReplacement("00000000300002")
        tapInDialog("Сохранить")
        waitFor { controller.banks[0][200].toInt() == 0x02 && controller.banks[0][202].toInt() == 0x03 }
        // The edited number is read back into the state as "000000030002".
        waitFor { screen().packageKeysDto?.keyDtos?.find { it.id == 1 }?.key == "000000030002" }
        // delete
        keyRow(1).performTouchInput { longClick() }
        compose.waitForIdle()
        tap("Удалить")
        // The confirmation's button can appear before it is enabled, so the test waits for an
        // enabled one before clicking it.
        waitFor { compose.onAllNodes(hasText("Удалить") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Удалить") and isEnabled()).performClick()
        // Deleting leaves all eight bytes of the slot, offsets 200 to 207, equal to 0x55.
        waitFor { (200 until 208).all { controller.banks[0][it].toInt() == 0x55 } }
    }

    @Test
    fun keyFieldRefusesWhatIsNoKeyNumber() {
        openController()
        tap("Ключи")
        waitForText("018,13398")
        compose.onAllNodesWithText("<Нет ключа>")[0].performClick()
        waitForText("Редактирование ключа")
        keyField().performTextReplacement("00000000X2Y")
        compose.waitForIdle()
        // The field's editable text is read from its semantics, because the text node itself would
        // also match the label.
        val text = keyField().fetchSemanticsNode().config[SemanticsProperties.EditableText].text
        // The letters must have been dropped from the field, whatever digits remain.
        assertEquals(false, text.contains('X') || text.contains('Y'))
    }

    /**
     * The clickable nodes with a text "Ключ", in the order the list shows them.
     */
    private fun keyRow(index: Int) = compose.onAllNodes(hasText("Ключ") and hasClickAction())[index]

    /**
     * The editable field of the key dialog, which carries the same text as its label.
     */
    private fun keyField() = compose.onNode(hasText("Ключ") and hasSetTextAction())

    @Test
    fun eventsArePaged() {
        openController()
        tap("События")
        waitForText("Открыто кнопкой")
        // At least 12 events means the first page has arrived.
        waitFor { (screen().eventDtos?.size ?: 0) >= 12 }
        val page = screen().pageEvents
        // scrolled to the end again at each look, as a user does while a page is on its way (the
        // list on the screen may still be shorter than the state's)
        waitFor {
            // The scroll is retried on every check. It runs inside runCatching because the list on
            // the screen can be shorter than the state's while recomposing, which makes the index
            // fail.
            runCatching { compose.onNode(hasScrollAction()).performScrollToIndex(screen().eventDtos!!.size - 1) }
            screen().pageEvents > page
        }
    }

    /**
     * The last page of the log (memSize 2048: page 171) lists every event that its request asked
     * for, and a settings change after it does not list the page a second time.
     */
    @Test
    fun lastEventsPageIsListedWholeAndOnce() {
        openController()
        val controller = screen().packageControllerDto!!.list!![0]
        // The READ_EVENTS command is sent straight to the view model for page 171, which is the
        // last page with memSize 2048.
        model().processIntents(ConfigurationIntent.SendCommand(ByteCommand(TypeCommand.READ_EVENTS, 171, controllerDto = controller)))
        waitFor { screen().pageEvents == 171 }
        // Pages 1 to 170 hold 12 events each, 2040 in all, so page 171 must list 2048 - 2040 = 8
        // events.
        assertEquals(2048 - 170 * 12, screen().eventDtos!!.size)
        val format = screen().formatKeyId
        // A changed key format goes through the app-wide settings view model. The size check after
        // it fails if the page is appended a second time.
        ViewModelProvider(compose.activity)[AppSettingsViewModel::class.java].processIntents(AppSettingsIntent.SaveFormatKeys(format + 1))
        waitFor { screen().formatKeyId == format + 1 }
        assertEquals(2048 - 170 * 12, screen().eventDtos!!.size)
    }

    /** Key look-up: an event names a key by its address; the events screen reads that key and shows it. */
    @Test
    fun eventsKeyIsLookedUp() {
        val device = ByteDevice()
        device.controllers[0].apply {
            // The key bytes go into bank 0 at offset 200, which is slot 1's address, with 0x01 at
            // 200 and 0x02 at 202, as in the key test.
            byteArrayOf(0x01, 0, 0x02, 0, 0, 0, 0, 0x01).copyInto(banks[0], 200)
            addEvent(0x00, 0, 0)
            // The second event names address 200, so the events screen has to look that key up.
            addEvent(0x04, 0, 200)
        }
        openController(device)
        tap("События")
        // The looked-up key is stored under address 200. Bytes 0x01 at 200 and 0x02 at 202 give
        // "000000020001".
        waitFor { screen().tableKey[200]?.first == "000000020001" }
    }

    @Test
    fun monitorShowsANewEvent() {
        val device = openController()
        tap("Монитор событий")
        // The monitor must have read the log's head before the event is added; otherwise the event
        // would not be new to it.
        waitFor { screen().monitorHead != null }
        // The event is added under the device's monitor because the same object is being served to
        // the app while the test changes it.
        synchronized(device) { device.controllers[0].addEvent(0x0C, 0, 0) }
        waitForText("Дверь взломана")
    }

    @Test
    fun zoneIsWrittenAndReadBack() {
        val controller = openController().controllers[0]
        tap("Временные зоны")
        // Seven zones have to be read before one can be opened.
        waitFor { screen().timeZones?.list?.size == 7 }
        compose.onAllNodesWithText("День")[0].performClick()
        waitForText("Редактирование зоны 1")
        tapInDialog("Пн")
        tapInDialog("Сохранить")
        // Switching on Monday for zone 1 is expected to set bank 0 offset 120 to 1.
        waitFor { controller.banks[0][120].toInt() == 1 }
        waitFor { screen().timeZones?.list?.get(0)?.mon == true }
    }

    @Test
    fun keyCodesKeepEveryDigit() {
        // a ten-digit decimal code past Int's range converts; a code that fills all six bytes is written whole
        assertEquals("D05E00", code2HexByType("3000000000", TypeMaskKeys.DECIMAL, true))
        // The key's leading byte, A1, is expected at index 5 of the SAVE_KEY bytes, which shows
        // that all six bytes are written.
        assertEquals(0xA1.toByte(), ConfigToByte().map(KeyDto(key = "A1B2C3D4E5F6"), ByteCommand(TypeCommand.SAVE_KEY))[5])
    }

    @Test
    fun zoneModeIsWrittenAndReadBack() {
        val controller = openController().controllers[0]
        tap("Режимы")
        // Two mode entries must be read before the first "Норма" one is opened.
        waitFor { screen().modeZonesWeek?.list?.size == 2 }
        compose.onAllNodesWithText("Норма")[0].performClick()
        compose.waitForIdle()
        tap("Блокировка")
        tap("Сохранить")
        // Choosing "Блокировка" is expected to set the controller's mode to 1 and to read back as
        // modePosition 1.
        waitFor { controller.mode == 1 }
        waitFor { screen().modeZonesWeek?.modePosition == 1 }
    }
}
