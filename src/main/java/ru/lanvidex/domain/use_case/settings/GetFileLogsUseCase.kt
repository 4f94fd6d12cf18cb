/*
 * Exposes the settings repository's log sharing as a use case that takes no parameter.
 */
package ru.lanvidex.domain.use_case.settings

import java.io.File

import javax.inject.Inject

import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.repository.SettingsRepository
import ru.lanvidex.domain.use_case.UseCase

class GetFileLogsUseCase @Inject constructor(private val repo: SettingsRepository) :
    UseCase<Void, EventWrapper<File>> {
    /**
     * Ignores param and returns shareLogs' result, a File wrapped in EventWrapper.
     */
    override suspend fun execute(param: Void?) = repo.shareLogs()

}
