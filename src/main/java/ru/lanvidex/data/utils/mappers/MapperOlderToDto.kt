package ru.lanvidex.data.utils.mappers

import com.google.gson.Gson
import ru.lanvidex.data.utils.getImageUrlByModel
import ru.lanvidex.data.utils.getShowedModel
import ru.lanvidex.domain.entity.byteData.CardZone
import ru.lanvidex.domain.entity.byteData.Controller
import ru.lanvidex.domain.entity.byteData.DoorTimes
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.Key
import ru.lanvidex.domain.entity.byteData.Zone
import ru.lanvidex.domain.entity.byteData.ZonesModeWeek
import ru.lanvidex.domain.entity.byteData.ZonesWeek
import ru.lanvidex.domain.entity.configuration.dto.CardZoneDto
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.DoorTimesDto
import ru.lanvidex.domain.entity.configuration.dto.EventDto
import ru.lanvidex.domain.entity.configuration.dto.EventMessageDto
import ru.lanvidex.domain.entity.configuration.dto.KeyDto
import ru.lanvidex.domain.entity.configuration.dto.PackageKeysDto
import ru.lanvidex.domain.entity.configuration.dto.PackageZones
import ru.lanvidex.domain.entity.configuration.dto.PackageZonesMode
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

/**
 * The older generation's controller as the live screens and commands take it. showedName and
 * imageUrl are derived from the name as the live controller mapper derives them. The older mapper
 * sets modeX when option bit 2 is set, the live one sets modeX2 when it is clear, so modeX2 is
 * !modeX: the value the live mapper reads from the same packet.
 */
fun Controller.toControllerDto(): ControllerDto = ControllerDto(
    address = address,
    type = type,
    serial = serial,
    name = name,
    showedName = getShowedModel(name),
    imageUrl = getImageUrlByModel(name),
    firmware = firmware,
    memSize = memSize,
    modeX2 = !modeX,
    wiegand = wiegand,
    join = join,
    has2banks = banks,
    newEvents = newEvents,
    lastEvent = lastEvent,
    lastRead = lastRead,
    time = time,
    versionFwConverter = versionFwConverter
)

fun DoorTimes.toDoorTimesDto(): DoorTimesDto = DoorTimesDto(t1 = t1, t2 = t2, t3 = t3)

fun Zone.toZoneDto(): ZoneDto = ZoneDto(
    mon = mon, tue = tue, wed = wed, thu = thu, fri = fri, sat = sat, sun = sun,
    hourStart = hourStart, minStart = minStart, hourEnd = hourEnd, minEnd = minEnd,
    positionAccess = positionAccess, withAccess = withAccess
)

fun CardZone.toCardZoneDto(): CardZoneDto = CardZoneDto(numberZone = numberZone, active = active)

/**
 * isShort takes the older short flag; card zones and zones are mapped one by one, keeping their
 * order.
 */
fun Key.toKeyDto(): KeyDto = KeyDto(
    id = id,
    key = key,
    flag = flag,
    isShort = short,
    cardZoneDtos = cardZones.map { it.toCardZoneDto() },
    zoneDtos = zones.map { it.toZoneDto() },
    active = active
)

/** The older key page as the live key screen takes it: the keys alone, entry 0. */
fun List<Key>.toPackageKeysDto(): PackageKeysDto = PackageKeysDto(keyDtos = map { it.toKeyDto() })

/**
 * EventMessageDto is built from category and information alone.
 */
fun Event.toEventDto(): EventDto = EventDto(
    time = time,
    date = date,
    eventMessageDto = EventMessageDto(eventMessage.category, eventMessage.information),
    key = key,
    keyAddress = keyAddress,
    isNextEvent = isNextEvent
)

/**
 * mapTo fills a new ArrayList, so callers get a mutable list apart from the source.
 */
fun List<Event>.toEventDtos(): ArrayList<EventDto> = mapTo(ArrayList()) { it.toEventDto() }

fun ZonesWeek.toPackageZones(): PackageZones = PackageZones(list.map { it.toZoneDto() })

/**
 * modePosition is carried over so the zones stay attached to their mode.
 */
fun ZonesModeWeek.toPackageZonesMode(): PackageZonesMode =
    PackageZonesMode(modePosition = modePosition, list = list.map { it.toZoneDto() })

/**
 * A settings class of one generation as its namesake of the other (domain.entity.api.config and
 * domain.entity.configuration.config): both hold the same fields under the same names, nested
 * networks and modes too, so one passes into the other through its JSON form. A field only one of
 * them has is left at its default; the mode's list of modes, the one field named apart (listMode
 * older, configListMode live), is carried over under the other name.
 */
inline fun <reified T> Any.toNamesakeConfiguration(): T = Gson().let { gson ->
    val json = gson.toJsonTree(this).asJsonObject
    // Only one move runs. Once listMode is moved, let returns Unit and the elvis skips the reverse
    // move. If both names are present, listMode's value replaces configListMode.
    json.remove("listMode")?.let { json.add("configListMode", it) }
        ?: json.remove("configListMode")?.let { json.add("listMode", it) }
    // A new Gson per call registers no adapters, so only Gson's plain field-by-field mapping
    // applies.
    gson.fromJson(json, T::class.java)
}
