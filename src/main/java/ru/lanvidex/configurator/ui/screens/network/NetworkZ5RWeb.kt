/*
 * Renders an editable form for the network settings of a ConfigNetworkZ5RWeb and returns the
 * edited config through onSave. NetworkZ5RWeb keeps one MutableState seeded from base. A
 * four-option radio sets the connection index, and a when block shows the private block for that
 * index. Every block reads and writes that same MutableState and replaces the whole config with a
 * copy on each edit, so Compose recomposes. Nothing goes to the caller until the save button
 * passes state.value to onSave.
 */
package ru.lanvidex.configurator.ui.screens.network

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVBoxDropDown
import ru.lanvidex.configurator.ui.widjet.CVBoxRadioFour
import ru.lanvidex.configurator.ui.widjet.CVTextWithChecker
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.CustomTextFiled
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.config.ConfigNetworkZ5RWeb

/**
 * The modifier order matters: scroll first, so the whole card scrolls. The first padding then
 * makes a margin outside the clip, so the white rounded card is inset. The second padding runs
 * inside the card and indents its content.
 */
@Composable
fun NetworkZ5RWeb(
    modifier: Modifier = Modifier,
    base: ConfigNetworkZ5RWeb,
    onSave: (BaseConfiguration) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(
                start = dimensionResource(R.dimen._4gkdp),
                top = dimensionResource(R.dimen._5gkdp),
                end = dimensionResource(R.dimen._4gkdp)
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen._3gkdp)))
            .background(Color.White)
            .padding(
                start = dimensionResource(R.dimen._7gkdp),
                end = dimensionResource(R.dimen._7gkdp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // remember has no key, so state is built once from the first base. If a different base
        // arrives while this stays in composition, it is ignored and the earlier edits remain.
        val state = remember { mutableStateOf(base) }
        // position reads the edited index from state. listText comes from base, because the option
        // labels are never edited. Choosing an option stores its index, and the next recomposition
        // swaps the block below.
        CVBoxRadioFour(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen._5gkdp))
                .wrapContentHeight(),
            position = state.value.connection,
            listText = base.listConnection,
            onChoose = {
                state.value = state.value.copy(connection = it)
            }
        )
        Divider(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen._4gkdp),
                    top = dimensionResource(R.dimen._5gkdp),
                    end = dimensionResource(R.dimen._4gkdp)
                ),
            color = Color.LightGray,
            thickness = dimensionResource(id = R.dimen._1gkdp)
        )
        // The indices map as 0 to Ethernet, 1 to Wi-Fi, 2 to 3G and 3 to 4G. Any other index shows
        // no block, but the save button is still drawn. Switching the connection does not clear
        // the other sub-configs, so onSave receives all of them as last edited.
        when(state.value.connection){
            0 -> BlockEthernetZ5RNet(state = state)
            1 -> BlockWifiZ5RNet(state = state)
            2 -> Block3GZ5RNet(state = state)
            3 -> Block4GZ5RNet(state = state)
        }
        // The click reads state.value when pressed, so onSave gets the config with every edit made
        // so far.
        CustomButton(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen._10gkdp), bottom = dimensionResource(id = R.dimen._10gkdp))
                .align(Alignment.CenterHorizontally)
                .width(dimensionResource(id = R.dimen._100gkdp)),
            onClick = { onSave(state.value) },
            text = "Сохранить"
        )
    }
}

/**
 * Shows a DHCP checkbox for the LAN config, then the static address fields only while DHCP is off.
 */
@Composable
private fun BlockEthernetZ5RNet(
    modifier: Modifier = Modifier,
    state: MutableState<ConfigNetworkZ5RWeb>
) {
    Column(
        modifier = modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val netWorkLan = state.value.netWorkLan
        // A null netWorkLan counts as DHCP off, so the static fields appear. Edits to them then
        // have no effect, because netWorkLan?.copy on null yields null and the sub-config stays
        // null.
        val useDhcp = netWorkLan?.useDhcp ?: false
        CVTextWithChecker(
            modifier = Modifier.fillMaxWidth(),
            checked = useDhcp,
            text = "DHCP",
            callback = { state.value = state.value.copy(netWorkLan = state.value.netWorkLan?.copy(useDhcp = it)) }
        )
        // Turning DHCP on only hides these fields. The ip, mask, gateway and dns values stay in
        // the state and are saved together with useDhcp = true.
        if(!useDhcp){
            // Each callback reads state.value when it runs, not a value captured at composition,
            // so every edit builds on the newest config. Two quick changes in a row therefore do
            // not overwrite each other.
            CustomTextFiled(
                label = "IP",
                value = state.value.netWorkLan?.ip,
                onValueChange = { state.value = state.value.copy(
                    netWorkLan = state.value.netWorkLan?.copy(ip = it)) }
            )
            CustomTextFiled(
                label = "Маска Подсети",
                value = state.value.netWorkLan?.mask,
                onValueChange = { state.value = state.value.copy(
                    netWorkLan = state.value.netWorkLan?.copy(mask = it)) }
            )
            CustomTextFiled(
                label = "Шлюз",
                value = state.value.netWorkLan?.gateWay,
                onValueChange = { state.value = state.value.copy(
                    netWorkLan = state.value.netWorkLan?.copy(gateWay = it)) }
            )
            CustomTextFiled(
                label = "Dns",
                value = state.value.netWorkLan?.dns,
                onValueChange = { state.value = state.value.copy(
                    netWorkLan = state.value.netWorkLan?.copy(dns = it)) }
            )
        }
    }
}

/**
 * Shows network name, encryption and key as plain text fields, since isNumber = false. The DHCP
 * checkbox and static fields for netWorkWLan follow, using the same rules as the LAN block.
 */
