/*
 * Shows a padded notice box whose message depends on the mode string it is given.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.theme.foregroundColor

@Composable
fun InformationAdvanceMode(modeIsServer: String){
    // Padding comes before background in the chain, so the colored area sits inside the outer
    // padding instead of covering it.
    Box(modifier = Modifier
        .padding(
            start = dimensionResource(id = R.dimen._5gkdp),
            top = dimensionResource(id = R.dimen._5gkdp),
            end = dimensionResource(id = R.dimen._5gkdp),
            bottom = dimensionResource(id = R.dimen._5gkdp)
        )
        .background(foregroundColor)
    ,
        contentAlignment = Alignment.TopStart
    ){
        // The comparison ignores case, so "server" also matches. In that mode the text says the
        // device is busy with another program. Otherwise it tells the user to switch the
        // controller to SERVER mode and reboot to use advanced mode.
        TextComposeDp(text = if (modeIsServer.equals("SERVER",true))
            "Устройство занято другой программой"
        else
            "Для работы в расширенном режиме, необходимо перевести контроллер в режим SERVER и перезагрузить",
            size = 20,
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen._5gkdp),
                    top = dimensionResource(id = R.dimen._5gkdp),
                    end = dimensionResource(id = R.dimen._5gkdp),
                    bottom = dimensionResource(id = R.dimen._5gkdp)
                )
        )
    }
}
