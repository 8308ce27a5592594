/*
 * Shows the progress, success or error of an account deletion in a modal dialog, switched by
 * outside calls to setStateDeleting, setStateSuccess or setStateError. onCreateDialog inflates the
 * binding and onStart takes over the positive button, so the setters work only after both have
 * run. The button runs the success callback only in the success state, then dismisses.
 */
package at.melvinix.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import at.melvinix.R
import at.melvinix.databinding.DialogDeleteAccountOverlayBinding

/**
 * Inserted into the deleting text as "2min".
 */
private const val OK_HTTP_TIMEOUT_IN_MINUTES = 2

class DeleteAccountOverlayDialog(
    val successOkClickedCallback: () -> Unit = {}
    ) : DialogFragment() {

    private lateinit var binding: DialogDeleteAccountOverlayBinding
    private lateinit var btnOk: Button
    // Set by the state setters and read on the OK click, so the callback runs only after
    // setStateSuccess.
    private var isStateSuccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored by the system without its owner's callback and request, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogDeleteAccountOverlayBinding.inflate(layoutInflater)
        return AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .setPositiveButton(R.string.ok) { _, _ -> dismiss() }
            .create()
    }

    override fun onStart() {
        super.onStart()
        (dialog as AlertDialog?)?.let {
            btnOk = it.getButton(AlertDialog.BUTTON_POSITIVE)
            // Replaces the builder's listener, so the callback check runs before any dismiss.
            btnOk.setOnClickListener {
                if(isStateSuccess) successOkClickedCallback()
                dismiss()
            }
        }
    }

    // Before onStart, binding or btnOk is uninitialized and this throws.
    fun setStateDeleting(){
        isStateSuccess = false
        binding.tvDialogHeadline.text = getString(R.string.delete_account_loadingscreen_title)
        binding.tvDialogInfo.text = getString(R.string.delete_account_loadingscreen_text, "${OK_HTTP_TIMEOUT_IN_MINUTES}min")
        binding.pbLoading.visibility = View.VISIBLE
        // INVISIBLE keeps the button's space in the layout, so the dialog does not resize between
        // states.
        btnOk.visibility = View.INVISIBLE
    }

    fun setStateSuccess(){
        isStateSuccess = true
        binding.tvDialogHeadline.text = getString(R.string.delete_account_success_title)
        binding.tvDialogInfo.text = getString(R.string.delete_account_success_text)
        binding.pbLoading.visibility = View.INVISIBLE
        btnOk.visibility = View.VISIBLE
    }

    fun setStateError(){
        isStateSuccess = false
        binding.tvDialogHeadline.text = getString(R.string.delete_account_error_title)
        binding.tvDialogInfo.text = getString(R.string.delete_account_error_text)
        binding.pbLoading.visibility = View.INVISIBLE
        btnOk.visibility = View.VISIBLE
    }
}
