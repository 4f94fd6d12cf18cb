package ru.lanvidex.configurator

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
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.lanvidex.configurator.ui.MainActivity

/**
 * The start command (README): the stand-in devices named in -Dstandins start first (StandIns),
 * then Robolectric creates Commander and launches MainActivity from the
 * manifest, as a launcher does. Prints what the screen shows (the semantics tree: texts and
 * content descriptions) and saves a PNG of the window under app/target/start/, then runs the
 * steps given in -Dsteps, separated by ';', printing the screen after each:
 *   tap:TEXT         tap the node with that text or content description
 *   tap:TEXT#N       tap the N-th (from 0) clickable one of them
 *   hold:TEXT        long-press it
 *   type:LABEL=TEXT  type TEXT into the field labelled LABEL
 *   back             press back
 *   wait:N           let N seconds pass
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    }

    private fun node(text: String): SemanticsNodeInteraction {
        // TEXT#N: the N-th (from 0) clickable node with that text or description (icons have "").
        val index = text.substringAfterLast('#', "").toIntOrNull()
            ?: return compose.onAllNodes(hasText(text) or hasContentDescription(text), useUnmergedTree = true)[0]
        val name = text.substringBeforeLast('#')
        return compose.onAllNodes(hasClickAction() and (hasText(name) or hasContentDescription(name)), useUnmergedTree = true)[index]
    }

    private fun run(step: String) {
        val verb = step.substringBefore(':')
        val argument = step.substringAfter(':', "")
        when (verb) {
            "tap" -> node(argument).performClick()
            "hold" -> node(argument).performTouchInput { longClick() }
            "type" -> compose.onAllNodes(hasSetTextAction() and hasText(argument.substringBefore('=')))[0]
                .performTextReplacement(argument.substringAfter('='))
            "back" -> compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
            "wait" -> repeat((argument.toDouble() * 10).toInt()) {
                Thread.sleep(100)
                compose.mainClock.advanceTimeBy(100)
            }
            else -> error("unknown step: $step")
        }
        compose.waitForIdle()
    }

    private fun show(title: String) {
        compose.waitForIdle()
        println("==== $title")
        val roots = compose.onAllNodes(isRoot()).fetchSemanticsNodes().size
        repeat(roots) { println(compose.onAllNodes(isRoot())[it].printToString()) }
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        compose.runOnUiThread { view.draw(Canvas(bitmap)) }
        val file = File("target/start/${shots++}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("(window saved to ${file.absolutePath})")
    }

    private var shots = 0
}
