/*
 * Fills a lazy list with one CustomKey row for each KeyDto of the current package and wires each
 * row to shared dialog state. Tapping a row stores its key in keyDtoEdit and opens the edit
 * dialog. A delete request stores the key in the same state and opens the delete dialog, so both
 * dialogs read keyDtoEdit. While more pages remain, each row also calls loadingPageByScroll, which
 * may send a READ_KEYS command for the next page.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import ru.lanvidex.configurator.utils.loadingPageByScroll
import ru.lanvidex.configurator.utils.maskKey.TypeMaskKeys
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.KeyDto
import ru.lanvidex.domain.entity.configuration.dto.PackageKeysDto

private class KeysListContent(
    private val packageKeysDto: PackageKeysDto,
    private val lastPage: Boolean,
    private val lazyListState: LazyListState,
    private val increment: MutableState<Boolean>,
    private val editKeysDialog: MutableState<Boolean>,
    private val keyDtoEdit: MutableState<KeyDto>,
    private val deleteKeyDialog: MutableState<Boolean>,
    private val typeMaskKeys: TypeMaskKeys,
    private val sendCommand: (ByteCommand) -> Unit,
    private val controllerDto: ControllerDto
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.items(
            packageKeysDto.keyDtos.size,
            contentType = { null }) { index: Int ->
            val keyDto = packageKeysDto.keyDtos[index]
            // On the last page, scrolling sends no further READ_KEYS requests.
            if (lastPage.not()) {
                loadingPageByScroll(lazyListState, packageKeysDto.keyDtos, increment) {
                    // Requests more keys for this controller and passes the number of keys already
                    // loaded.
                    sendCommand.invoke(
                        ByteCommand(
                            TypeCommand.READ_KEYS,
                            packageKeysDto.keyDtos.size,
                            controllerDto = controllerDto
                        )
                    )
                    increment.value = false
                }
            }
            CustomKey(
                keyDto = keyDto,
                onClick = {
                    editKeysDialog.value = true
                    keyDtoEdit.value = it
                },
                dialogDellListener = {
                    keyDtoEdit.value = it
                    deleteKeyDialog.value = true
                },
                typeMaskKeys = typeMaskKeys
            )
        }
    }

}
