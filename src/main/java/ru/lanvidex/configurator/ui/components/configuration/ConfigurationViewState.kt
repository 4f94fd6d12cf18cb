/*
 * Holds the whole state of a device configuration screen as one immutable value. It covers
 * connection status and messages, the progress and toast flags, the loaded device with its
 * configuration packages, and paging data for keys and events. Nullable fields stay null until the
 * matching data is loaded, and initial() supplies the starting value. A new state is made by
 * copying an old one with some fields changed, and two states compare equal field by field.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.FullConfiguration
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.dto.DoorTimesDto
import ru.lanvidex.domain.entity.configuration.dto.EventDto
import ru.lanvidex.domain.entity.configuration.dto.FileInfoDto
import ru.lanvidex.domain.entity.configuration.dto.InfoConfigurationDto
import ru.lanvidex.domain.entity.configuration.dto.PackageControllerDto
import ru.lanvidex.domain.entity.configuration.dto.PackageKeysDto
import ru.lanvidex.domain.entity.configuration.dto.PackageZones
import ru.lanvidex.domain.entity.configuration.dto.PackageZonesMode

/**
 * copy() is shallow, so tableKey, eventDtos and monitorEventDtos hand the same map and list
 * instances to each copied state. Changing them in place therefore shows in every state that
 * shares them. The Boolean? connection flags can hold true, false or null, which gives three
 * distinct states.
 */
data class ConfigurationViewState(
    val isConnectSettings: Boolean?,
    val messageSettings: String,
    val isConnectAdvance: Boolean?,
    val messageAdvance: String,
    val showProgress: Boolean,
    val progressInfo: String,
    val percentProgress: Int,
    val navigateUp: Boolean,
    val showToast: Boolean,
    val toastMess: String,
    val device: DeviceDto?,
    val openMode: ItemOpenMode,
    val needReboot: Boolean,
    val packageControllerDto: PackageControllerDto?,
    val process: Boolean,
    val infoConfigurationDto: InfoConfigurationDto?,
    val fileInfoDto: FileInfoDto?,
    val stat: BaseConfiguration?,
    val configMode: BaseConfiguration?,
    val configNetwork: BaseConfiguration?,
    val configController: BaseConfiguration?,
    val fullConfiguration: FullConfiguration?,
    val timeZones: PackageZones?,
    val modeZonesWeek: PackageZonesMode?,
    val modeController: Int?,
    val time: String,
    val doorTimesDto: DoorTimesDto?,
    val packageKeysDto: PackageKeysDto?,
    val lastPageKeys: Boolean,
    val formatKeyId: Int,
    val pageEvents: Int,
    val eventDtos: ArrayList<EventDto>?,
    val lastPageEvents: Boolean,
    val tableKey: MutableMap<Int, Pair<String, Boolean>> = HashMap(),
    val monitorEventDtos: ArrayList<EventDto>?,
    val monitorHead: Int?,
    val savedPointer: Int
) {
    companion object {
        /**
         * Builds the starting state: connection flags set to false rather than null, nothing
         * loaded, counters and pages at zero, progress hidden with its text already set, and
         * openMode NONE.
         */
        fun initial(): ConfigurationViewState {
            // tableKey gets its own fresh HashMap here, so each call returns a state that shares
            // no map with any state built earlier.
            return ConfigurationViewState(
                isConnectSettings = false,
                messageSettings = "",
                isConnectAdvance = false,
                messageAdvance = "",
                showProgress = false,
                progressInfo = "Обновление данных",
                percentProgress = 0,
                navigateUp = false,
                showToast = false,
                toastMess = "",
                device = null,
                openMode = ItemOpenMode.NONE,
                needReboot = false,
                packageControllerDto = null,
                process = false,
                infoConfigurationDto = null,
                fileInfoDto = null,
                stat = null,
                configMode = null,
                configNetwork = null,
                configController = null,
                fullConfiguration = null,
                timeZones = null,
                modeZonesWeek = null,
                modeController = null,
                time = "",
                doorTimesDto = null,
                packageKeysDto = null,
                lastPageKeys = false,
                formatKeyId = 0,
                pageEvents = 0,
                eventDtos = null,
                lastPageEvents = false,
                tableKey = HashMap(),
                monitorEventDtos = null,
                monitorHead = null,
                savedPointer = 0
            )
        }
    }
}
