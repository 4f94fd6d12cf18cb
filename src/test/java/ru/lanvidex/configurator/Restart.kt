package ru.lanvidex.configurator

import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import ru.lanvidex.configurator.ui.MainActivity

/**
 * A restart of the app as the user makes it: the running MainActivity is closed (its view models
 * cleared) and a new one is launched, as a launcher does, over the same application and its Room
 * and DataStore files.
 */
fun restartApp(running: ActivityScenario<*>): ActivityScenario<MainActivity> {
    // Destroying first clears the old activity's view models, so the new launch builds its own
    // from the saved files.
    running.moveToState(Lifecycle.State.DESTROYED)
    return ActivityScenario.launch(MainActivity::class.java)
}

fun ActivityScenario<MainActivity>.activity(): MainActivity {
    lateinit var activity: MainActivity
    // onActivity runs the block before it returns.
    onActivity { activity = it }
    return activity
}
