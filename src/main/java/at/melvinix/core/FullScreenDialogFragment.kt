/*
 * Dialog fragment base that removes the title bar from its dialog window. It also offers helpers
 * that show a plain framework alert with a title, a message resource or string, and an OK button
 * that only dismisses it.
 */
package at.melvinix.core

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

open class FullScreenDialogFragment(
    @LayoutRes val layoutId: Int
) : DialogFragment(layoutId) {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val res = super.onCreateDialog(savedInstanceState)
        val window = res.window!!

        // requestFeature must run before the window gets any content, and the content is not set
        // yet when super.onCreateDialog returns.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        return res
    }

    protected fun showDialog(title: Int, content: Int) {
        AlertDialog.Builder(activity)
            .setNeutralButton("OK", null)
            .setTitle(title)
            .setMessage(content)
            .show()
    }

    protected fun showDialog(title: Int, content: String?) {
        AlertDialog.Builder(activity)
            .setNeutralButton("OK", null)
            .setTitle(title)
            .setMessage(content)
            .show()
    }

}
