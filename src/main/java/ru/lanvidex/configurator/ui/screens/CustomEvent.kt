/*
 * Renders one configuration event as a white rounded card showing its index, an event line, its
 * key formatted by a mask and, when present, its date and time. CustomEvent first chooses which
 * key string and short flag to show, taking them from the event or from mapKeys by keyAddress. It
 * then converts that key with codeTypeByHex and formats the result with MaskVisualTransformation
 * for the given TypeMaskKeys. getStringByEvent builds the event line from the message's category
 * and information.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.constraintlayout.compose.ConstraintLayout
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.configurator.utils.maskKey.MaskVisualTransformation
import ru.lanvidex.configurator.utils.maskKey.TypeMaskKeys
import ru.lanvidex.configurator.utils.maskKey.codeTypeByHex
import ru.lanvidex.domain.entity.configuration.dto.EventDto
import ru.lanvidex.domain.entity.configuration.dto.EventMessageDto
import ru.lanvidex.domain.entity.configuration.dto.KeyDto

@Composable
fun CustomEvent(
    eventDto: EventDto,
    index: Int,
    mapKeys: Map<Int, Pair<String, Boolean>>,
    typeMaskKeys: TypeMaskKeys,
) {
    // The same KeyDto instance is kept across recompositions, and its fields are overwritten on
    // every pass below rather than replaced.
    val keyCardDto by remember {
        mutableStateOf(
            KeyDto(key = "000000000000")
        )
    }
    eventDto.apply {
        // First choice: when the event's own key is empty and mapKeys has an entry for keyAddress,
        // that entry's string becomes the key and its Boolean becomes the short flag.
        if (key.isEmpty() && this.keyAddress != null && mapKeys[keyAddress!!] != null) {
            keyCardDto.key = mapKeys[keyAddress!!]!!.first
            keyCardDto.isShort = mapKeys[keyAddress!!]!!.second
        } else if (key.isNotEmpty()) {
            // A non-empty own key is used as is. It must have at least six characters for
            // substring(0, 6) to work.
            keyCardDto.key = key
            // The key counts as short when its first six characters are all '0', so "000000A1B2C3"
            // is short.
            keyCardDto.isShort = key.substring(0, 6).all { it == '0' }
        } else {
            // In this branch the own key is empty, so the card falls back to twelve zeros.
            keyCardDto.key = "000000000000"
            // all on an empty string is true, so isShort always ends up true here.
            keyCardDto.isShort = key.all { it != '0' }
        }
    }
    val key = codeTypeByHex(keyCardDto, typeMaskKeys)
    // The mask's filter is applied directly to produce the display string, rather than being
    // attached to an input field.
    val text = MaskVisualTransformation(typeMaskKeys, keyCardDto.isShort).filter(AnnotatedString(key)).text

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen._3gkdp),
                top = dimensionResource(R.dimen._3gkdp),
                end = dimensionResource(R.dimen._3gkdp)
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen._5gkdp)))
            .background(Color.White)
    ) {
        // The date label and date value references are constrained only when a date is present.
        val (txNumEvents, txKeys, txMask, txEvent, txDateValue, txDateLabel) = createRefs()
        // The guideline at 30% of the width is the shared start edge for the value column, which
        // holds both the mask text and the date value.
        val gl25 = createGuidelineFromStart(0.3f)
        // The index is linked to both the parent's top and bottom, which centres it vertically in
        // the card.
        TextComposeDp(modifier = Modifier
            .padding(start = dimensionResource(R.dimen._5gkdp))
            .constrainAs(txNumEvents) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
            }, color = Color.Gray, text = "$index", size = 20
        )

        TextComposeDp(modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen._10gkdp),
                top = dimensionResource(R.dimen._5gkdp),
                end = dimensionResource(R.dimen._5gkdp)
            )
            .constrainAs(txEvent) {
                top.linkTo(parent.top)
                start.linkTo(txNumEvents.end)
            }, text = getStringByEvent(eventDto.eventMessageDto), size = 18
        )

        TextComposeDp(modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen._10gkdp),
                top = dimensionResource(R.dimen._5gkdp),
                bottom = dimensionResource(R.dimen._5gkdp)
            )
            .constrainAs(txKeys) {
                top.linkTo(txEvent.bottom)
                start.linkTo(txNumEvents.end)
            }, color = Color.Gray, text = "Ключ", size = 18
        )

        TextComposeDp(modifier = Modifier
            .padding(
                top = dimensionResource(R.dimen._5gkdp),
                bottom = dimensionResource(R.dimen._5gkdp)
            )
            .constrainAs(txMask) {
                // The mask text sits on the same row as the "Ключ" label, since both are anchored
                // under txEvent.
                top.linkTo(txEvent.bottom)
                start.linkTo(gl25)
            }, text = text, size = 18
        )
        // The date row appears only for a non-empty date. The time is appended after a space
        // without its own emptiness check.
        if (eventDto.date.isNotEmpty()) {
            TextComposeDp(modifier = Modifier
                .padding(start = dimensionResource(R.dimen._10gkdp))
                .constrainAs(txDateLabel) {
                    top.linkTo(txKeys.bottom)
                    start.linkTo(txNumEvents.end)
                }, color = Color.Gray, text = "Дата", size = 18
            )
            TextComposeDp(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(id = R.dimen._5gkdp))
                .constrainAs(txDateValue) {
                    top.linkTo(txKeys.bottom)
                    start.linkTo(gl25)
                }, text = "${eventDto.date} ${eventDto.time}", size = 18
            )
        }

    }
}

private fun getStringByEvent(eventMessageDto: EventMessageDto): String {
    // For example, category "Alarm" with information "Zone 1" gives "Alarm -> Zone 1", while empty
    // information gives just "Alarm".
    val information = if (eventMessageDto.information.isNotEmpty()) " -> ${eventMessageDto.information}" else ""
    return eventMessageDto.category + information
}
