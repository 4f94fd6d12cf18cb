/*
 * Wraps SocketRepository.connect as a UseCase that takes a Device and returns Unit.
 */
package ru.lanvidex.domain.use_case.socket

import javax.inject.Inject

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.repository.SocketRepository
import ru.lanvidex.domain.use_case.UseCase

class ConnectSocketUseCase @Inject constructor(var repo: SocketRepository) :
    UseCase<Device, Unit> {

    /**
     * A null param throws NullPointerException at !! before the repository is called.
     */
    override suspend fun execute(param: Device?) = repo.connect(param!!)
}
