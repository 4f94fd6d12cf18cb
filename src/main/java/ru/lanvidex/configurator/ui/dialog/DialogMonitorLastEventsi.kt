/*
 * Shows a modal dialog for picking how many previous events the event monitor should show, from 0
 * to 12, and saving that choice. The caller passes the last saved count and a Boolean state that
 * marks the dialog as open. A local state holds the current choice: the dropdown updates it and
 * Save reports it. Every way of closing the dialog writes false into the caller's flag.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog

import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVBoxDropDown
import ru.lanvidex.configurator.ui.widjet.CVHeaderDialog
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.TextComposeDp

/**
 * Preview entry that shows the dialog with its flag set to true, a save handler that does nothing
 * and a last count of 1.
 */
@Composable
@Preview
fun Test() {

    val showDialog = remember { mutableStateOf(true) }
    DialogMonitorLastEvents(onSaveClick = {}, onDismiss = showDialog, 1)

}


/**
 * onDismiss is a shared Boolean state rather than a callback, so closing means writing false into
 * the caller's state; onSaveClick receives the chosen count.
 */
@Composable
fun DialogMonitorLastEvents(onSaveClick: (Int) -> Unit, onDismiss: MutableState<Boolean>, lastPosition: Int) {
    // A back press or a tap outside the card clears the flag, just as the header's close button
    // does.
    Dialog(
        onDismissRequest = {
            onDismiss.value = false
        }

    ) {
        // Holds the count that the dropdown shows and Save reports; remember keeps the same state
        // object across recompositions.
        val position = remember { mutableStateOf(0) }
        // Copies lastPosition into that state each time this content composes.
        position.value = lastPosition
        Card(shape = RoundedCornerShape(dimensionResource(id = R.dimen._5gkdp))) {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth()
            ) {
                CVHeaderDialog(modifier = Modifier, headerText = "Монитор событий", onClose = {
                    onDismiss.value = false
                })
                TextComposeDp(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(id = R.dimen._5gkdp),
                            end = dimensionResource(id = R.dimen._5gkdp)
                        ), text = "Выберите количество предыдущих событий в мониторе", size = 18
                )
                Column(
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen._7gkdp),
                        end = dimensionResource(id = R.dimen._7gkdp)
                    )

                ) {

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen._15gkdp)))

                    // dropDown is remembered here, so the list's open or closed state survives
                    // recomposition; it starts closed.
                    CVBoxDropDown(modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen._4gkdp),
                        end = dimensionResource(id = R.dimen._8gkdp)
                    ),
                        dropDown = remember { mutableStateOf(false) },
                        position = position.value,
                        text = "Количество событий",
                        listDropDown = (0..12).toList(),
                        onChoose = {
                            position.value = it
                        })

                    // Padding comes after width in the modifier chain, so it falls inside the
                    // fixed width and shrinks the button's content area rather than widening it.
                    CustomButton(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .width(dimensionResource(id = R.dimen._100gkdp))
                            .padding(
                                start = dimensionResource(id = R.dimen._4gkdp),
                                top = dimensionResource(id = R.dimen._15gkdp),
                                end = dimensionResource(id = R.dimen._4gkdp),
                                bottom = dimensionResource(id = R.dimen._10gkdp)
                            ),
                        onClick = {
                            onSaveClick(position.value)
                            onDismiss.value = false
                        },
                        "Сохранить"
                    )
                }
            }

        }
    }
}
