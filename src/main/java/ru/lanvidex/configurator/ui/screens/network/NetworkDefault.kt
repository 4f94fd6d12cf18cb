/*
 * Renders a scrollable white card with a form for editing a network configuration, and passes the
 * edited copy to onSave. One saveable ConfigNetwork state is seeded from base. Each control
 * replaces that state with a copy that differs in a single field. Each section appears only when
 * its fields are non-null. The static-address and proxy fields also depend on toggles held in the
 * same state.
 */
package ru.lanvidex.configurator.ui.screens.network

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.ui.widjet.CVBoxRadio
import ru.lanvidex.configurator.ui.widjet.CVTextWithChecker
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.CustomTextFiled
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork

@Composable
fun NetworkDefault(
    modifier: Modifier = Modifier,
    base: ConfigNetwork,
    onSave: (BaseConfiguration) -> Unit
) {
    val scrollState = rememberScrollState()
    // Padding applied before clip and background leaves a margin outside the rounded white card,
    // while the padding applied after them insets the content inside it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .padding(
                start = dimensionResource(id = R.dimen._4gkdp),
                top = dimensionResource(id = R.dimen._5gkdp),
                end = dimensionResource(id = R.dimen._4gkdp)
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen._3gkdp)))
            .background(Color.White)
            .padding(
                start = dimensionResource(id = R.dimen._7gkdp),
                end = dimensionResource(id = R.dimen._7gkdp)
            )

    ) {
        // Because rememberSaveable gets no keys, base only seeds the first composition; a
        // different base passed later does not reset the edits already held here.
        val config: MutableState<ConfigNetwork> = rememberSaveable { mutableStateOf(base) }
        // The radio row's visibility is decided by base, but its position comes from the edited
        // state. onChoose stores the chosen index as a string, so picking position 1 stores "1",
        // which reveals the Wi-Fi fields below.
        if (base.conn != null) {
            val conn = config.value.conn.getInt()
            CVBoxRadio(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen._5gkdp))
                    .height(dimensionResource(R.dimen._20gkdp)),
                position = conn,
                textSecond = "Ethernet", textFirst = "WiFi",
                onChoose = { config.value = config.value.copy(conn = it.toString()) },
            )
        }
        // Wi-Fi credentials are shown for Wi-Fi connections or for devices without a connection type
        if ((config.value.conn == null && config.value.ssid != null) || config.value.conn == "1") {
            CustomTextFiled(
                label = "Сеть",
                value = config.value.ssid,
                onValueChange = { config.value = config.value.copy(ssid = it) },
                isNumber = false
            )
            CustomTextFiled(
                label = "Пароль сети",
                value = config.value.key,
                onValueChange = { config.value = config.value.copy(key = it) },
                isNumber = false
            )
        }

        // When useDhcp is null, the whole addressing section is hidden. The !! reads that follow
        // depend on this check within the same composition.
        if (config.value.useDhcp != null) {
            CVTextWithChecker(
                modifier = Modifier.fillMaxWidth(),
                checked = config.value.useDhcp!!,
                text = "DHCP",
                callback = { config.value = config.value.copy(useDhcp = it) }
            )
            // The static IP, mask, gateway and DNS fields are shown only while DHCP is off. Their
            // values remain in the state while hidden, so they are still passed on save.
            if (!config.value.useDhcp!!) {
                CustomTextFiled(
                    label = "IP",
                    value = config.value.ip,
                    onValueChange = { config.value = config.value.copy(ip = it) }
                )
                CustomTextFiled(
                    label = "Маска Подсети",
                    value = config.value.mask,
                    onValueChange = { config.value = config.value.copy(mask = it) }
                )
                CustomTextFiled(
                    label = "Шлюз",
                    value = config.value.gateWay,
                    onValueChange = { config.value = config.value.copy(gateWay = it) }
                )
                CustomTextFiled(
                    label = "Dns",
                    value = config.value.dns,
                    onValueChange = { config.value = config.value.copy(dns = it) }
                )
            }
        }

        // Unlike the DHCP block, this block tests useProxy with == true rather than !!, so the
        // toggle state never needs a forced unwrap.
        if (config.value.useProxy != null) {
            CVTextWithChecker(
                modifier = Modifier.fillMaxWidth(),
                checked = config.value.useProxy == true,
                text = "HTTP прокси",
                callback = { config.value = config.value.copy(useProxy = it) }
            )
            if (config.value.useProxy == true) {
                CustomTextFiled(
                    label = "Aдрес прокси сервера",
                    value = config.value.proxyaddr,
                    onValueChange = { config.value = config.value.copy(proxyaddr = it) }
                )
                // The stored port is numeric, so each edit is converted with getInt, and the field
                // shows the number's text form rather than the exact characters typed.
                CustomTextFiled(
                    label = "Порт прокси сервера",
                    value = config.value.proxyport.toString(),
                    onValueChange = { config.value = config.value.copy(proxyport = it.getInt()) }
                )
            }
        }

        // The click lambda reads config.value at click time, so onSave receives every edit made so
        // far. The state is left as it is after saving.
        CustomButton(
            Modifier
                .padding(
                    top = dimensionResource(R.dimen._10gkdp),
                    bottom = dimensionResource(R.dimen._10gkdp)
                )
                .align(Alignment.CenterHorizontally)
                .width(dimensionResource(R.dimen._100gkdp)),
            { onSave(config.value) },
            "Сохранить"
        )
    }
}
