/*
 * Finds devices on the local network over UDP and keeps their online status current for the
 * caller. startScan broadcasts a probe, stores the replies through dbRepo, and marks each stored
 * device online when a reply matches its model, serial and IP. It then pushes the list through
 * updateDevicesList and hands off to startPing, which polls every stored IP on an IO coroutine
 * every two seconds until stopPing clears the flag and cancels the job. scanNetworkByIp takes the
 * same path with a subnet scan in place of the broadcast, and every reply is parsed by
 * mapDatagramToDeviceDto.
 */
package ru.lanvidex.data.repository.scanning.source.network

import android.content.Context
import java.lang.ref.WeakReference
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toList
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.scanning.source.BaseScanning
import ru.lanvidex.data.utils.getImageUrlByModel
import ru.lanvidex.data.utils.isInternetAvailable
import ru.lanvidex.data.utils.replaceCharsInModel
import ru.lanvidex.data.utils.findDeviceByDto
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.domain.entity.WiFiCharacteristic
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.repository.DbRepository

/**
 * The callbacks run in whatever context the calling method uses; inside the polling loop of
 * startPing that is Dispatchers.IO, so receivers must not assume the main thread.
 */
class NetworkScanning(
    var dbRepo: DbRepository,
    var updateDevicesList: (List<DeviceIpDto>) -> Unit,
    var updateProgress: (progress: ProgressDto) -> Unit,
    var assetsList: List<LanviDexDevice>,
    val weakContext: WeakReference<Context>
) : BaseScanning {

    @Volatile
    private var scanning = false //(Thread safe Boolean)
    /**
     * Holds the polling loop started by startPing so stopPing can cancel it from outside; null
     * when no loop is running.
     */
    private var jobAvailable: Job? = null //Job pingAll
//------------------------------------------------------------------------------------------------------------

    override suspend fun startScan() {
        // Stops any earlier polling loop first so it does not keep pushing lists alongside the new
        // broadcast.
        stopPing()
        scanning = true
        if (!isInternetAvailable(weakContext)) {
            updateProgress(ProgressDto(false))
            return
        }
        updateProgress(ProgressDto(message = "Обновление списка устройств"))
        val dbList = dbRepo.getAllIpDevices()
        // toList suspends until the broadcast flow ends, which happens only after a receive times
        // out, so this step takes at least five seconds.
        val broadcastList = startBroadcast().toList()
        dbRepo.updateIpDevicesDto(broadcastList)
        dbList.onEach {
            it.isOnline = existDeviceList(broadcastList, it)
        }
        // Skips pushing the list if stopScan cleared the flag while the broadcast was still
        // waiting for replies.
        if (scanning) updateDevicesList(dbList)
        updateProgress(ProgressDto(false))
        // startPing joins its job, so startScan does not return until stopPing cancels the polling
        // loop.
        startPing()
    }

    internal suspend fun startPing() {
        scanning = true
        jobAvailable = CoroutineScope(Dispatchers.IO).launch {
            while (scanning){
                val dbList = dbRepo.getAllIpDevices()
                val resultList = HashSet<DeviceIpDto>()
                // IPs are pinged one after another, each waiting up to sendDatagram's 2-second
                // timeout, so a pass over five silent devices takes about 10 seconds before the
                // 2-second pause.
                dbList.forEach { pingIpByUdp(it.ip).collect(PingResultCollector(resultList)) }
                dbList.onEach {
                    it.isOnline = existDeviceList(resultList, it)
                }
                if (scanning) updateDevicesList(dbList)
                delay(2000L)
            }
        }
        jobAvailable?.join()
    }

    internal fun stopPing(){
        scanning = false
        jobAvailable?.cancel()
        jobAvailable = null
    }

    override suspend fun stopScan() {
        stopPing()
        updateProgress(ProgressDto(false))
    }

    suspend fun scanNetworkByIp(ip: String) {
        stopPing()
        if (!isInternetAvailable(weakContext)) {
            updateProgress(ProgressDto(false))
            return
        }
        updateProgress(ProgressDto(message = "Поиск устройств в подсети ${ip.substringBeforeLast(".")} .."))
        val devices = getLocalNetworkDevices(ip)
        dbRepo.updateIpDevicesDto(devices)
        val dbList = dbRepo.getAllIpDevices()
        dbList.onEach { it.isOnline = existDeviceList(devices, it) }
        updateDevicesList(dbList)
        updateProgress(ProgressDto(false))
        startPing()
    }

    suspend fun pingByIp(ip: String, updateDevice: (device: DeviceIpDto) -> Unit){
        if (!isInternetAvailable(weakContext)) {
            updateProgress(ProgressDto(false))
            return
        }
        pingIpByUdp(ip).collect(PingCollector(updateDevice))
        updateProgress(ProgressDto(false))
    }

    suspend fun addDevice(device: DeviceIpDto) {
        if (!isInternetAvailable(weakContext)) return
        dbRepo.addDevice(device)
        startScan()
    }

    suspend fun sendWiFiCharacteristic(wifi: WiFiCharacteristic, context: Context) {
        coroutineScope { sendWiFiCharacteristicBody(context, this@NetworkScanning, wifi) }
    }

    /**
     * count rises by 2 each second, so 50 updates reach 100 after about 50 seconds, and then the
     * progress indicator is cleared.
     */
    internal suspend fun updateEspPercent() {
        var count = 0
        while (count < 100){
            count += 2
            updateProgress(ProgressDto(true, "Обновление Wifi контроллеров", count))
            delay(1000L)
        }
        updateProgress(ProgressDto(false))
    }

    internal suspend fun startEspTouch(wifi: WiFiCharacteristic, context: Context): Boolean =
        coroutineScope { startEspTouchBody(wifi, context, this@NetworkScanning) }

    //Пытальцы пинговать адрес маршрутизатора, пока он 1 раз не залинкуется :)
    internal suspend fun espTouch(ip: String?) {
        // The loop runs while touchResult is true and count is below 15; both are passed by
        // reference to EspTouchCollector, so the loop ends through the changes the collector makes
        // to them.
        val touchResult = Ref.BooleanRef().apply { element = true }
        val count = Ref.IntRef()
        // A null address returns at once without sending any ping.
        if (ip == null) return
        while (touchResult.element && count.element < 15){
            delay(200L)
            pingIpByUdp(ip).collect(EspTouchCollector(touchResult, this, count))
        }
    }
//------------------------------------------------------------------------------------------------------------

    private fun existDeviceList(list: Collection<DeviceIpDto>, item: DeviceIpDto): Boolean {
        for (device in list) {
            // Both models go through replaceCharsInModel, so they are compared in the same
            // normalized form; serial and IP must also be equal.
            if (device.model.replaceCharsInModel() == item.model.replaceCharsInModel() &&
                device.serial == item.serial && device.ip == item.ip)
                return true
        }
        return false
    }
//------------------------------------------------------------------------------------------------------------
    private suspend fun startBroadcast(): Flow<DeviceIpDto> = flow {
        // Looking up the broadcast address may block, so it runs on the IO dispatcher.
        val address = withContext(Dispatchers.IO) { broadcastAddress() }
        val searchText = "SEEK Z397IP".toByteArray()
        val socket = DatagramSocket()
        socket.broadcast = true
        // Each receive waits at most 5 seconds; the loop below has no other exit, so the timeout
        // exception and the catch block are the normal way a broadcast ends, and each one writes
        // an error log entry.
        socket.soTimeout = 5000
        val packet = DatagramPacket(searchText, searchText.size, address, 9000)
        socket.send(packet)
        try {
            //Replies are read until the socket times out
            while (true) {
                // A new buffer is used for each reply because mapDatagramToDeviceDto turns the
                // whole data array into text.
                val buffer = ByteArray(1024)
                val responsePacket = DatagramPacket(buffer, buffer.size)
                socket.receive(responsePacket)
                val deviceDto = mapDatagramToDeviceDto(responsePacket)
                emit(deviceDto)
            }
        } catch (e: Exception) {
            ConfiguratorError().setErrorMessage(e).apply {
                dbRepo.updateLog(Log(StatusLogs.ERROR, longMessage))
            }
            e.printStackTrace()
            socket.apply {
                close() //Close DatagramSocket
                if (!isClosed) close()
            }
        }
    }.flowOn(Dispatchers.IO)
//------------------------------------------------------------------------------------------------------------

    private suspend fun getLocalNetworkDevices(ip: String): List<DeviceIpDto> =
        coroutineScope { with(LocalNetworkDevicesScan(ip, this@NetworkScanning)) { scan() } }

//Пингуем любой IP в подсети 255.255.255 порт 58000 a в ответ получаем DeviceIpDto
private suspend fun pingIpByUdp(ipAddress: String): Flow<DeviceIpDto> = flow {
    // Each call emits exactly one DTO: either the parsed reply or a fallback that carries only the
    // IP and an empty imageUrl.
    val socket = DatagramSocket()
    try {
        // Uses the default 2000 ms timeout, so a silent host takes about two seconds to fall
        // through to the fallback.
        val datagramPacket = sendDatagram(ipAddress, socket)
        val device = mapDatagramToDeviceDto(datagramPacket)
        emit(device)
        socket.close()
    } catch (e: Exception) {
        ConfiguratorError().setErrorMessage(e).apply {
            dbRepo.updateLog(Log(StatusLogs.ERROR, longMessage))
        }
        e.printStackTrace()
        //termination close of UDP socket
        socket.close()
        //Если данные не получили или скорее всего не отправили просто вернем DeviceIpDto(ip = ipAddress)
        emit(DeviceIpDto(imageUrl = "", ip = ipAddress))
    }
}.flowOn(Dispatchers.IO)
//------------------------------------------------------------------------------------------------------------

    //Отправка Датаграммы на адрес IP:58000 (port 58000 должен быть доступен)
    internal suspend fun sendDatagram(host: String, socket: DatagramSocket, soTimeout: Int = 2000)
    : DatagramPacket = coroutineScope {
        withContext(Dispatchers.IO) {
            val data = "SEEK ".toByteArray()
            val sendPacket = DatagramPacket(data, data.size, InetAddress.getByName(host), 58000)
            //Setting timeout value for socket to confirm result
            socket.soTimeout = soTimeout
            socket.send(sendPacket)
            val buffer = ByteArray(1024)
            val receivePacket = DatagramPacket(buffer, buffer.size)
            socket.receive(receivePacket)
            receivePacket
        }
    }
//------------------------------------------------------------------------------------------------------------

    //Pars mapping all data from Socket to DeviceDto
    internal suspend fun mapDatagramToDeviceDto(datagramPacket: DatagramPacket): DeviceIpDto {
        // The whole buffer is converted, not just the received length, so zero bytes after the
        // reply stay at the end of the last field.
        val response = String(datagramPacket.data)
        // The reply is split on spaces and on the field markers; index 0 is the model, 1 the
        // version, 3 the serial and 5 the port, and index 2 is not used.
        val cleaned = response.split(" |-SW:|SN|L1_Port:|L2_Port:|L1_Conn:|L2_Conn:|Lock:".toRegex()).toTypedArray()
        // InetAddress.toString yields "hostname/ip" or "/ip", so taking the text after the slash
        // leaves only the IP.
        val currentIp =  datagramPacket.address.toString().substringAfter("/")
        // A reply that splits into fewer than six pieces throws an index exception here; in
        // pingIpByUdp that exception leads to the IP-only fallback.
        val device = DeviceIpDto(
            id = 0L,
            model = cleaned[0],
            imageUrl =  cleaned[0].getImageUrlByModel(),
            isOnline = true,
            ip = currentIp,
            serial = cleaned[3],
            version = cleaned[1],
            port = cleaned[5].getInt(),
        )
        // When assetsList has a matching entry, its model name and login are copied onto the DTO;
        // otherwise those fields keep their defaults.
        val existDevice = device.findDeviceByDto(assetsList)
        existDevice?.apply {
            device.modelName = modelName
            device.login = loginConnection
        }
        return device
    }
}
