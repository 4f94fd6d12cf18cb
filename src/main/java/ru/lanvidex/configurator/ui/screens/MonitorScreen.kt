/*
 * Shows a live event monitor for a controller: a header, then a lazy list of events, each drawn by
 * CustomEvent. While dto is non-null, a coroutine sends READ_POINTERS every second. That command
 * carries a head that is first moved back by savePointer times 8 and afterwards follows the head
 * parameter. Events with an empty key that tableKey lacks trigger one READ_KEY_BY_ADDRESS request
 * per address as their rows are composed.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import kotlinx.coroutines.delay
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.compose_function.BackPressedHandler
import ru.lanvidex.configurator.ui.widjet.CVHeader
import ru.lanvidex.configurator.utils.maskKey.TypeMaskKeys
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.EventDto

@Composable
fun MonitorScreen(
    modifier: Modifier,
    dto: ControllerDto?,
    sendCommand: (ByteCommand) -> Unit,
    backPressed: () -> Unit,
    list: ArrayList<EventDto>?,
    head: Int?,
    tableKey: Map<Int, Pair<String, Boolean>>,
    savePointer: Int,
    formatKeyId: Int,
) {
    val typeMaskKey = TypeMaskKeys.getTypeMaskById(formatKeyId)

    BackPressedHandler(backPressed)

    // headState is the head used by the next poll. increment marks the first, shifted phase.
    // sendIncrement tells the loop that a shifted head is ready to send.
    val headState = remember { mutableStateOf<Int?>(null) }
    val increment = remember { mutableStateOf<Boolean>(true) }
    val sendIncrement = remember { mutableStateOf<Boolean>(false) }

    // This runs on every recomposition. Head 100 with savePointer 3 gives 100 - 24 = 76. Head 10
    // with savePointer 2 gives a negative result, which is set to 0. A difference of exactly 0
    // leaves headState unchanged.
    if (increment.value && head != null) {
        if ((head) - savePointer * 8 > 0) {
            headState.value = head - savePointer * 8
            sendIncrement.value = true
        } else if ((head) - savePointer * 8 < 0) {
            headState.value = 0
        }
    } else {
        headState.value = head
    }

    dto?.let {
        // Keyed on Unit, the loop starts once while dto is non-null and stops when this composable
        // leaves composition. It reads headState.value on each pass, so it picks up new values.
        LaunchedEffect(Unit) {
            while (true) {
                if (sendIncrement.value) {
                    sendCommand(
                        ByteCommand(
                            typeCommand = TypeCommand.READ_POINTERS,
                            head = headState.value,
                            controllerDto = dto
                        )
                    )
                    // Once increment is false, later recompositions copy head straight into
                    // headState, null included.
                    increment.value = false
                    sendIncrement.value = false
                } else {
                    sendCommand(
                        ByteCommand(
                            typeCommand = TypeCommand.READ_POINTERS,
                            head = headState.value,
                            controllerDto = dto
                        )
                    )
                }
                delay(1000)
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        CVHeader(
            Modifier.background(Color.White), "Монитор событий", null, backPressed
        )

        // This is a plain remembered set, not state, that starts with 0. It holds the key
        // addresses already requested, so each one is asked for at most once while the screen
        // stays.
        val sendValues = remember { mutableSetOf(0) }

        list?.let {
            LazyColumn(
                modifier = Modifier.padding(
                    top = dimensionResource(id = R.dimen._5gkdp),
                    bottom = dimensionResource(id = R.dimen._15gkdp)
                ),
            ) {
                // The key request is sent while a row is being composed, so it happens as that row
                // comes into view.
                itemsIndexed(list) { index, item ->
                    if (
                        (item.keyAddress == null || item.keyAddress != 0) &&
                        item.key.isEmpty() &&
                        item.keyAddress != null &&
                        dto != null &&
                        !tableKey.containsKey(item.keyAddress) &&
                        !sendValues.contains(item.keyAddress!!)
                    ) {
                        // The address is recorded before sending. The request puts the event's
                        // bankKeys in head.
                        sendValues.add(item.keyAddress!!)
                        sendCommand(
                            ByteCommand(
                                typeCommand = TypeCommand.READ_KEY_BY_ADDRESS,
                                entry = item.keyAddress!!,
                                head = item.bankKeys,
                                controllerDto = dto
                            )
                        )
                    }

                    CustomEvent(eventDto = item, index = index, tableKey, typeMaskKey)
                }
            }
        }
    }
}
