/*
 * Shows a controller's stored events as a scrolling list and drives the reads that fill it. On
 * first composition with a controller it requests event page 0. After each composition a side
 * effect asks for at most one missing key, and every row gets a LoadNextPage callback for the next
 * page. The shared `increment` flag is set whenever `process` is false and cleared by LoadNextPage
 * once a page request goes out.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource

import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.menu.ItemMenu
import ru.lanvidex.configurator.ui.compose_function.BackPressedHandler
import ru.lanvidex.configurator.ui.widjet.BlockMenu
import ru.lanvidex.configurator.ui.widjet.CVHeader
import ru.lanvidex.configurator.utils.maskKey.TypeMaskKeys
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.EventDto

@Composable
fun EventsScreen(
    modifier: Modifier,
    controllerDto: ControllerDto?,
    sendCommand: (ByteCommand) -> Unit,
    backPressed: () -> Unit,
    lastPage: Boolean,
    process: Boolean,
    list: ArrayList<EventDto>?,
    pageEvents: Int,
    tableKey: Map<Int, Pair<String, Boolean>>,
    formatKeyId: Int,
    updateKeys: (Boolean) -> Unit,
) {
    val formatKey = TypeMaskKeys.getTypeMaskById(formatKeyId)
    BackPressedHandler(backPressed)
    val dropDownKey = remember { mutableStateOf(false) }
    val increment = remember { mutableStateOf(false) }
    // Re-armed on each composition where no operation is running, so a page request cleared by
    // LoadNextPage becomes possible again afterwards.
    if (process.not()) increment.value = true
    // Shown in the header title, falling back to 0 while no controller is present.
    val memSize = controllerDto?.memSize ?: 0
    val readEvents = remember { mutableStateOf(true) }
    // Because `readEvents` is remembered, page 0 is requested once per screen lifetime; with a
    // null controller the request waits for a later composition.
    if (readEvents.value && controllerDto != null) {
        sendCommand(ByteCommand(TypeCommand.READ_EVENTS, 0, controllerDto = controllerDto))
        readEvents.value = false
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CVHeader(
            Modifier.background(Color.White),
            "События ($memSize)",
            dropDownKey,
            { backPressed() },
        )
        BlockMenu(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth(Alignment.End),
            dropDownKey,
            createMenuList(controllerDto, sendCommand, dropDownKey),
        )
        val listState = rememberLazyListState()

        // Addresses already requested by this screen. It is a plain remembered set, so adding to
        // it never triggers recomposition.
        val sendValues = remember { mutableSetOf(0) }
        // True after at least one key lookup has been sent and updateKeys has not yet been called
        // for that round.
        val sendStat = remember { mutableStateOf(false) }

        list?.let {
            if (it.size > 0) {
                // запрашиваем по одному ключи событий, которых ещё нет в таблице ключей
                SideEffect {
                    // The loop sends a request for the first qualifying event and stops, so each
                    // composition issues at most one lookup; the next comes when a recomposition
                    // reruns this effect.
                    for ((index, key) in it.withIndex()) {
                        // An event qualifies with a non-zero, non-null address, empty key text, no
                        // entry in tableKey and no earlier request here.
                        if (key.keyAddress != 0 &&
                            key.key.isEmpty() &&
                            key.keyAddress != null &&
                            controllerDto != null &&
                            !(tableKey.containsKey(key.keyAddress)) &&
                            sendValues.contains(key.keyAddress).not()
                        ) {
                            sendStat.value = true
                            sendValues.add(key.keyAddress!!)
                            sendCommand(
                                ByteCommand(
                                    TypeCommand.READ_KEY_BY_ADDRESS,
                                    key.keyAddress!!,
                                    key.bankKeys,
                                    controllerDto = controllerDto,
                                ),
                            )
                            break
                        }
                        // Reached only when a pass ends without a break, so nothing is left to
                        // request. Example: addresses 5, 5, 7: one pass requests 5, a later pass
                        // skips the repeated 5 and requests 7, and the next pass reaches the last
                        // index and calls updateKeys(false) once.
                        if (sendStat.value && index == it.size - 1) {
                            sendStat.value = false
                            updateKeys(false)
                        }
                    }
                }
            }
        }

        list?.let {
            LazyColumn(
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen._5gkdp),
                    bottom = dimensionResource(R.dimen._15gkdp),
                ),
                state = listState,
            ) {
                // Each row gets a fresh LoadNextPage bound to the current pageEvents.
                itemsIndexed(
                    items = it,
                    itemContent = { index, event ->
                        EventsListItem(
                            lastPage = lastPage,
                            eventIndex = index,
                            listState = listState,
                            events = it,
                            increment = increment,
                            tableKey = tableKey,
                            formatKey = formatKey,
                            event = event,
                            loadNextPage = LoadNextPage(controllerDto, sendCommand, pageEvents, increment),
                        )
                    },
                )
            }
        }
    }
}

/**
 * The single menu entry requests all events, sending nothing without a controller, and always
 * closes the dropdown.
 */
private fun createMenuList(
    controllerDto: ControllerDto?,
    sendCommand: (ByteCommand) -> Unit,
    dropDownKey: MutableState<Boolean>,
): List<ItemMenu> {
    val list = arrayListOf<ItemMenu>()
    list.add(
        ItemMenu(
            R.drawable.ic_read, "Прочитать всё",
            listener = {
                controllerDto?.let { sendCommand(ByteCommand(TypeCommand.READ_FULL_EVENTS, 0, controllerDto = it)) }
                dropDownKey.value = false
            },
        ),
    )
    return list
}
