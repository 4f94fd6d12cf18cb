/*
 * Declares request-style calls to a device over the network. Each returns an EventWrapper, so the
 * caller gets either a result or a ConfiguratorError from one value.
 */
package ru.lanvidex.domain.repository

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.api.command.ApiBaseCommand
import ru.lanvidex.domain.entity.api.config.SetupAccess
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper

interface NetworkRepository {

    suspend fun checkStatusDevice(param: Device?): EventWrapper<Boolean>

    /**
     * The out projection lets an implementation return a wrapper of any BaseConfiguration subtype.
     */
    suspend fun updateAccessMode(device: Device?, modeAccess: SetupAccess?): EventWrapper<out BaseConfiguration>

    suspend fun updateConfig(device: Device?, config: BaseConfiguration?): EventWrapper<out BaseConfiguration>

    suspend fun getFullConfiguration(device: Device?): EventWrapper<out BaseConfiguration>

    suspend fun sendCommandByType(baseCommand: ApiBaseCommand): EventWrapper<Boolean>

}
