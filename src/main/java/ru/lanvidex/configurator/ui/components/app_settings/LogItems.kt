/*
 * Adds one lazy-list row per log entry, each drawn by ItemLog, in the order the list holds them.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import androidx.compose.foundation.lazy.LazyListScope

import androidx.compose.foundation.lazy.items
import ru.lanvidex.domain.entity.logs.Log

internal class LogItems(private val logs: List<Log>) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) = lazyColumn.items(logs) { ItemLog(it) }
}
