/*
 * Builds a screen's top bar in a full-width ConstraintLayout. A start column holds the back arrow
 * when onBackListener is given, a title starts after that column, and a menu icon sits at the end
 * when showMenu is given. The three constraint objects place these parts, each centred vertically.
 * The two click classes are the only writers of showMenu here: the arrow sets it false before
 * running onBackListener, and the icon sets it true. Drawing the menu itself is left to whoever
 * holds showMenu.
 */
package ru.lanvidex.configurator.ui.widjet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import ru.lanvidex.configurator.R

/**
 * Screen header: an optional back arrow at the start, the title, and an optional menu icon at the
 * end that opens the menu bound to showMenu. The layout is the one CVHeaderContent lays out.
 */
@Composable
fun CVHeader(
    modifier: Modifier = Modifier,
    headerText: String,
    showMenu: MutableState<Boolean>? = null,
    onBackListener: (() -> Unit)? = null,
) {
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        // refMenu is the back-arrow column and refMenuBack the menu icon, as the constraints below
        // use them.
        val (
            refMenu,
            refTitle,
            refMenuBack
        ) = createRefs()

        // The column is laid out even with no back listener. It then holds no image but keeps its
        // start and end padding, so the title still begins that padding away from the edge.
        Column(
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen._10gkdp), end = dimensionResource(R.dimen._10gkdp))
                .constrainAs(refMenu, CVHeaderColumnConstraint),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            onBackListener?.let {
                Image(
                    painterResource(R.drawable.ic_arrow_back),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable(
                            onClick = remember(onBackListener, showMenu) {
                                // Remembered on both inputs, so one click object is reused across
                                // recompositions and rebuilt only when the listener or the menu
                                // state changes. The captured listener is the non-null value from
                                // let.
                                CVHeaderBackClick(it, showMenu)
                            }
                        ),
                    contentScale = ContentScale.Fit,
                )
            }
        }

        // The title constraint is remembered per refMenu, so one instance serves every
        // recomposition.
        TextComposeDp(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(align = Alignment.CenterVertically)
                .constrainAs(refTitle, remember(refMenu) { CVHeaderTitleConstraint(refMenu) }),
            text = headerText,
            size = 18,
        )
        // With no showMenu the icon is left out entirely, and refMenuBack stays unused.
        showMenu?.let {
            Image(
                painterResource(R.drawable.ic_menu_header),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = dimensionResource(R.dimen._10gkdp))
                    .clickable(
                        onClick = remember(showMenu) {
                            CVHeaderMenuClick(showMenu)
                        }
                    )
                    .constrainAs(refMenuBack, CVHeaderMenuConstraint),
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Back arrow column at the start of the header, centred vertically.
 */
internal object CVHeaderColumnConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
        }
    }
}

/**
 * Title right after the back arrow column, centred vertically.
 */
internal class CVHeaderTitleConstraint(private val refMenu: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(refMenu.end)
        }
    }
}

/**
 * Menu icon at the end of the header, centred vertically.
 */
internal object CVHeaderMenuConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}

/**
 * Going back closes the header menu first, then runs the back listener.
 */
internal class CVHeaderBackClick(
    private val onBackListener: () -> Unit,
    private val showMenu: MutableState<Boolean>?
) : () -> Unit {
    override fun invoke() {
        // When showMenu is null nothing is cleared and only the listener runs.
        showMenu?.value = false
        onBackListener()
    }
}

/**
 * Opens the header menu.
 */
internal class CVHeaderMenuClick(private val showMenu: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Only opens the menu; among these classes only the back arrow sets the flag back.
        showMenu.value = true
    }
}
