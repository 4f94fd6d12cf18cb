/*
 * Checks that one coroutine failing in a view model's scope does not stop later coroutines in the
 * same scope. The view model is built on the app's Room database, wired through the same DbModule
 * providers the app uses.
 */
package ru.lanvidex.configurator.ui.components.base

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.lanvidex.data.di.DbModule
import ru.lanvidex.data.repository.db.AppDatabase
import ru.lanvidex.domain.use_case.db.WriteLogUseCase

/** The scope every screen's view model works in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseViewModelTest {

    @Test
    fun aFailedCoroutineLeavesTheScopeWorking() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // The AppDatabase singleton is cleared by reflection so that provideAppDatabase builds a
        // database for this test's application, not for a context held from an earlier test.
        AppDatabase::class.java.getDeclaredField("INSTANCE").run { isAccessible = true; set(null, null) }
        val database = DbModule.provideAppDatabase(app)
        val repository = DbModule.provideDbServiceImpl(
            DbModule.provideConverterDao(database), DbModule.provideLogDao(database), DbModule.provideDbMapper(app)
        )
        val viewModel = object : BaseViewModel(WriteLogUseCase(repository)) {
            // The test launches blocks in the view model's own scope through this helper.
            fun start(block: suspend () -> Unit) = scope.launch { block() }
        }
        // The first block throws; join returns once that coroutine has completed with its failure.
        runBlocking { viewModel.start { error("no answer") }.join() }
        val ran = CompletableDeferred<Unit>()
        viewModel.start { ran.complete(Unit) }
        // If the failure had cancelled the scope, the second block would never run and the
        // 5-second timeout would throw.
        runBlocking { withTimeout(5000) { ran.await() } }
    }
}
