package ru.lanvidex.domain.use_case.network

import javax.inject.Inject
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.repository.NetworkRepository
import ru.lanvidex.domain.use_case.UseCase

class UpdateConfigUseCase @Inject constructor(var network: NetworkRepository) :
    UseCase<UpdateConfigUseCase.Params, EventWrapper<out BaseConfiguration>> {

    // Parameter holder: each caller fills its own before execute is called
    class Params {
        var device: Device? = null
        var typeConfiguration: BaseConfiguration? = null
    }

    override suspend fun execute(
        param: Params?
    ): EventWrapper<out BaseConfiguration> {
        // Each caller passes its own Params; passing null sends both values as null.
        return network.updateConfig(
            param?.device,
            param?.typeConfiguration
        )
    }

}
