/*
 * Shows a controller's time zones under a header. On the first composition where dto is present,
 * it asks the controller for its zones through sendCommand. Once the zones parameter is non-null
 * and carries a list, that list fills a padded LazyColumn below the header. System back presses
 * and the header arrow both go to backPressed. Each row's content, and the writes it sends, come
 * from ZonesScreenItems with the same sendCommand and dto.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.compose_function.BackPressedHandler
import ru.lanvidex.configurator.ui.widjet.CVHeader
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.PackageZones

/**
 * The controller's time zones; tapping one opens its edit dialog, whose save writes that zone.
 */
@Composable
fun ZonesScreen(
    modifier: Modifier,
    dto: ControllerDto?,
    sendCommand: (ByteCommand) -> Unit,
    backPressed: () -> Unit,
    zones: PackageZones?
) {
    BackPressedHandler(ZonesScreenBackPressed(backPressed))
    // Read the zones once, as soon as the controller is known
    val stateBl: MutableState<Boolean> = remember { mutableStateOf(true) }
    // The flag is remembered across recompositions, so the command goes out once. If dto is null
    // at first, the flag stays true and the read fires on the first composition that has a
    // controller. The remember has no key, so a later, different dto triggers no new read.
    if (stateBl.value && dto != null) {
        sendCommand(ByteCommand(TypeCommand.READ_ZONES, controllerDto = dto))
        stateBl.value = false
    }
    ConstraintLayout(modifier = modifier.fillMaxSize()) {
        val (header, list) = createRefs()

        CVHeader(
            modifier = Modifier
                .constrainAs(header, ZonesScreenFillLayout)
                .background(color = Color.White),
            headerText = "Временные зоны",
            onBackListener = ZonesScreenBackPressed(backPressed)
        )
        // The list appears only after the controller reply supplies it.
        zones?.list?.also { zoneList ->
            LazyColumn(
                modifier = Modifier
                    .constrainAs(list) {
                        // Pinned below the header and spanning the full width between the parent's
                        // edges.
                        top.linkTo(header.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(
                        start = dimensionResource(R.dimen._4gkdp),
                        top = dimensionResource(R.dimen._5gkdp),
                        end = dimensionResource(R.dimen._4gkdp),
                    ),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen._4gkdp)),
                content = ZonesScreenItems(zoneList, sendCommand, dto)
            )
        }
    }
}
