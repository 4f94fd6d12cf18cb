/*
 * Fills a lazy list with one ItemZonesCard per zone, passing each zone, its index and the shared
 * resKey state.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import ru.lanvidex.domain.entity.configuration.dto.KeyDto
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

internal class ZonesLazyListContent(
    private val zones: MutableState<List<ZoneDto>>,
    private val resKey: MutableState<KeyDto>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // zones.value is read on each invocation, giving the list at that moment.
        scope.itemsIndexed(zones.value) { index, entry -> ItemZonesCard(entry, index, resKey) }
    }
}
