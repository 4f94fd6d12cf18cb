/*
 * Holds the app settings screen state and turns user intents into background work. Intents arrive
 * through processIntents. A lifecycle start launches two collectors that copy the stored pointer
 * and format key into state, and a stop cancels them. Save, log and file intents each launch a
 * one-shot coroutine on the IO dispatcher. When that work succeeds, its result is folded into the
 * state flow through setState. setState itself launches a coroutine, so a state change is applied
 * after the caller has already returned.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.ui.components.base.BaseViewModel
import ru.lanvidex.data.utils.logging
import ru.lanvidex.domain.Status
import ru.lanvidex.domain.use_case.datastore.GetFormatKeyUseCase
import ru.lanvidex.domain.use_case.datastore.GetPointerMonitorUseCase
import ru.lanvidex.domain.use_case.datastore.SaveFormatKeyUseCase
import ru.lanvidex.domain.use_case.datastore.SavePointerMonitorUseCase
import ru.lanvidex.domain.use_case.db.ClearAllLogsUseCase
import ru.lanvidex.domain.use_case.db.GetAllLogsUseCase
import ru.lanvidex.domain.use_case.db.WriteLogUseCase
import ru.lanvidex.domain.use_case.settings.GetFileLogsUseCase

class AppSettingsViewModel @Inject constructor(
    writeLogUseCase: WriteLogUseCase,
    private val getAllLogsUseCase: GetAllLogsUseCase,
    private val clearAllLogsUseCase: ClearAllLogsUseCase,
    private val savePointerMonitorUseCase: SavePointerMonitorUseCase,
    private val getPointerMonitorUseCase: GetPointerMonitorUseCase,
    private val getFormatKeyUseCase: GetFormatKeyUseCase,
    private val saveFormatKeyUseCase: SaveFormatKeyUseCase,
    private val getFileLogsUseCase: GetFileLogsUseCase
) : BaseViewModel(writeLogUseCase) {

    /**
     * These hold the collectors started on ON_START so that ON_STOP can cancel them. Both are null
     * until the first start.
     */
    private var jobFormat: Job? = null
    private var jobPointer: Job? = null

    private val _state: MutableStateFlow<AppSettingsViewState> =
        MutableStateFlow(AppSettingsViewState.initial())
    /**
     * This is the read-only view the UI observes, and every change reaches it through setState.
     */
    val state: StateFlow<AppSettingsViewState> = _state.asStateFlow()

    fun processIntents(intent: AppSettingsIntent) {
        when (intent) {
            is AppSettingsIntent.LifeCycle -> {
                // Only start and stop events act here: start begins collecting and stop cancels
                // the collectors. Other lifecycle events are ignored.
                when (intent.event) {
                    LocalLifeCycle.ON_START -> initConnecting()
                    LocalLifeCycle.ON_STOP -> canceledJob()
                    else -> Unit
                }
            }

            is AppSettingsIntent.SavePointer -> savePointer(pointer = intent.pointer)
            is AppSettingsIntent.SaveFormatKeys -> saveFormatKeys(id = intent.id)
            is AppSettingsIntent.ShareLogs -> shareLogs()
            is AppSettingsIntent.ClearedFile -> clearedFile()
            is AppSettingsIntent.GetAllLogs -> getALlLogs()
            is AppSettingsIntent.ClearAllLogs -> clearLogs()
            else -> Unit
        }
    }

    private fun clearedFile() {
        scope.launch(Dispatchers.IO) {
            // Sets fileLogs back to null, clearing whatever shareLogs last put into state.
            setState { copy(fileLogs = null) }
        }
    }

    private fun canceledJob() {
        jobPointer?.cancel()
        jobFormat?.cancel()
    }

    private fun initConnecting() {
        collectPointer()
        collectFormatKey()
    }

    private fun collectPointer() {
        jobPointer = scope.launch(Dispatchers.IO) {
            // collect suspends for as long as the flow keeps emitting. This job therefore ends
            // only when canceledJob cancels it or the flow completes. Each emitted value replaces
            // pointerMonitor.
            getPointerMonitorUseCase.execute().collect { pointer ->
                setState { copy(pointerMonitor = pointer) }
            }
        }
    }

    private fun collectFormatKey() {
        jobFormat = scope.launch(Dispatchers.IO) {
            getFormatKeyUseCase.execute().collect { formatKey ->
                setState { copy(formatKeyId = formatKey) }
            }
        }
    }

    private fun saveFormatKeys(id: Int) {
        scope.launch(Dispatchers.IO) {
            // Only persists the value. The state picks it up through the collector started by
            // collectFormatKey, if that collector is running.
            saveFormatKeyUseCase.execute(id)
        }
    }

    private fun savePointer(pointer: Int) {
        scope.launch(Dispatchers.IO) {
            savePointerMonitorUseCase.execute(pointer)
        }
    }

    private fun getALlLogs() {
        scope.launch(Dispatchers.IO) {
            val allLogs = getAllLogsUseCase.execute()
            // A non-success result is ignored, so any logs already in state stay as they were.
            if (allLogs.status == Status.SUCCESS)
                setState { copy(logs = allLogs.data) }
        }
    }

    private fun shareLogs() {
        scope.launch(Dispatchers.IO) {
            val allLogs = getFileLogsUseCase.execute()
            // On failure the state is left unchanged and only the error's long message is logged.
            if (allLogs.status == Status.SUCCESS)
                setState { copy(fileLogs = allLogs.data) }
            else
                logging("getALlLogs ${allLogs.error?.longMessage}")
        }
    }

    private fun clearLogs() {
        scope.launch(Dispatchers.IO) {
            val clearAllLogs = clearAllLogsUseCase.execute()
            if (clearAllLogs.status == Status.SUCCESS) {
                // The logs are removed from state only when the status is SUCCESS and the data is
                // exactly true. A false or null result keeps the current list.
                if (clearAllLogs.data == true)
                    setState { copy(logs = null) }
            }
        }
    }

    /**
     * The reducer receives the current state and returns its replacement. update applies the
     * reducer to the latest value and retries if another update changed the value in the meantime.
     */
    internal fun setState(stateReducer: AppSettingsViewState.() -> AppSettingsViewState) {
        scope.launch(Dispatchers.IO) {
            _state.update { stateReducer(it) }
        }
    }
}
