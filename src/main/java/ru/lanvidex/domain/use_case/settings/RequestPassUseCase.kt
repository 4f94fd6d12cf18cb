/*
 * Exposes the settings repository's password request for a device as a use case.
 */
package ru.lanvidex.domain.use_case.settings

import javax.inject.Inject

import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.repository.SettingsRepository
import ru.lanvidex.domain.use_case.UseCase

class RequestPassUseCase @Inject constructor(private val repo: SettingsRepository) :
    UseCase<DeviceDto, DeviceDto?> {
    /**
     * Passes the nullable device straight to requestPassword with no null check here, and returns
     * its possibly null DeviceDto.
     */
    override suspend fun execute(device: DeviceDto?) = repo.requestPassword(device)
}
