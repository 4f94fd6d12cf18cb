/*
 * Runs the start-up use case once, on the IO dispatcher, when the view model is created, and
 * exposes the result as read-only splash visibility state.
 */
package ru.lanvidex.configurator.ui.components.splash

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.lanvidex.configurator.ui.components.base.BaseViewModel
import ru.lanvidex.domain.use_case.db.WriteLogUseCase
import ru.lanvidex.domain.use_case.settings.OnStartAppUseCase

class SplashViewModel @Inject constructor(
    writeLogUseCase: WriteLogUseCase,
    private val onStartAppUseCase: OnStartAppUseCase
) : BaseViewModel(writeLogUseCase) {

    /**
     * Starts true, so the splash shows until the start-up call returns.
     */
    private val splashShowFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val isSplashShow: StateFlow<Boolean> = splashShowFlow.asStateFlow()


    init {
        scope.launch(Dispatchers.IO) {
           val digilockAdded = onStartAppUseCase.execute()
            // A true result hides the splash; false keeps it shown.
            splashShowFlow.value = !digilockAdded
        }
    }
}
