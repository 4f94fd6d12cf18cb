/*
 * Base view model whose scope sends any uncaught exception to one handler, which logs the stack
 * trace, stores a FATAL entry and calls resetProgress for subclasses to override.
 */
package ru.lanvidex.configurator.ui.components.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.apache.commons.lang3.exception.ExceptionUtils
import ru.lanvidex.data.utils.logging
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.use_case.db.WriteLogUseCase

open class BaseViewModel @Inject constructor(
    private val writeLogUseCase: WriteLogUseCase
) : ViewModel() {

    /**
     * Runs once for each uncaught failure in scope; because the job is a supervisor, other jobs in
     * scope keep running.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        val fatalError = "FATAL ERROR : ${ExceptionUtils.getStackTrace(exception)}"
        logging(fatalError)
        writeToDb(Log(StatusLogs.FATAL, fatalError))
        resetState()
    }

    /**
     * The supervisor job keeps one failed child from cancelling the rest; the handler catches it instead.
     */
    protected val scope = CoroutineScope(SupervisorJob()+handler)

    override fun onCleared() {
        // The custom scope is separate from viewModelScope, so it has to be cancelled here for its
        // jobs to stop with the view model.
        scope.cancel()
        super.onCleared()
    }

    private fun resetState() {
        viewModelScope.launch(Dispatchers.IO) { resetProgress() }
    }

    protected fun writeToDb(log: Log) {
        viewModelScope.launch(Dispatchers.IO) {
            writeLogUseCase.execute(log)
        }
    }

    /**
     * Does nothing by default; the handler calls it on the IO dispatcher after a failure.
     */
    open suspend fun resetProgress() = Unit
}
