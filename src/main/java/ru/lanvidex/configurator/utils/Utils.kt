/*
 * Stand-alone helpers for Compose screens: a paging trigger driven by scroll position, an
 * online-first device sort, lookup of the first non-loopback IPv4 address, in-place merging and
 * updating of key lists, and copying keys between neighbouring event entries. It also includes a
 * label swap for keys made only of '5' characters and the list of network floating action buttons.
 * Several helpers mutate the list passed in rather than returning a new one.
 */
package ru.lanvidex.configurator.utils

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.FabItem
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.configuration.device.DeviceBleDto
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.dto.EventDto
import ru.lanvidex.domain.entity.configuration.dto.KeyDto

/**
 * Calls `sendCommand` once the visible window reaches a point about five items before the end, and
 * only while `increment` is true. For example, with 30 items, 8 visible and the first visible item
 * at index 17, lastNumber 7 becomes 2 and endLast 30 becomes 25; since 8+17 >= 25, it fires.
 */
fun loadingPageByScroll(
    listState: LazyListState,
    list: List<*>,
    increment: MutableState<Boolean>,
    sendCommand: () -> Unit,
) {
    if (!list.isNullOrEmpty() && list.size > 5) {
        var lastNumber = listState.layoutInfo.visibleItemsInfo.lastIndex
        var endLast = listState.layoutInfo.totalItemsCount
        val sizeList = listState.layoutInfo.visibleItemsInfo.size
        val first = listState.firstVisibleItemIndex
        // The five-item lead applies only when more than five items are visible; otherwise endLast
        // stays at the full count, and the call fires only at the very end of the list.
        if (endLast - 5 > 0 && lastNumber - 5 > 0) {
            endLast -= 5
            lastNumber -= 5
        }
        if (increment.value && sizeList + first >= endLast && first >= 0 && endLast >= lastNumber) {
            sendCommand()
        }
    }
}

/**
 * Sorts by address first, then by online state. Because `sortedWith` is stable, the second sort
 * puts online devices first (false sorts before true) while keeping the ip, mac or model order
 * inside each group.
 */
fun sortByOnline(list: List<DeviceDto>): List<DeviceDto> =
    list
        .sortedWith(compareBy {
            when (it) {
                is DeviceIpDto -> it.ip
                is DeviceBleDto -> it.mac
                else -> {
                    it.model
                }
            }
        })
        .sortedWith(
            compareBy { !it.isOnline }
        )


/**
 * Returns the first non-loopback IPv4 address found, in the order interfaces and addresses are
 * enumerated. Returns null when there is no such address or when a SocketException is thrown.
 */
fun getLocalIpAddress(): String? {
    try {
        val en: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
        while (en.hasMoreElements()) {
            val intf: NetworkInterface = en.nextElement()
            val enumIpAddr: Enumeration<InetAddress> = intf.getInetAddresses()
            while (enumIpAddr.hasMoreElements()) {
                val inetAddress: InetAddress = enumIpAddr.nextElement()
                if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                    return inetAddress.hostAddress
                }
            }
        }
    } catch (ex: SocketException) {
        ex.printStackTrace()
    }
    return null
}

/**
 * Appends to `exist` each entry of `update` that it does not already contain by equals. Entries
 * already present are left unchanged, and a repeat inside `update` is added only once.
 */
fun correctKeys(exist: ArrayList<KeyDto>, update: List<KeyDto>) {
    update.forEach {
        if (!exist.contains(it)) exist.add(it)
    }
}

/**
 * Updates every entry whose id matches, in place; a null list does nothing.
 */
fun updateKey(exist: List<KeyDto>?, key: KeyDto) {
    exist?.forEach {
        if (it.id == key.id) it.updateKey(key)
    }
}

// Copies the key of a "next event" entry onto the following entry
fun correctEvents(eventDtos: ArrayList<EventDto>?) {
    // Runs in index order, so a run of next-event entries passes the first key all the way down.
    // For example, A(next, k1), B(next, k2), C gives B k1 and then C k1. A next-event entry in the
    // last position has no effect.
    eventDtos?.forEachIndexed { index, eventDto ->
        if (eventDto.isNextEvent) {
            if (index + 1 < eventDtos.size)
                eventDtos[index + 1].key = eventDto.key
        }
    }
}

// Copies the key of a "next event" entry onto the preceding entry
fun correctEventsMonitor(eventDtos: ArrayList<EventDto>?) {
    // Also runs forward, so each entry takes the key its follower had before being changed. For
    // example, A, B(next, k2), C(next, k3) gives A k2 and B k3. A next-event entry at index 0 has
    // no effect.
    eventDtos?.forEachIndexed { index, eventDto ->
        if (eventDto.isNextEvent) {
            if (index != 0)
                eventDtos[index - 1].key = eventDto.key
        }
    }
}

// The same corrections on the older generation's events (byteData.Event)
@JvmName("correctByteEvents")
fun correctEvents(events: ArrayList<Event>?) {
    events?.forEachIndexed { index, event ->
        if (event.isNextEvent && index + 1 < events.size) events[index + 1].key = event.key
    }
}

/**
 * Each overload takes an ArrayList, and both have the same JVM signature after erasure, so
 * distinct JVM names are needed.
 */
@JvmName("correctByteEventsMonitor")
fun correctEventsMonitor(events: ArrayList<Event>?) {
    events?.forEachIndexed { index, event ->
        if (event.isNextEvent && index != 0) events[index - 1].key = event.key
    }
}

// A key made up only of '5' characters is shown as "no key"
fun isEmptyKeyMessage(key: String, input: AnnotatedString): AnnotatedString {
    // Returns `input` at the first character other than '5'. Only a key with no other characters,
    // including one with no characters at all, reaches the label.
    key.forEach { c ->
        if (c != '5') {
            return input
        }
    }
    return AnnotatedString("<Нет ключа>")
}

@Composable
fun getNetworkFloating(
    onRefresh: () -> Unit,
    onAdd: () -> Unit,
    onSearchInNetwork: () -> Unit,
    onWifiSettings: () -> Unit
): List<FabItem> {
    // The four items keep a fixed order. Each click lambda is remembered with its callback as the
    // key, so it keeps the same instance across recompositions until that callback changes.
    // `painterResource` and `remember` need this to run inside composition.
    return arrayListOf(
        FabItem(
            icon = painterResource(id = R.drawable.ic_refresh),
            label = "Обновить список",
            onFabItemClicked = remember(onRefresh) { { onRefresh() } }
        ),
        FabItem(
            icon = painterResource(id = R.drawable.ic_add),
            label = "Добавить по IP",
            onFabItemClicked = remember(onAdd) { { onAdd() } }
        ),
        FabItem(
            icon = painterResource(id = R.drawable.ic_search),
            label = "Поиск по сети",
            onFabItemClicked = remember(onSearchInNetwork) { { onSearchInNetwork() } }
        ),
        FabItem(
            icon = painterResource(id = R.drawable.ic_settings_wifi),
            label = "Настройка Wifi контроллеров",
            onFabItemClicked = remember(onWifiSettings) { { onWifiSettings() } }
        )
    )
}