@Composable
private fun BlockWifiZ5RNet(
    modifier: Modifier = Modifier,
    state: MutableState<ConfigNetworkZ5RWeb>
) {
    Column(
        modifier = modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomTextFiled(
            label = "Сеть",
            value = state.value.netWorkWLan?.ssid,
            onValueChange = { state.value = state.value.copy(
                netWorkWLan = state.value.netWorkWLan?.copy(ssid = it)) },
            isNumber = false
        )
        // Encryption is typed as free text here, not picked from a list.
        CustomTextFiled(
            label = "Шифрование",
            value = state.value.netWorkWLan?.encrypt,
            onValueChange = { state.value = state.value.copy(
                netWorkWLan = state.value.netWorkWLan?.copy(encrypt = it)) },
            isNumber = false
        )
        CustomTextFiled(
            label = "Пароль сети",
            value = state.value.netWorkWLan?.key,
            onValueChange = { state.value = state.value.copy(
                netWorkWLan = state.value.netWorkWLan?.copy(key = it)) },
            isNumber = false
        )
        // A null netWorkWLan shows DHCP as off, and, as in the LAN block, edits to a null
        // netWorkWLan are dropped.
        val useDhcp = state.value.netWorkWLan?.useDhcp ?: false
        CVTextWithChecker(
            modifier = Modifier.fillMaxWidth(),
            checked = useDhcp,
            text = "DHCP",
            callback = { state.value = state.value.copy(netWorkWLan = state.value.netWorkWLan?.copy(useDhcp = it)) }
        )
        // The static fields hide only while useDhcp is true. Their values stay in netWorkWLan and
        // are saved with it.
        if(!useDhcp){
            CustomTextFiled(
                label = "IP",
                value = state.value.netWorkWLan?.ip,
                onValueChange = { state.value = state.value.copy(
                    netWorkWLan = state.value.netWorkWLan?.copy(ip = it)) }
            )
            CustomTextFiled(
                label = "Маска Подсети",
                value = state.value.netWorkWLan?.mask,
                onValueChange = { state.value = state.value.copy(
                    netWorkWLan = state.value.netWorkWLan?.copy(mask = it)) }
            )
            CustomTextFiled(
                label = "Шлюз",
                value = state.value.netWorkWLan?.gateWay,
                onValueChange = { state.value = state.value.copy(
                    netWorkWLan = state.value.netWorkWLan?.copy(gateWay = it)) }
            )
            CustomTextFiled(
                label = "Dns",
                value = state.value.netWorkWLan?.dns,
                onValueChange = { state.value = state.value.copy(
                    netWorkWLan = state.value.netWorkWLan?.copy(dns = it)) }
            )
        }
    }
}

/**
 * Lets the user pick a device from a list and enter APN, login and password for netWork3G. Unlike
 * the Ethernet and Wi-Fi blocks, state is the first parameter here.
 */
@Composable
private fun Block3GZ5RNet(
    state: MutableState<ConfigNetworkZ5RWeb>,
    modifier: Modifier = Modifier
) {
    // If netWork3G or its devicesList is null, the dropdown gets an empty list.
    val devicesList = state.value.netWork3G?.devicesList ?: listOf()
    // The dropdown's open flag belongs to this block. When the connection index changes away from
    // 2, the block leaves composition and the flag is lost. It starts closed the next time the
    // block is shown.
    val expanded = remember { mutableStateOf(false) }
    Column(
        modifier = modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // selectedOption may be null and is passed on as is. The chosen value is written back only
        // when netWork3G is not null.
        CVBoxDropDown(
            dropDown = expanded,
            position = state.value.netWork3G?.selectedOption,
            text = "Устройства",
            listDropDown = devicesList,
            onChoose = { state.value = state.value.copy(netWork3G = state.value.netWork3G?.copy(selectedOption = it)) }
        )
        CustomTextFiled(
            label = "APN",
            value = state.value.netWork3G?.apn,
            onValueChange = { state.value = state.value.copy(
                netWork3G = state.value.netWork3G?.copy(apn = it)) },
            isNumber = false
        )
        CustomTextFiled(
            label = "Логин",
            value = state.value.netWork3G?.user,
            onValueChange = { state.value = state.value.copy(
                netWork3G = state.value.netWork3G?.copy(user = it)) },
            isNumber = false
        )
        CustomTextFiled(
            label = "Пароль",
            value = state.value.netWork3G?.pass,
            onValueChange = { state.value = state.value.copy(
                netWork3G = state.value.netWork3G?.copy(pass = it)) },
            isNumber = false
        )
    }
}

/**
 * Follows the same pattern as the 3G block, with its own expanded flag. For netWork4G it shows
 * only the device dropdown and APN, with no login or password fields.
 */
@Composable
private fun Block4GZ5RNet(
    state: MutableState<ConfigNetworkZ5RWeb>,
    modifier: Modifier = Modifier
) {
    // A null netWork4G or a null device list gives an empty dropdown.
    val devicesList = state.value.netWork4G?.devicesList ?: listOf()
    val expanded = remember { mutableStateOf(false) }
    Column(
        modifier = modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CVBoxDropDown(
            dropDown = expanded,
            position = state.value.netWork4G?.selectedOption,
            text = "Устройства",
            listDropDown = devicesList,
            onChoose = { state.value = state.value.copy(netWork4G = state.value.netWork4G?.copy(selectedOption = it)) }
        )
        // The APN is plain text, and edits are dropped while netWork4G is null.
        CustomTextFiled(
            label = "APN",
            value = state.value.netWork4G?.apn,
            onValueChange = { state.value = state.value.copy(
                netWork4G = state.value.netWork4G?.copy(apn = it)) },
            isNumber = false
        )
    }
}
