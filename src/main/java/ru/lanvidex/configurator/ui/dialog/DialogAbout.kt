/*
 * Shows a full-width modal "about" dialog with support contacts, build details from BuildConfig, a
 * log-sharing button, the logo and a close button. The dialog keeps no state: every action is
 * passed back to the caller through the three callbacks. The caller must remove the dialog from
 * composition in both onDismiss and onConfirm, because the code never hides itself.
 */
package ru.lanvidex.configurator.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ru.lanvidex.configurator.BuildConfig
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVHeaderDialog
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.OneFieldAbout
import ru.lanvidex.configurator.ui.widjet.TextComposeDp

@Composable
fun DialogAbout(onDismiss: () -> Unit, onConfirm: () -> Unit, onShareLogs: () -> Unit) {
    // Turning off the platform default width lets the Card stretch to the screen width, minus its
    // own start and end padding. Tapping outside or pressing back calls onDismiss, not onConfirm.
    Dialog(onDismissRequest = { onDismiss() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // The Card's padding sits outside its rounded shape, leaving side margins between the
        // dialog and the screen edges.
        Card(
            shape = RoundedCornerShape(dimensionResource(R.dimen._5gkdp)),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen._10gkdp),
                end = dimensionResource(R.dimen._10gkdp)
            )
        ) {
            // The white background fills the whole Card, while the inner start and end padding
            // only inset the rows.
            Column(modifier = Modifier
                .background(Color.White)
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen._8gkdp),
                    end = dimensionResource(R.dimen._8gkdp)
                )) {
                // The header's close action goes to the same onDismiss as an outside tap, so the
                // caller sees both as one event.
                CVHeaderDialog(Modifier, "О приложении", { onDismiss() })
                TextComposeDp(Modifier.fillMaxWidth(), Color.Black, text = "Техническая поддержка", size = 20)
                OneFieldAbout(subtitle = "Телефон", text = "+7 (000) 000-00-00")
                OneFieldAbout(subtitle = "E-mail", text = "support@vendor.example")
                // The top padding separates the build section from the contact rows above it.
                TextComposeDp(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(R.dimen._8gkdp)),
                    Color.Black,
                    text = "О приложении",
                    size = 20,
                )
                //region app
                OneFieldAbout(subtitle = "Тип сборки", BuildConfig.BUILD_TYPE)
                // These values are fixed when the app is built, so they show the installed build
                // rather than anything read at runtime.
                OneFieldAbout(subtitle = "Версия", BuildConfig.VERSION_NAME)
                // VERSION_CODE is a number, so it is turned into a string for the text field.
                OneFieldAbout(subtitle = "Версия кода", BuildConfig.VERSION_CODE.toString())
                //endregion
                CustomButton(
                    modifier = Modifier
                        .align(Alignment.End)
                        .width(dimensionResource(R.dimen._80gkdp))
                        .padding(top = dimensionResource(R.dimen._8gkdp)),
                    onClick = { onShareLogs() },
                    text = "Отправить логи",
                    isActive = false
                )

                // The top padding comes before the width, so the gap sits above the logo and is
                // not taken from its width.
                Image(
                    painter = painterResource(R.drawable.ic_logo_full),
                    contentDescription = "",
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen._15gkdp))
                        .align(Alignment.CenterHorizontally)
                        .width(dimensionResource(R.dimen._80gkdp))
                )
                // Here the width comes before the padding, so the side insets are taken from the
                // button's fixed width rather than added to it. Only this button calls onConfirm.
                CustomButton(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(dimensionResource(R.dimen._100gkdp))
                        .padding(
                            start = dimensionResource(R.dimen._4gkdp),
                            end = dimensionResource(R.dimen._4gkdp),
                            top = dimensionResource(R.dimen._15gkdp),
                            bottom = dimensionResource(R.dimen._10gkdp)
                        ),
                    onClick = { onConfirm() }, text = "Закрыть"
                )
            }
        }
    }
}
