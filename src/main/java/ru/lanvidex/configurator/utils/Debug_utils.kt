/*
 * Builds hard-coded controller lists: one of ControllerDto objects that carry only a name, and one
 * of ItemBlockButton entries that pair each name with a drawable. Each call allocates a new list
 * and new objects, so a caller can change or reorder its result without affecting later callers.
 * The two lists are not linked in code and share only name strings. The button list holds ten
 * entries and the model list holds seven.
 */
package ru.lanvidex.configurator.utils

import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.open.ItemBlockButton
import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto

/**
 * Returns seven ControllerDto objects with only name set, so every other field keeps its
 * constructor default. Matrix-III Net, CP Z-2 EH K Relay and Z-9 EHT Net are in the button list
 * below but not here.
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
 * Every entry shares the same icon and the CONTROLLER type, and differs only in name and
 * imageModel drawable. The trailing 0 and true are positional arguments. Kotlin allows them after
 * named ones because each named argument sits in its own parameter position, so they fill the
 * fifth and sixth constructor parameters. Entries keep the order written here.
 */
fun createListControllers(): ArrayList<ItemBlockButton> {
    return arrayListOf(
        ItemBlockButton(
            iconImage = R.drawable.ic_def_controller,
            imageModel = R.drawable.im_matrix_ii,
            name = "Matrix-II Net",
            type = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            iconImage = R.drawable.ic_def_controller,
            imageModel = R.drawable.im_matrix_vi,
            name = "Matrix-VI EH K Wi-Fi",
            type = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            iconImage = R.drawable.ic_def_controller,
            imageModel = R.drawable.im_z5r_net,
            name = "Z-5R Net",
            type = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            iconImage = R.drawable.ic_def_controller,
            imageModel = R.drawable.im_z5rnet16k,
            name = "Z-5R Net 16k",
            type = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            iconImage = R.drawable.ic_def_controller,
            imageModel = R.drawable.im_z5rwifi,
            name = "Z-5R Wi-Fi",
            type = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            iconImage = R.drawable.ic_def_controller,
            imageModel = R.drawable.im_guard_net,
            name = "Guard Net",
            type = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            iconImage = R.drawable.ic_def_controller,
            imageModel = R.drawable.im_matrix_iii,
            name = "Matrix-III Net",
            type = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            iconImage = R.drawable.ic_def_controller,
            imageModel = R.drawable.im_eurolock,
            name = "EuroLock",
            type = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            iconImage = R.drawable.ic_def_controller,
            imageModel = R.drawable.im_cp_z2,
            name = "CP Z-2 EH K Relay",
            type = ItemOpenMode.CONTROLLER,
            0,
            true
        ),
        ItemBlockButton(
            iconImage = R.drawable.ic_def_controller,
            imageModel = R.drawable.im_z9_eht_net,
            name = "Z-9 EHT Net",
            type = ItemOpenMode.CONTROLLER,
            0,
            true
        )
    )
}
