/*
 * Wraps the settings repository's startup hook as a use case that takes no parameter and returns a
 * Boolean.
 */
package ru.lanvidex.domain.use_case.settings

import javax.inject.Inject

import ru.lanvidex.domain.repository.SettingsRepository
import ru.lanvidex.domain.use_case.UseCase

class OnStartAppUseCase @Inject constructor(private val repo: SettingsRepository) :
    UseCase<Void, Boolean> {
    /**
     * Ignores param and returns onStartApp's result unchanged.
     */
    override suspend fun execute(param: Void?): Boolean {
        return repo.onStartApp()
    }
}
