package ru.lanvidex.configurator

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.lanvidex.configurator.ui.MainActivity

/**
 * The start command (README): the stand-in devices named in -Dstandins start first (StandIns),
 * then Robolectric creates Commander and launches MainActivity from the
 * manifest, as a launcher does. Prints what the screen shows (the semantics tree: texts and
 * content descriptions) and saves a PNG of the window under app/target/start/, then runs the
 * steps given in -Dsteps, separated by ';', printing the screen after each:
 *   tap:TEXT         tap the node with that text or content description
 *   tap:TEXT#N       tap the N-th (from 0) clickable one of them; tap:#N of all clickable nodes
 *   pick:NAME        answer the open document picker with the file NAME (under the app's cache)
 *   hold:TEXT        long-press it
 *   type:LABEL=TEXT  type TEXT into the field labelled LABEL
 *   back             press back
 *   wait:N           let N seconds pass
 *   restart          close the app and start it again (Restart.kt)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [standin.ShadowUsbHost::class, standin.ShadowUsbSerialConnection::class])
class StartApp {

    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(StandIns()).around(compose)

    @Test
    fun start() {
        show("start")
        System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
            .forEachIndexed { index, step ->
                run(step)
                show("step ${index + 1}: $step")
            }
        // The compose rule closes only its own scenario, so one made by a restart is closed here.
        restarted?.close()
    }

    /** The first match in the topmost window that shows it (a dialog or menu over the screen). */
    private fun node(text: String): SemanticsNodeInteraction {
        // TEXT#N: the N-th (from 0) clickable node with that text or description; #N: of all
        // clickable nodes (icons without a description).
        val index = text.substringAfterLast('#', "").toIntOrNull()
        if (index != null) {
            val name = text.substringBeforeLast('#')
            val named = if (name.isEmpty()) hasClickAction() else hasText(name) or hasContentDescription(name)
            // An index past the matches fails there, naming the step.
            return compose.onAllNodes(hasClickAction() and named, useUnmergedTree = true)[index]
        }
        val all = compose.onAllNodes(hasText(text) or hasContentDescription(text), useUnmergedTree = true)
        val roots = compose.onAllNodes(isRoot()).fetchSemanticsNodes().map { it.id }
        // For each match, this finds the index of the root it hangs under; a root not found gives
        // -1.
        val rootOf = all.fetchSemanticsNodes().map { var n = it; while (n.parent != null) n = n.parent!!; roots.indexOf(n.id) }
        // The root listed last is taken as the topmost. For roots [0, 0, 1], the third match is
        // taken. With no matches, this asks for item 0 and fails as not found.
        return all[rootOf.indexOf(rootOf.maxOrNull() ?: 0).coerceAtLeast(0)]
    }

    private fun run(step: String) {
        val verb = step.substringBefore(':')
        // A step with no ':' gets an empty argument.
        val argument = step.substringAfter(':', "")
        when (verb) {
            "tap" -> node(argument).performClick()
            "hold" -> node(argument).performTouchInput { longClick() }
            "type" -> compose.onAllNodes(hasSetTextAction() and hasText(argument.substringBefore('=')))[0]
                .performTextReplacement(argument.substringAfter('='))
            "back" -> compose.runOnUiThread { activity().onBackPressedDispatcher.onBackPressed() }
            "restart" -> restarted = restartApp(restarted ?: compose.activityRule.scenario)
            "pick" -> pick(argument)
            "wait" -> repeat((argument.toDouble() * 10).toInt()) {
                Thread.sleep(100)
                ShadowLooper.idleMainLooper()
                compose.mainClock.advanceTimeBy(100)
            }
            else -> error("unknown step: $step")
        }
        // Frames one by one with the main looper run between them, as on a phone: the scan screen
        // navigates from composition and resets its flag through the main looper (a bare
        // waitForIdle recomposed it again first, opening the device over and over).
        repeat(30) { ShadowLooper.idleMainLooper(); compose.mainClock.advanceTimeByFrame(); Thread.sleep(10) }
        compose.waitForIdle()
    }

    /** Answers the document picker the app opened with the file NAME under the app's cache (created if missing), as a content URI. */
    private fun pick(name: String) {
        val shadow = shadowOf(activity())
        // This is null when nothing was started for a result.
        val request = shadow.nextStartedActivityForResult ?: error("no document picker is open")
        // createNewFile leaves an existing file as it is.
        val file = File(activity().cacheDir, "picked/$name").apply { parentFile!!.mkdirs(); createNewFile() }
        val uri = FileProvider.getUriForFile(activity(), "ru.lanvidex.configurator.provider", file)
        // The result is delivered on the main thread, as a picker would deliver it.
        compose.runOnUiThread { shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri)) }
    }

    private fun show(title: String) {
        compose.waitForIdle()
        println("==== $title")
        val roots = compose.onAllNodes(isRoot()).fetchSemanticsNodes().size
        repeat(roots) { println(compose.onAllNodes(isRoot())[it].printToString()) }
        val view = activity().window.decorView
        // createBitmap throws on a zero size, which an unlaid window has.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        compose.runOnUiThread { view.draw(Canvas(bitmap)) }
        // The path is relative to the working directory, with shots numbered from 0 in order.
        val file = File("target/start/${shots++}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("(window saved to ${file.absolutePath})")
    }

    private var shots = 0
    private var restarted: ActivityScenario<MainActivity>? = null
    /**
     * After a restart, steps act on the new activity.
     */
    private fun activity(): MainActivity = restarted?.activity() ?: compose.activity
}
