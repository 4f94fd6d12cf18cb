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

    // Parameter holder: each caller fills its own before execute is called
    class Params {
        var device: Device? = null
        var accessMode: SetupAccess? = null
    }

    override suspend fun execute(
        param: Params?
    ): EventWrapper<out BaseConfiguration> {
        // Each caller passes its own Params; a null param sends nulls.
        return network.updateAccessMode(
            param?.device,
            param?.accessMode
        )
    }
}
