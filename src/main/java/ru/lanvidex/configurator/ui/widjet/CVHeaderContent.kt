/*
 * Builds a screen header inside a ConstraintLayout: a start column that may hold a back arrow, a
 * title text, and an optional menu icon. The class is itself a composable lambda. Each invoke
 * resets the shared scope, creates three refs and constrains the children to them. It then
 * compares the scope's helper hash from before and after that work and calls onHelpersChanged when
 * the two differ. Click handlers and the title constraint are remembered against their inputs, so
 * they are rebuilt only when those inputs change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import ru.lanvidex.configurator.R

class CVHeaderContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val showMenu: MutableState<Boolean>?,
    private val headerText: String,
    private val onBackListener: (() -> Unit)?,

) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The hash is captured before reset, so the check at the end sees whether this pass
        // changed the helpers.
        var prevHash = scope.helpersHashCode
        // Reset runs before createRefs, so each recomposition starts from fresh references instead
        // of adding to the old ones.
        scope.reset()
        val (
            refMenu,
            refTitle,
            refMenuBack
        ) = scope.createRefs()

        with(scope) {
            Column(
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen._10gkdp), end = dimensionResource(R.dimen._10gkdp))
                    .constrainAs(refMenu, CVHeaderColumnConstraint),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The arrow appears only when onBackListener is non-null, but the column is always
                // placed, so the title still has refMenu to anchor to.
                onBackListener?.let {
                    Image(
                        painterResource(R.drawable.ic_arrow_back),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable (
                                onClick = remember (onBackListener, showMenu) {
                                    CVHeaderBackClick(it, showMenu)
                                }
                            ),
                        contentScale = ContentScale.Fit,
                    )
                }
            }

            // The title is constrained relative to refMenu, and that constraint object is rebuilt
            // only when refMenu changes.
            TextComposeDp(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(align = Alignment.CenterVertically)
                    .constrainAs(refTitle,remember (refMenu){CVHeaderTitleConstraint(refMenu)}),
                text = headerText,
                size = 18,
            )
            // The menu icon is drawn only when showMenu is non-null; otherwise refMenuBack is
            // created but never constrained.
            showMenu?.let {
                Image(
                    painterResource(R.drawable.ic_menu_header),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = dimensionResource(R.dimen._10gkdp))
                        .clickable (
                            onClick = remember (showMenu) {
                                CVHeaderMenuClick(showMenu)
                            }
                        )
                        .constrainAs(refMenuBack, CVHeaderMenuConstraint),
                    contentScale = ContentScale.Fit
                )
            }
        }

        // Constraint helpers changed during this pass, so the layout must be remeasured
        if (scope.helpersHashCode != prevHash) {
            onHelpersChanged()
        }
    }
}
