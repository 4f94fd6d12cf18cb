/*
 * Compose dropdown selectors and the bordered row that acts as their trigger. Each selector shares
 * a caller-owned MutableState<Boolean> with its menu. Taps set it to true, and a dismissal or a
 * choice sets it back to false. Recomposition on that value opens and closes DropdownMenu.
 * CVBoxDropDown only reports the chosen index through onChoose and leaves the caller to update
 * position. CustomBoxDropDownWithoutText writes the index into its own MutableState<Int> before
 * calling onChoose. RowBorder draws the trigger for CVBoxDropDown. Its isActive flag sets the
 * border, the text colour, whether the arrow icon is shown and whether tapping the text opens the
 * menu.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.theme.backgroundColor
import ru.lanvidex.configurator.ui.theme.primaryColor
import ru.lanvidex.configurator.ui.theme.secondaryColor

/**
 * Draws a grey label beside a selector. The selector is one of three things: an active menu when
 * position is set and in range, an inactive placeholder row, or a blocked row. The item at
 * position is shown with toString, so any element type works.
 */
@Composable
fun CVBoxDropDown(
    modifier: Modifier = Modifier,
    dropDown: MutableState<Boolean>,
    position: Int?,
    text: String = "",
    listDropDown: List<Any>,
    onChoose: ((Int) -> Unit)? = null,
    textBlock: AnnotatedString? = null,
    isBlocked: Boolean = false,
    sizeText: Int = 16
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label takes half the row width, and the selector fills whatever is left.
        TextComposeDp(
            modifier = Modifier.fillMaxWidth(0.5f),
            text = text,
            size = sizeText,
            color = Color.Gray
        )
        // isBlocked is checked before position. When the row is not blocked and position is null,
        // only the label is drawn.
        if (isBlocked.not()) {
            position?.let {
                // Any position at or beyond the list size goes to the placeholder branch, and on
                // an empty list every position does. Negative values pass this check, so for
                // example -1 with size 3 reaches checkList below and shows empty text.
                if (it < listDropDown.size) {
                    // TopStart alignment inside this Box anchors the popup to the trigger row.
                    Box(
                        contentAlignment = Alignment.TopStart
                    ) {
                        RowBorder(
                            modifier = Modifier.clickable { dropDown.value = true },
                            text = if (checkList(listDropDown, position))
                                listDropDown[position].toString()
                            else
                                "",
                            size = sizeText,
                            dropDown = dropDown
                        )
                        // The menu is visible while the shared flag is true. Tapping outside it
                        // resets the flag through onDismissRequest.
                        DropdownMenu(
                            expanded = dropDown.value,
                            onDismissRequest = { dropDown.value = false }
                        ) {
                            // The callback receives the item's index, not the item, so the caller
                            // must map it back to listDropDown.
                            listDropDown.forEachIndexed { index, item ->
                                TextComposeDp(
                                    modifier = Modifier
                                        .height(dimensionResource(R.dimen._20gkdp))
                                        .wrapContentHeight(Alignment.CenterVertically)
                                        .padding(
                                            start = dimensionResource(R.dimen._7gkdp),
                                            end = dimensionResource(R.dimen._7gkdp)
                                        )
                                        .clickable {
                                            // The menu is closed before onChoose runs, so a
                                            // callback that reopens it by setting the flag to true
                                            // wins.
                                            dropDown.value = false
                                            onChoose?.invoke(index)
                                        },
                                    text = item.toString(),
                                    size = sizeText
                                )
                            }
                        }
                    }
                } else {
                    // This row is inactive, so it has grey text, a border in the background colour
                    // and no arrow icon.
                    RowBorder(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .clickable { dropDown.value = true }
                            .padding(dimensionResource(R.dimen._2gkdp)),
                        text = "<Пустой список>",
                        size = sizeText,
                        dropDown = dropDown,
                        isActive = false
                    )
                }
            }
        }else{
            // If textBlock is supplied, it replaces the fixed blocked caption, and both forms wrap
            // to at most four lines.
            if (textBlock != null) {
                RowBorder(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .clickable { dropDown.value = true }
                        .padding(dimensionResource(R.dimen._2gkdp)),
                    textBlock = textBlock,
                    size = sizeText,
                    dropDown = dropDown,
                    isActive = false,
                    maxLines = 4
                )
            }else{
                RowBorder(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .clickable { dropDown.value = true }
                        .padding(dimensionResource(R.dimen._2gkdp)),
                    text = "Заблокированно",
                    size = sizeText,
                    dropDown = dropDown,
                    isActive = false,
                    maxLines = 4
                )
            }
        }
    }
}

