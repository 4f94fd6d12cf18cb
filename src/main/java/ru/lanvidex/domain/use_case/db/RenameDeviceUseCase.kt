/*
 * Forwards a DeviceDto to DbRepository for renaming and returns the repository's EventWrapper
 * wrapping the resulting DeviceDto.
 */
package ru.lanvidex.domain.use_case.db

import javax.inject.Inject

import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.use_case.UseCase

class RenameDeviceUseCase @Inject constructor(
    private val dbRepository: DbRepository
): UseCase<DeviceDto, EventWrapper<DeviceDto>> {
    override suspend fun execute(param: DeviceDto?): EventWrapper<DeviceDto> {
        // The !! makes a null param throw NullPointerException before the repository is called.
        return dbRepository.renameDeviceDto(param!!)
    }
}
