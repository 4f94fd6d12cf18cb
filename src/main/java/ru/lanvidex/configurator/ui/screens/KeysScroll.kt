package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import ru.lanvidex.domain.entity.configuration.dto.KeyDto

/**
 * Moves the key list back to the first key of the package before the one shown: packages hold
 * sizePackageKeys keys, and startOffsetKeys are the keys each package starts with. On the last
 * page, or when the shown keys start no package, the list goes back by one package.
 */
fun LazyListState.dispatchScrollLeft(
    startOffsetKeys: List<KeyDto>,
    offsetId: List<KeyDto>,
    sizePackageKeys: Int,
    transferMemSize: Int,
    lastPage: Boolean
) {
    // This is -1 when the first visible index is past offsetId or that key starts no package.
    val start = offsetId.getOrNull(firstVisibleItemIndex)?.let { key -> startOffsetKeys.indexOf(key) } ?: -1
    val target = if (lastPage || start < 0 || transferMemSize <= 0) {
        firstVisibleItemIndex - sizePackageKeys
    } else {
        // When start is 0, getOrNull(-1) is null and indexOf gives -1, so the list goes to item 0.
        offsetId.indexOf(startOffsetKeys.getOrNull(start - 1))
    }
    // Example: index 25 with packages of 10 goes to 15, and index 5 goes to 0. The scroll is
    // requested without suspending.
    requestScrollToItem(target.coerceAtLeast(0))
}
