package ru.lanvidex.data.repository.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.SkipQueryVerification
import androidx.room.Transaction
import androidx.room.Update
import ru.lanvidex.data.repository.db.entity.DbDevice
import ru.lanvidex.data.utils.replaceCharsInModel

@Dao
interface DeviceDao {

    @Query("SELECT * FROM listOfDevice")
    suspend fun getAllDevices(): List<DbDevice>

    /**
     * * Добавляем устройство в БД.
     * * Если устройство уже существует, то заменяем его на новое.
     */
    @Transaction
    suspend fun addDevice(device: DbDevice) {

        val modelSlash = device.model.replaceCharsInModel()
        val serial = device.serial

        // A match is on the model after replaceCharsInModel plus the serial; two devices whose
        // models differ only in the replaced characters count as one.
        if (isExistDevice(modelSlash, serial) == true) {

            // The stored row is found by model and serial and overwritten in place, keeping its id.
            getDbDevice(modelSlash, serial)?.let { device.converterId = it.converterId }
            update(device)

        } else {

            insert(device)

        }


    }


    @Query("SELECT * FROM listOfDevice WHERE model_slash =:modelSlash AND serial =:serial")
    suspend fun getDbDevice(modelSlash: String, serial: String): DbDevice?

    @Query("SELECT * FROM listOfDevice WHERE device_id =:id")
    suspend fun getDbDeviceById(id: Long): DbDevice?


    /**
     * Reads the first column (device_id) of a matching row as true; no row gives null.
     */
    @SkipQueryVerification
    @Query("SELECT * FROM listOfDevice WHERE model_slash =:modelSlash AND serial =:serial")
    suspend fun isExistDevice(modelSlash: String, serial: String): Boolean?

    @Delete
    suspend fun delete(userDb: DbDevice)

    /**
     * * Удаляем устройство по id, если оно есть в БД.
     */
    @Transaction
    suspend fun deleteById(id: Long) {

        // An unknown id is a no-op rather than an error.
        val device = getDbDeviceById(id) ?: return

        delete(device)
    }

    @Insert
    suspend fun insert(device: DbDevice): Long

    @Update
    suspend fun update(device: DbDevice)

    /**
     * * Обновление имени устройства по модели и серийнику.
     * * @return устройство, найденное по converterId
     */
    @Transaction
    suspend fun reNameDevice(device: DbDevice): DbDevice? {

        updateName(device.name, device.model.replaceCharsInModel(), device.serial)

        // Looks up by converterId as a device_id, not by the model and serial used for the rename,
        // so the result is null when no row has that id.
        return getDbDeviceById(device.converterId)
    }


    @Query("UPDATE listOfDevice SET name=:name WHERE model_slash =:modelSlash AND serial=:serial")
    suspend fun updateName(name: String, modelSlash: String, serial: String)

    /**
     * * Обновляем значение авторизации устройства (логин,пароль) по модели и серийнику.
     *
     */
    @Query("UPDATE listOfDevice SET auth_login=:login, auth_password=:password WHERE model_slash =:modelSlash AND serial=:serial")
    suspend fun updateAuth(login: String, password: String, modelSlash: String, serial: String)

    /**
     * A null port is written as NULL and clears the stored port.
     */
    @Query("UPDATE listOfDevice SET ip=:ip, port=:port, version=:version, auth_login=:login WHERE model_slash =:modelSlash AND serial=:serial")
    suspend fun updateParamsDevice(
        ip: String,
        version: String,
        modelSlash: String,
        serial: String,
        port: Int?,
        login: String,
    )


    /**
     * * Добавляем список устройств в БД.
     * * Если устройство уже существует, то обновляем его параметры.
     */
    @Transaction
    suspend fun updateIpDevicesDto(list: List<DbDevice>) {

        for (device in list) {

            val modelSlash = device.model.replaceCharsInModel()
            val serial = device.serial

            if (isExistDevice(modelSlash, serial) == true) {

                // An existing row keeps its name, mac, type and password; only ip, port, version
                // and login are overwritten from the incoming device.
                updateParamsDevice(device.ip, device.version, modelSlash, serial, device.port, device.login)

            } else {

                // Rows are handled one at a time inside one transaction, so a failed insert rolls
                // back the whole list.
                insert(device)

            }

        }
    }


    /**
     * The type column distinguishes the connection kind: '1' USB, '2' IP, '3' BLE per these query
     * names.
     */
    @Query("SELECT * FROM listOfDevice WHERE type='1'")
    suspend fun getAllUSBDevices(): List<DbDevice>


    @Query("SELECT * FROM listOfDevice WHERE type='2'")
    suspend fun getAllIpDevices(): List<DbDevice>

    @Query("SELECT * FROM listOfDevice WHERE type='3'")
    suspend fun getAllBleDevices(): List<DbDevice>


    @Query("UPDATE listOfDevice SET mac=:mac WHERE model_slash =:modelSlash AND serial=:serial")
    suspend fun updateMac(mac: String, modelSlash: String, serial: String)


    /**
     * * Обновление mac-адреса устройства
     * * @return имя устройства
     */
    @Transaction
    suspend fun updateMacDevice(device: DbDevice): String {

        val res = getDbDevice(device.model.replaceCharsInModel(), device.serial)

        if (res == null) {
            insert(device)
        } else {
            updateMac(device.mac, device.model.replaceCharsInModel(), device.serial)
        }

        // Returns the name stored before this call, or an empty string when the device was just
        // inserted.
        return res?.name ?: ""
    }


    /**
     * * Обновление mac-адреса устройства
     * * @return имя устройства
     */
    @Transaction
    suspend fun updateMacDeviceDto(device: DbDevice): String {

        val res = getDbDevice(device.model.replaceCharsInModel(), device.serial)

        if (res == null) {
            insert(device)
        } else {
            updateMac(device.mac, device.model.replaceCharsInModel(), device.serial)
        }

        return res?.name ?: ""
    }


}
