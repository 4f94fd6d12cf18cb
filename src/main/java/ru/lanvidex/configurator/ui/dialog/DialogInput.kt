/*
 * Shows a modal dialog with one text field, and optionally a second, each pre-filled from the
 * caller's values. Tapping the save button passes both current values to onSaveClick and then
 * calls onDismiss. Each edit is trimmed before it is stored in state remembered inside the dialog
 * content. The back button, a tap outside the dialog, the header's close action and a save all
 * close it the same way, through onDismiss.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.window.Dialog
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVHeaderDialog
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.CustomTextFiled

/**
 * The caller decides whether the dialog is visible, so onDismiss has to stop calling this
 * composable for the dialog to go away. inputSecondFiled set to null hides the second field, and
 * an empty string shows it blank.
 */
@Composable
fun DialogInput(
    onSaveClick: (String, String) -> Unit,
    onDismiss: () -> Unit,
    inputField: String,
    firstLabel: String = "",
    inputSecondFiled: String? = null,
    secondLabel: String = "",
    headerInformation: String
) {

    // onDismissRequest is the Dialog's hook for a back press or a tap outside the card.
    Dialog(
        onDismissRequest = { onDismiss() }
    ) {
        // remember runs only once, so a new inputField value passed while the dialog stays open
        // does not replace what the user has typed.
        val firstInput = remember { mutableStateOf(inputField) }
        // Seeded once like the first field; empty when no second value is given, so onSaveClick
        // still gets an empty string, never null.
        val secondInput = remember { mutableStateOf(inputSecondFiled ?: "") }
        Card(
            shape = RoundedCornerShape(dimensionResource(id = R.dimen._5gkdp)),
        ) {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth()
            ) {
                CVHeaderDialog(
                    headerText = headerInformation,
                    onClose = { onDismiss() })

                Column(modifier = Modifier.padding(start = dimensionResource(R.dimen._7gkdp), end = dimensionResource(R.dimen._7gkdp))) {
                    Row(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)) {
                        CustomTextFiled(
                            modifier = Modifier.fillMaxWidth(),
                            label = firstLabel,
                            value = firstInput.value,
                            onValueChange = {
                                firstInput.value = it.trim().toString()
                            },
                            isNumber = false
                        )
                    }
                    // The check is against null, not against emptiness, so passing "" still shows
                    // this field.
                    if (inputSecondFiled != null) {
                        CustomTextFiled(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = dimensionResource(R.dimen._5gkdp)),
                            label = secondLabel,
                            value = secondInput.value,
                            onValueChange = {
                                secondInput.value = it.trim().toString()
                            },
                            isNumber = false
                        )
                    }
                    CustomButton(
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                            .width(dimensionResource(R.dimen._100gkdp)).padding(
                                start = dimensionResource(
                                    R.dimen._4gkdp
                                ),
                                top = dimensionResource(R.dimen._15gkdp),
                                end = dimensionResource(
                                    R.dimen._4gkdp
                                ),
                                bottom = dimensionResource(R.dimen._10gkdp)
                            ),
                        onClick = {
                            onSaveClick(firstInput.value, secondInput.value)
                            onDismiss()
                        },
                        text = "Сохранить"
                    )
                }
            }
        }
    }
}
