package ru.lanvidex.domain.use_case.network

import javax.inject.Inject
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.repository.NetworkRepository
import ru.lanvidex.domain.use_case.UseCase

class UpdateConfigUseCase @Inject constructor(var network: NetworkRepository) :
    UseCase<UpdateConfigUseCase.Params, EventWrapper<out BaseConfiguration>> {

    // Shared parameter holder: values are set on the companion before execute is called
    companion object Params {
        var device: Device? = null
        var typeConfiguration: BaseConfiguration? = null
    }

    override suspend fun execute(
        param: Params?
    ): EventWrapper<out BaseConfiguration> {
        // Reads the shared companion fields at call time, so concurrent callers can overwrite each
        // other's values; passing null sends both values as null.
        return network.updateConfig(
            param?.device,
            param?.typeConfiguration
        )
    }

}
