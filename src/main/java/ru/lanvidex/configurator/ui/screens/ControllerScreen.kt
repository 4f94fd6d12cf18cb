/*
 * Builds the controller settings screen: a header, a drop-down menu with two door-opening
 * commands, an info block filled from the nullable controller DTO, and a two-column grid of mode
 * buttons. The header and the menu share one showMenu state. Menu items send ByteCommand objects
 * through onSendCommand and then close the menu. Each grid button is wired to an OpenModeClick,
 * which puts idController on the chosen mode before passing that mode to openModeListener. When
 * controllerDto is null, the info fields stay null and the menu items send nothing.
 */
package ru.lanvidex.configurator.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.InfoAbout
import ru.lanvidex.configurator.entity.menu.ItemMenu
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.compose_function.BackPressedHandler
import ru.lanvidex.configurator.ui.widjet.BlockAbout
import ru.lanvidex.configurator.ui.widjet.BlockMenu
import ru.lanvidex.configurator.ui.widjet.CVHeader
import ru.lanvidex.configurator.utils.createAdvancedGrid
import ru.lanvidex.domain.entity.command.BaseCommand
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto

@Composable
fun ControllerScreen(  modifier: Modifier,
                        backPressed: () -> Unit,
                        openModeListener: (ItemOpenMode) -> Unit,
                        onSendCommand: (BaseCommand) -> Unit,
                        controllerDto: ControllerDto?,
                        idController: Int,
                        isActive: Boolean){

    // Passes backPressed to BackPressedHandler, the same callback that the header's onBackListener
    // calls.
    BackPressedHandler(backPressed)

    // The value is kept across recompositions. The header and BlockMenu get this same MutableState
    // object, and every menu listener sets it back to false.
    val showMenu = remember{ mutableStateOf(false) }


   Column(modifier = modifier.fillMaxWidth(),
       verticalArrangement  = Arrangement.Top,
       horizontalAlignment  = Alignment.Start) {

       CVHeader(modifier = Modifier.background(Color.White),
           headerText = "Настройки контроллера",
           showMenu = showMenu,
           onBackListener = { backPressed() })

       BlockMenu(modifier = Modifier
           .fillMaxWidth()
           .wrapContentWidth(Alignment.End),
           dropDownKey = showMenu,
           list = createMenuController(onSendCommand, showMenu, controllerDto)
       )

       BlockAbout(modifier = Modifier.padding(top = dimensionResource(id = R.dimen._2gkdp)),
           info = createInfoAbout(controllerDto))

       // createAdvancedGrid picks the buttons from isActive with isController set to true. The
       // same isActive also enables or disables every grid button below.
       val list = createAdvancedGrid(isActive = isActive,
           isController = true)

       LazyVerticalGrid(
           columns = GridCells.Fixed(2),
           modifier = Modifier.padding(dimensionResource(R.dimen._5gkdp)),
           verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._5gkdp)),
           horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen._5gkdp))
       ) {

           // Each item gets a new OpenModeClick as its click handler, holding that button and
           // idController.
           items(list) {

               BlockModeRead(
                   itemBlockButton = it,
                   enabled = isActive,
                   onClick = OpenModeClick(it, idController, openModeListener)
               )
           }
       }

   }


}

/**
 * Maps the DTO field by field: name to model, serial to serial, firmware to poControl. A null DTO
 * gives an InfoAbout with all three fields null.
 */
private fun createInfoAbout(controllerDto: ControllerDto?): InfoAbout{
    return InfoAbout(
        model = controllerDto?.name,
        serial = controllerDto?.serial,
        poControl = controllerDto?.firmware
    )
}

/**
 * Always returns the same two items. Each listener checks controllerDto for null only when
 * clicked, not when the list is built.
 */
private fun createMenuController(onSendCommand: (BaseCommand) -> Unit,
                                 showMenu: MutableState<Boolean>,
                                 controllerDto: ControllerDto?): List<ItemMenu> {
    val list = mutableListOf<ItemMenu>()

    list.add(ItemMenu(resId = R.drawable.ic_open_door,
        text = "Открыть вход",
        listener = {

            if(controllerDto != null) onSendCommand.invoke(ByteCommand(typeCommand = TypeCommand.OPEN_DOOR, entry = 0, controllerDto = controllerDto));
            showMenu.value = false }))

    // The two entries differ only in entry: 0 sends OPEN_DOOR for the entry side, 1 for the exit
    // side. The menu closes even when no command is sent.
    list.add(ItemMenu(resId = R.drawable.ic_open_door,
        text = "Открыть выход",
        listener = {

            if(controllerDto != null) onSendCommand.invoke(ByteCommand(typeCommand = TypeCommand.OPEN_DOOR, entry = 1, controllerDto = controllerDto));
            showMenu.value = false }))

    return list
}
