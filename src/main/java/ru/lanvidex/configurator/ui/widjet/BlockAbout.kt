/*
 * Shows device details in an elevated card, one labelled row for each InfoAbout field that has
 * text, in a fixed order, and ends with a bottom spacer. Padding, corner radius and elevation come
 * from dimension resources.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.InfoAbout
import ru.lanvidex.configurator.ui.theme.backgroundColor

@Composable
fun BlockAbout(modifier: Modifier, info: InfoAbout) {
    // The corner radius and the card's top padding use the same dimension resource.
    val shape = RoundedCornerShape(dimensionResource(R.dimen._2gkdp))
    val elevation = dimensionResource(R.dimen._3gkdp)
    // Start and end padding use the same resource, so the horizontal inset is symmetric.
    val startPadding = dimensionResource(R.dimen._4gkdp)
    val endPadding = dimensionResource(R.dimen._4gkdp)

    Card (
        modifier = modifier.fillMaxWidth()
            .background(color = backgroundColor)
            .padding(start = startPadding, top = dimensionResource(R.dimen._2gkdp), end = endPadding),
        shape = shape,
        elevation = elevation
    ) {
       // The white Column fills the card's content area, inside the rounded shape.
       Column (
           modifier = Modifier.background(color = Color.White),
           verticalArrangement = Arrangement.Top,
           horizontalAlignment = Alignment.Start
       ) {

           // Each row is shown only when its value is neither null nor empty, so blank fields
           // leave no gap and the rows that remain keep this order.
           if (!info.model.isNullOrEmpty())
               OneField(subtitle = "Модель", text = info.model)
           if (!info.serial.isNullOrEmpty())
               OneField(subtitle = "Серийный номер", text = info.serial)
           if (!info.modeWork.isNullOrEmpty())
               OneField(subtitle = "Режим работы", text = info.modeWork)
           if(!info.poControl.isNullOrEmpty())
               OneField(subtitle = "ПО контроллера", text = info.poControl)
           if (!info.poCommunication.isNullOrEmpty())
               OneField(subtitle = "ПО модуля связи", text = info.poCommunication)
           if(!info.poConverter.isNullOrEmpty())
               OneField(subtitle = "ПО конвертера", text = info.poConverter)

           // The spacer is always added, so a card with every field empty still shows this height.
           Spacer(modifier = Modifier.height(dimensionResource(R.dimen._5gkdp)))
       }
    }
}
