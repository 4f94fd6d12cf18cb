/*
 * Lists the USB devices attached to the phone and keeps that list current while a scan runs.
 * startScan reports progress, registers an attach/detach receiver, then reads UsbManager's device
 * list once; stopScan unregisters the receiver. Each UsbDevice becomes a DeviceUsbDto, enriched
 * from assetsList when a known device matches, and results leave through the two callbacks. The
 * Context is held weakly, so steps needing it are skipped once it is gone.
 */
package ru.lanvidex.data.repository.scanning.source.usb

import android.content.Context
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

import java.lang.ref.WeakReference

import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.scanning.source.BaseScanning
import ru.lanvidex.data.utils.createDriver
import ru.lanvidex.data.utils.getImageUrlByModel
import ru.lanvidex.data.utils.findDeviceByDto
import ru.lanvidex.domain.entity.configuration.device.DeviceUsbDto
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto
import ru.lanvidex.domain.repository.DbRepository

class UsbScanning(
    var dbRepo: DbRepository,
    var updateDevicesList: (List<DeviceUsbDto>) -> Unit,
    var updateProgress: (ProgressDto) -> Unit,
    var assetsList: List<LanviDexDevice>,
    val weakContext: WeakReference<Context>
) : BaseScanning {

    /**
     * Null means no receiver is held; stopScan resets it so the next startScan builds a new one.
     */
    private var usbStateReceiver: UsbAttachedReceiver? = null

    override suspend fun startScan() {
        updateProgress(ProgressDto(message = "Обновление списка устройств"))
        registerReceiver()
        getConnectedUsbDevice()
    }

    override suspend fun stopScan() {
        usbStateReceiver?.apply {
            weakContext.get()?.unregisterReceiver(this)
        }
        // Cleared even when the context is gone and unregistering was skipped.
        usbStateReceiver = null
    }


    /**
     * The cast to UsbManager is nullable, so if the context has been collected the listing is
     * skipped.
     */
    private fun getConnectedUsbDevice() {
        (weakContext.get()
            ?.getSystemService(Context.USB_SERVICE) as? UsbManager)
            ?.deviceList?.values
            ?.run {
                this@UsbScanning.updateDevicesList(
                    this.map { usbDevice -> mapUsbToDevice(usbDevice) }
                )
            }
        // Sent after the listing, or in its place, so the progress indicator always closes.
        updateProgress(ProgressDto(false))
    }


    private fun mapUsbToDevice(it: UsbDevice) = DeviceUsbDto(
        it.deviceId.toLong(),
        it.productName ?: "Unknown",
        getImageUrlByModel(it.productName ?: ""),
        isConverter = false,
        vendorId = it.vendorId,
        productId = it.productId,
        hasDriver = it.createDriver() != null
    ).apply {
        // A matching asset supplies modelName and isConverter; with no match, modelName is set
        // from model.
        findDeviceByDto(assetsList)?.run {
            this@apply.modelName = this.modelName
            this@apply.isConverter = this.isConverter
        } ?: run {
            modelName = model
        }
    }

    private fun registerReceiver() {
        if (usbStateReceiver == null)
            usbStateReceiver = UsbAttachedReceiver {
                // An attach event re-reads every connected device, while a detach event clears the
                // whole list instead of re-reading it.
                if (it)
                    getConnectedUsbDevice()
                if (!it) {
                    updateDevicesList(listOf())
                    updateProgress(ProgressDto(false))
                }
            }

        // Setup listener for device attached / detached events
        val filters = IntentFilter()
        filters.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        filters.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        weakContext.get()?.registerReceiver(
            usbStateReceiver, filters
        )
    }







}
