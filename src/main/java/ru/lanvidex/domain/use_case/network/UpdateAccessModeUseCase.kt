package ru.lanvidex.domain.use_case.network

import javax.inject.Inject
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.api.config.SetupAccess
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.repository.NetworkRepository
import ru.lanvidex.domain.use_case.UseCase

class UpdateAccessModeUseCase @Inject constructor(
    var network: NetworkRepository
) : UseCase<UpdateAccessModeUseCase.Params, EventWrapper<out BaseConfiguration>> {

    // Shared parameter holder: values are set on the companion before execute is called
    companion object Params {
        var device: Device? = null
        var accessMode: SetupAccess? = null
    }

    override suspend fun execute(
        param: Params?
    ): EventWrapper<out BaseConfiguration> {
        // Params is a single companion object, so every caller shares one device and mode; set
        // both immediately before execute, and a null param sends nulls.
        return network.updateAccessMode(
            param?.device,
            param?.accessMode
        )
    }
}
