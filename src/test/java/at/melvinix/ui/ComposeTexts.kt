package at.melvinix.ui

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/**
 * The shown Compose roots under [view] (a hidden fragment's are left out). The host draws nothing, so their
 * pending measure and layout (where lazy lists compose their items) is run first, as a frame's draw would.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun composeRoots(view: View): List<ViewRootForTest> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewRootForTest -> listOf(view.apply { measureAndLayoutForTest() })
    view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

/** Every text that the Compose content under [view] shows, in layout order. */
fun composeTexts(view: View): List<String> =
    composeRoots(view).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.texts() }

private fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/** The clickable element (button, row) under [view] that shows [text], with the texts of its content merged in. */
fun composeClickable(view: View, text: String): SemanticsNode =
    composeRoots(view).flatMap { it.semanticsOwner.rootSemanticsNode.all() }.first {
        SemanticsActions.OnClick in it.config && text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text }
    }

/** Taps the clickable element under [view] that shows [text]. */
fun composeClick(view: View, text: String) {
    composeClickable(view, text).config[SemanticsActions.OnClick].action!!.invoke()
}

/** Types [text] into the text field under [view] that holds [current], replacing it. */
fun composeType(view: View, current: String, text: String) {
    composeRoots(view).flatMap { it.semanticsOwner.rootSemanticsNode.all() }
        .first { SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.EditableText)?.text == current }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}
