/*
 * Calls SocketRepository.connect with a Device, the same call ConnectSocketUseCase makes.
 */
package ru.lanvidex.domain.use_case.socket

import javax.inject.Inject

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.repository.SocketRepository
import ru.lanvidex.domain.use_case.UseCase

class ReconnectSocketUseCase @Inject constructor(var repo: SocketRepository) :
    UseCase<Device, Unit> {

    /**
     * A null param throws NullPointerException at !! before connect runs.
     */
    override suspend fun execute(param: Device?) = repo.connect(param!!)
}
