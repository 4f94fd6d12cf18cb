package ru.lanvidex.configurator.utils

import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.open.ItemBlockButton
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto

/**
 * Demo list of seven controller models, each with only a name set; the returned list is new and
 * mutable on every call.
 */
fun createListModel(): ArrayList<ControllerDto> {
    return arrayListOf(
        ControllerDto(
            name = "Matrix-II Net"),

        ControllerDto(
            name = "Matrix-VI EH K Wi-Fi"),
    
        ControllerDto(
            name = "Z-5R Net"),
    
        ControllerDto(
            name = "Z-5R Net 16k"),
    
        ControllerDto(
            name = "Z-5R Wi-Fi"),
    
        ControllerDto(
            name = "Guard Net"),
    
        ControllerDto(
            name = "EuroLock")
        )
}

/**
 * Demo catalogue of ten controller buttons, including three names not in createListModel; every
 * entry uses the CONTROLLER mode and the same default drawable.
 */
fun createListControllers(): ArrayList<ItemBlockButton> {
    return arrayListOf(
        ItemBlockButton(
            drawableId = R.drawable.ic_def_controller,
            icon = R.drawable.im_matrix_ii,
            textId = "Matrix-II Net",
            mode = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            drawableId = R.drawable.ic_def_controller,
            icon = R.drawable.im_matrix_vi,
            textId = "Matrix-VI EH K Wi-Fi",
            mode = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            drawableId = R.drawable.ic_def_controller,
            icon = R.drawable.im_z5r_net,
            textId = "Z-5R Net",
            mode = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            drawableId = R.drawable.ic_def_controller,
            icon = R.drawable.im_z5rnet16k,
            textId = "Z-5R Net 16k",
            mode = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            drawableId = R.drawable.ic_def_controller,
            icon = R.drawable.im_z5rwifi,
            textId = "Z-5R Wi-Fi",
            mode = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            drawableId = R.drawable.ic_def_controller,
            icon = R.drawable.im_guard_net,
            textId = "Guard Net",
            mode = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            drawableId = R.drawable.ic_def_controller,
            icon = R.drawable.im_matrix_iii,
            textId = "Matrix-III Net",
            mode = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            drawableId = R.drawable.ic_def_controller,
            icon = R.drawable.im_eurolock,
            textId = "EuroLock",
            mode = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            drawableId = R.drawable.ic_def_controller,
            icon = R.drawable.im_cp_z2,
            textId = "CP Z-2 EH K Relay",
            mode = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            drawableId = R.drawable.ic_def_controller,
            icon = R.drawable.im_z9_eht_net,
            textId = "Z-9 EHT Net",
            mode = ItemOpenMode.CONTROLLER,
            0,
            true
        )
    )
}
