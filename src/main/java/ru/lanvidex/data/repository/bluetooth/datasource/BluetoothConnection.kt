/*
 * Keeps one Bluetooth Low Energy GATT link to a device and turns commands into characteristic
 * reads and writes. connect resolves the device by address and opens the link. Its callback hands
 * the gatt to setGatt, which looks up one service and four characteristics, and it keeps status
 * current. sendCommand packs a ByteCommand, remembers it in command, and routes it by type to a
 * read or write on one characteristic, or to defChar. Incoming bytes reach readCharacteristic,
 * which unpacks them against the remembered command and passes the result to listener. sendCommand
 * can reach the device only after setGatt has run.
 */
package ru.lanvidex.data.repository.bluetooth.datasource

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import java.util.UUID
import ru.lanvidex.data.utils.toHexStringWithSpace
import ru.lanvidex.data.utils.tools.BytePackUnpack
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.entity.respose.EventWrapper

class BluetoothConnection(
    private val context: Context,
    private val listener: (ByteCommand, wrapper: EventWrapper<ByteArray>) -> Unit,
    val statusConnected:(Boolean) -> Unit ,
    private val loggingListener: (log: Log) -> Unit
) {

    /**
     * Shared by sendCommand for packing and by readCharacteristic for unpacking.
     */
    private var packUnpack = BytePackUnpack()
    /**
     * The most recently sent command, so every reply is unpacked as if it answered that command.
     */
    private var command: ByteCommand? = null

    private var device: BluetoothDevice? = null
    private var gatt: BluetoothGatt? = null
    private var service: BluetoothGattService? = null

    /**
     * Set from the callback's connection report; the default branch of sendCommand writes only
     * while it is true.
     */
    var status = false

    /**
     * Null until setGatt runs, or when the service lacks that characteristic.
     */
    private var defChar: BluetoothGattCharacteristic? = null
    private var netChar: BluetoothGattCharacteristic? = null
    private var modeChar: BluetoothGattCharacteristic? = null
    private var controlChar: BluetoothGattCharacteristic? = null


    fun connect(address: String){

        // The device is looked up once and reused; disconnect clears it, so the next connect
        // resolves the address again.
        if (device == null)
            device = (BluetoothAdapter.getDefaultAdapter())?.getRemoteDevice(address)

         device?.let {
             // autoConnect is false, so this asks for a direct connection, forced onto the LE
             // transport.
             it.connectGatt(
                 context,
                 false,
                 object : BluetoothCallback(
                     loggingListener = loggingListener,
                     device = it,
                     onDeviceConnected = {gatt ->
                         setGatt(gatt)
                     },
                     onReadCharacteristic = ::readCharacteristic,
                    statusConnected = {status->
                        this@BluetoothConnection.status = status
                        statusConnected.invoke(status)
                    }
                 ) {},
                 BluetoothDevice.TRANSPORT_LE
             )
         }

    }


    fun sendCommand(command: ByteCommand) {
        // Stored first so that a reply arriving through the callback is unpacked against this
        // command.
        this.command = command

        // Only the write branches and the default branch use these bytes; read branches send
        // nothing from them.
        val array = packUnpack.pack(command)

        loggingListener(
            Log(
                StatusLogs.INFO,"BluetoothConnection :${command.typeCommand.name} ["+
                        packUnpack.getByteArrayByCommand(command).toHexStringWithSpace() + "]"
            )
        )

        when (command.typeCommand){
            TypeCommand.READ_NETWORK_SETTINGS ->{
                gatt?.readCharacteristic(netChar)
            }
            TypeCommand.WRITE_NETWORK_SETTINGS ->{
                // The characteristic gets its own copy of the packed bytes.
                netChar?.value = array.copyOf()
                gatt?.writeCharacteristic(netChar)
            }
            TypeCommand.READ_MODE_SETTINGS ->{
                gatt?.readCharacteristic(modeChar)
            }
            TypeCommand.WRITE_MODE_SETTINGS ->{
                modeChar?.value = array.copyOf()
                gatt?.writeCharacteristic(modeChar)
            }
            TypeCommand.READ_CONTROL_SETTINGS ->{
                gatt?.readCharacteristic(controlChar)
            }
            TypeCommand.WRITE_CONTROL_SETTINGS ->{
                controlChar?.value = array.copyOf()
                gatt?.writeCharacteristic(controlChar)
            }
            // Nothing is sent to the device; listener gets success with an empty array at once.
            TypeCommand.FINISH_READ_CONTROLLERS ->{
                listener.invoke(command, EventWrapper.success(byteArrayOf()))
            }
            else ->{

               // An empty packed array, or status false, falls through to the error branch below.
               if (array.isNotEmpty() && status){
                   if (defChar == null) {
                       listener.invoke(command, EventWrapper.error(ConfiguratorError().setDefaultMessage("Ошибка характеристик")))
                       // Re-read the service characteristics for the next attempt
                       gatt?.let {setGatt(it)}
                       // Nothing is written, so the caller must send the command again once the
                       // characteristics are found.
                       return
                   }
                   defChar?.value = array.copyOf()
                   gatt?.writeCharacteristic(defChar)
               }
            else{
                   listener.invoke(command, EventWrapper.error(ConfiguratorError().setDefaultMessage("Обрыв соединения")))
               }

            }
        }
    }

    /**
     * Only device is cleared; gatt and the characteristics keep their values until setGatt runs
     * again.
     */
    fun disconnect(){
        gatt?.disconnect()
        device = null
    }




    /**
     * Each lookup returns null when the service or characteristic is absent, and a null service
     * leaves all four characteristics null.
     */
    private fun setGatt(bluetoothGatt: BluetoothGatt) {
        service  = bluetoothGatt.getService(UUID.fromString("000000ff-0000-1000-8000-00805f9b34fb"))
        defChar = service?.getCharacteristic(UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"))
        netChar = service?.getCharacteristic(UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"))
        modeChar = service?.getCharacteristic(UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb"))
        controlChar = service?.getCharacteristic(UUID.fromString("0000ff04-0000-1000-8000-00805f9b34fb"))


        this.gatt = bluetoothGatt
    }


    /**
     * Wired to the callback's onReadCharacteristic and receives raw bytes from the device.
     */
    private fun readCharacteristic(byteArray: ByteArray?) {
        if (byteArray == null){
            loggingListener.invoke(Log(
                StatusLogs.ERROR, "BluetoothConnection : Characteristic array  is null"
            ))
        }

      // Bytes are decoded by the last sent command, not by which characteristic produced them.
      val wrappers =  packUnpack.unPack(byteArray, command)
      listener.invoke(command!!, wrappers)
    }



}