// True when position is a valid index into list
private fun checkList(list: List<Any>, position: Int): Boolean {
    return list.size > position && position >= 0
}

/**
 * A bordered row at least _20gkdp tall that shows either plain text or textBlock. When active, it
 * has a gradient border, black text and an arrow, and any tap on the text or arrow sets dropDown
 * to true.
 */
@Composable
fun RowBorder(
    modifier: Modifier = Modifier,
    text: String = "",
    textBlock: AnnotatedString? = null,
    size: Int,
    dropDown: MutableState<Boolean>,
    isActive: Boolean = true,
    maxLines: Int = Int.MAX_VALUE
) {
    Row(
        modifier = modifier
            .heightIn(min = dimensionResource(R.dimen._20gkdp))
            .border(
                1.dp,
                Brush.verticalGradient(
                    if (isActive)
                        listOf(secondaryColor,primaryColor)
                    else
                        listOf(backgroundColor,backgroundColor)
                ),
                RoundedCornerShape(1.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // textBlock takes precedence over text whenever both are passed.
        if (textBlock != null){
            TextComposeDp(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen._3gkdp))
                    .weight(1f)
                    .clickable {
                        if (isActive)
                            dropDown.value = true
                    },
                text = textBlock,
                color = if (isActive) Color.Black else Color.Gray,
                maxLines = maxLines,
                textAlign = TextAlign.Center,
                size = size,
            )
        }else{
            // wrapContentWidth lets the text sit centred inside its weighted slot instead of
            // stretching across it.
            TextComposeDp(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen._3gkdp))
                    .weight(1f)
                    .wrapContentWidth()
                    .clickable {
                        if (isActive)
                            dropDown.value = true
                    },
                text = text,
                color = if (isActive) Color.Black else Color.Gray,
                maxLines = maxLines,
                textAlign = TextAlign.Center,
                size = size,
            )
        }
        // The arrow is drawn only when active. Its weight of 0.3 against the text's 1 gives the
        // text about 1/1.3, roughly 77%, of the row width.
        if (isActive){
            Image(
                modifier = Modifier
                    .weight(0.3f)
                    .clickable {
                        dropDown.value = true
                    },
                painter = painterResource(R.drawable.ic_drop_down),
                contentDescription = "",
                contentScale = ContentScale.Fit
            )
        }
    }
}


/**
 * A bordered selector with no label whose whole box opens the menu. position.value must be a valid
 * index into listDropDown, because it is read directly below. With the default empty list, that
 * read fails on first composition.
 */
@Composable
fun CustomBoxDropDownWithoutText(
    modifier: Modifier = Modifier,
    dropDown: MutableState<Boolean>,
    position: MutableState<Int>,
    listDropDown: List<String> = emptyList(),
    onChoose: (() -> Unit)? = null,
) {
    Box(
        modifier = modifier.heightIn(min = dimensionResource(R.dimen._20gkdp))
            .border(
                1.dp,
                Brush.verticalGradient(listOf(secondaryColor, primaryColor)),
                RoundedCornerShape(1.dp)
            )
            .clickable { dropDown.value = true },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .align(alignment = Alignment.Center),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A direct index with no bounds check: a position of 5 on a three-item list throws
            // IndexOutOfBoundsException.
            TextComposeDp(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen._3gkdp)),
                text = listDropDown[position.value],
                size = 18
            )
            Image(
                modifier = Modifier
                    .size(dimensionResource(R.dimen._12gkdp))
                    .wrapContentHeight(Alignment.CenterVertically),
                painter = painterResource(R.drawable.ic_drop_down),
                contentDescription = "",
                contentScale = ContentScale.Fit
            )
        }
        // The popup has a fixed width and height taken from dimension resources, independent of
        // how many items the list has.
        DropdownMenu(
            modifier = Modifier.width(dimensionResource(R.dimen._30gkdp))
                .height(dimensionResource(R.dimen._200gkdp)),
            expanded = dropDown.value,
            onDismissRequest = { dropDown.value = false }
        ) {
            listDropDown.forEachIndexed { index, item ->
                TextComposeDp(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(R.dimen._2gkdp),
                            top = dimensionResource(R.dimen._2gkdp),
                            end = dimensionResource(R.dimen._2gkdp)
                        )
                        .height(dimensionResource(R.dimen._20gkdp))
                        .background(Color.White)
                        .clickable {
                            // The index is stored first, so the trigger recomposes with the new
                            // item. onChoose takes no arguments, so it must read position.value to
                            // learn the choice.
                            position.value = index
                            dropDown.value = false
                            onChoose?.invoke()
                        },
                    text = item,
                    size = 18
                )
            }
        }

    }
}
