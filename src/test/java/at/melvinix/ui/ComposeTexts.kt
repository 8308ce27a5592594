package at.melvinix.ui

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Every text that the Compose content under [view] shows, in layout order. */
fun composeTexts(view: View): List<String> = when (view) {
    is ViewRootForTest -> view.semanticsOwner.unmergedRootSemanticsNode.texts()
    is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
    else -> emptyList()
}

private fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
