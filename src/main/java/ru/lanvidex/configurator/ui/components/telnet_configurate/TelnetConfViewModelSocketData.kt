package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.configurator.utils.correctEvents
import ru.lanvidex.configurator.utils.correctEventsMonitor
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ByteError
import ru.lanvidex.domain.entity.byteData.ControllerTime
import ru.lanvidex.domain.entity.byteData.Controllers
import ru.lanvidex.domain.entity.byteData.DoorTimes
import ru.lanvidex.domain.entity.byteData.EventsMonitor
import ru.lanvidex.domain.entity.byteData.EventsPackage
import ru.lanvidex.domain.entity.byteData.FullEventsPackage
import ru.lanvidex.domain.entity.byteData.IsUpdate
import ru.lanvidex.domain.entity.byteData.Keys
import ru.lanvidex.domain.entity.byteData.MessageInfo
import ru.lanvidex.domain.entity.byteData.ProgressMessageUpdate
import ru.lanvidex.domain.entity.byteData.TableKey
import ru.lanvidex.domain.entity.byteData.ZonesModeWeek
import ru.lanvidex.domain.entity.byteData.ZonesWeek

/**
 * Maps each decoded socket payload to a state change; unknown payload types are ignored.
 */
internal fun TelnetConfViewModel.collectSocketDataBody(base: BaseConfiguration?) {
    when (base) {
        is Controllers -> setState { controllersState(this, base) }

        is IsUpdate -> setState { isUpdateState(this, base) }

        is ProgressMessageUpdate -> setState { progressState(this, base) }

        is MessageInfo -> setState { messageInfoState(this, base) }

        is ByteError -> setState { byteErrorState(this, base) }

        is ZonesWeek -> setState {
            // Arrival of data clears the loading and error flags so the screen leaves its waiting
            // state.
            copy(showProgress = false, showToastMess = false, process = false, timeZones = base)
        }

        is ZonesModeWeek -> setState {
            copy(showProgress = false, showToastMess = false, process = false, modeZonesWeek = base)
        }

        is ControllerTime -> setState {
            copy(showProgress = false, process = false, time = base.time)
        }

        is DoorTimes -> setState {
            copy(showProgress = false, process = false, doorTimes = base)
        }

        is Keys -> setState {
            // An empty page marks the end of the key list; the collected keys stay as they are
            // A non-empty page with entry 0, or no list yet, starts a fresh list; later pages
            // append to a copy of the one already in state.
            val list = if(base.keys.isEmpty()) keys else (
                if(keys == null || base.entry == 0) ArrayList() else ArrayList(keys)
                ).apply { addAll(base.keys) }
            copy(
                showProgress = false,
                showToastMess = false,
                process = false,
                lastPageKeys = base.keys.isEmpty(),
                keys = list
            )
        }

        is TableKey -> setState { copy(tableKey = tableKey.toMutableMap().apply {
            // Entries are merged into a copy of the table; keys in the new map overwrite existing
            // ones, others are kept.
            base.map.forEach { (k,v) -> put(k,v) }
        }) }

        is FullEventsPackage -> {
            val list = base.events
            // Correction runs on the whole list before it reaches state, so events in state are
            // always corrected.
            correctEvents(list)
            setState {
                copy(
                    showProgress = false,
                    percentProgress = 0,
                    process = false,
                    events = list,
                    lastPageEvents = true
                )
            }
        }

        is EventsPackage -> setState {
            // An empty page marks the end of the event list; the collected events stay as they are
            val old = events
            // Page 0 or no earlier list starts a new collection; other pages append to a copy of
            // the list held in state, so pages must arrive in order.
            val events = if(base.events.isEmpty()) old else (
                if (old == null || base.page == 0) ArrayList() else ArrayList(old)
                ).apply { addAll(base.events) }
            correctEvents(events)
            eventsPackageState(this, base, events, base.events.isEmpty())
        }

        is EventsMonitor -> {

            // An empty monitor batch leaves the stored events untouched and only reports the empty
            // update.
            if (base.events.isNotEmpty()) {
                val local = state.value.monitorEvents
                val events = ArrayList(base.events)
                // Stored monitor events are appended after a copy of the incoming batch, so new
                // events come first before correction.
                local?.let { events.addAll(it) }
                correctEventsMonitor(events)
                setState { eventsMonitorState(this, base, events) }
            }
            else setState { eventsMonitorHeadState(this, base) }
        }

        else -> Unit
    }
}
