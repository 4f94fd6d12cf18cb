/*
 * Renders one event row of a lazy list in two equivalent forms. EventsItemContent captures the
 * list data and, for each index, casts the item to EventDto. While pages remain, it builds a
 * LoadNextPage request from the controller, sender, page size and increment flag, then passes it
 * to loadingPageByScroll with the list state and backing list. It then draws CustomEvent.
 * EventsListItem takes an already built loadNextPage callback instead.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.lanvidex.configurator.utils.loadingPageByScroll
import ru.lanvidex.configurator.utils.maskKey.TypeMaskKeys
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.EventDto

internal class EventsItemContent(
    private val items: List<Any>,
    private val lastPage: Boolean,
    private val listState: LazyListState,
    private val list: ArrayList<Any>,
    private val increment: MutableState<Boolean>,
    private val tableKey: Map<Int, Pair<String, Boolean>>,
    private val typeMaskKeys: TypeMaskKeys,
    private val controllerDto: ControllerDto,
    private val sendCommand: (ByteCommand) -> Unit,
    private val pageEvents: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // Throws ClassCastException if the item at i is not an EventDto, so items must hold only
        // events.
        val dto = items[i] as EventDto
        // More events are requested only while the last page has not been reached.
        if (!lastPage) {
            val request = LoadNextPage(
                controllerDto,
                sendCommand,
                pageEvents,
                increment,
            )
            // A new request object is created on every composition of the row and handed with the
            // scroll state to loadingPageByScroll.
            loadingPageByScroll(listState, list, increment, request)
        }

        // The event is drawn even once the last page is reached.
        CustomEvent(
            eventDto = dto,
            index = i,
            mapKeys = tableKey,
            typeMaskKeys = typeMaskKeys,
        )
    }
}

/**
 * One event row of EventsScreen: while more pages remain it keeps the scroll-driven loading
 * attached, then draws the event.
 */
@Composable
internal fun EventsListItem(
    lastPage: Boolean,
    eventIndex: Int,
    listState: LazyListState,
    events: List<EventDto>,
    increment: MutableState<Boolean>,
    tableKey: Map<Int, Pair<String, Boolean>>,
    formatKey: TypeMaskKeys,
    event: EventDto,
    loadNextPage: () -> Unit,
) {
    if (!lastPage) {
        loadingPageByScroll(listState, events, increment, loadNextPage)
    }

    CustomEvent(
        eventDto = event,
        index = eventIndex,
        mapKeys = tableKey,
        typeMaskKeys = formatKey,
    )
}
