package ru.lanvidex.configurator.ui.components.network_scan

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlinx.coroutines.delay
import ru.lanvidex.configurator.ui.widjet.NoDiskCacheRequest
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.converter.StatusConverter

/**
 * Pieces the older network scan card and screen call. The card mirrors the live scan card
 * (DeviceItemConstraintLayout): title on top, image under it on the left, model, ip and serial in
 * a column beside the image, status dot in the top-end corner.
 */
internal class ConverterItemOpenMenu(private val dropDownMenu: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        dropDownMenu.value = true
    }
}

internal class ConverterItemDismissMenu(private val dropDownMenu: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        dropDownMenu.value = false
    }
}

/** The one menu item: deletes the device, then closes the menu. */
@Composable
internal fun NetScanScreenConverterItemDropdownContent(
    onDellConverter: (Device) -> Unit,
    device: Device,
    dropDownMenu: MutableState<Boolean>
) {
    Text(
        modifier = Modifier.clickable {
            onDellConverter(device)
            // Closed by hand here, because a tap on a menu item does not close the dropdown by
            // itself. The device is reported before the flag drops.
            dropDownMenu.value = false
        },
        text = "Удалить"
    )
}

/**
 * The title is anchored to the parent's top-start. The image and the model column hang off its
 * bottom edge.
 */
internal object ConverterItemHeaderFill : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}

/**
 * The image sits under the title, so a taller title pushes the image down instead of overlapping
 * it.
 */
internal class ConverterItemImageConstraint(private val header: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(header.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}

internal val ConverterItemImageLoading = NoDiskCacheRequest

internal class ConverterItemModelConstraint(
    private val img: ConstrainedLayoutReference,
    private val header: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The model is tied to the title's bottom, like the image, so the text column starts level
        // with the image's top edge.
        constrainAs.top.linkTo(header.bottom)
        constrainAs.start.linkTo(img.end)
    }
}

/**
 * The IP shares the model's start edge, and the serial shares the IP's, which forms one
 * left-aligned column.
 */
internal class ConverterItemIpConstraint(private val model: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(model.bottom)
        constrainAs.start.linkTo(model.start)
    }
}

internal class ConverterItemSerialConstraint(private val ip: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(ip.bottom)
        constrainAs.start.linkTo(ip.start)
    }
}

/**
 * Tied only to the parent. The status dot stays in the top-end corner whatever the text column
 * does.
 */
internal object ConverterItemStatusFill : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}

/**
 * ESP touch progress: counts 2, 4, … 100, one step a second (as the scanning repository's
 * updateEspPercent does), so the bar fills in 50 s.
 */
internal suspend fun progressAnimation(progressCount: MutableIntState) {
    // The count starts from whatever value the caller left. From 0 it takes 50 steps to reach 100.
    // From an odd start it ends at 101.
    while (progressCount.intValue < 100) {
        // The step comes before the wait, so the first 2 % shows at once.
        progressCount.intValue += 2
        // delay suspends cancellably, so cancelling the calling coroutine stops the count mid-way.
        delay(1000L)
    }
}

/** The live dialogs take DeviceIpDto; the older scan screen holds Device. */
internal fun Device.toDeviceIpDto() = DeviceIpDto(
    id = id, model = model, modelName = Device.getShowedModel(model), savedName = name,
    isConverter = isZ397(), isOnline = status == StatusConverter.ONLINE, login = login,
    password = password, ip = ip, serial = serial, version = version, mac = mac
)

/**
 * A null mac becomes "". isOnline, isConverter and modelName are not passed back, and typeConnect
 * is worked out again from model and version.
 */
internal fun DeviceIpDto.toDevice() = Device(
    id = id, name = savedName, ip = ip, version = version, mac = mac ?: "", model = model,
    serial = serial, login = login, password = password,
    typeConnect = Device.getTypeConnect(model, version)
)
