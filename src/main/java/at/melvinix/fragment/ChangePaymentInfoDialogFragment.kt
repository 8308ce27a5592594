/*
 * The dialog shows a spinner, then asks the AuthorizationManager's auth state for a valid access
 * token and, once the token arrives, loads the payment URL with it as a bearer Authorization
 * header. The web view client shows the spinner at each page start and hides it at each page
 * finish; a token error hides it without loading anything. Closing the dialog by any path posts
 * GetCustomerEvent on the default EventBus.
 */
package at.melvinix.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import at.melvinix.R
import at.melvinix.data.network.b2c.AuthorizationManager
import at.melvinix.databinding.LayoutChangePaymentInfoBinding
import at.melvinix.io.rest.events.GetCustomerEvent
import at.melvinix.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import javax.inject.Inject

/**
 * Shows the payment page in a web view, loaded with the signed-in user's access token.
 */
@AndroidEntryPoint
class ChangePaymentInfoDialogFragment :
    Hilt_ChangePaymentInfoDialogFragment(R.layout.layout_change_payment_info) {

    private val binding by viewBinding(LayoutChangePaymentInfoBinding::bind)

    @Inject
    lateinit var authorizationManager: AuthorizationManager

    /**
     * The token callback can arrive after the dialog is destroyed; this check, true until the
     * lifecycle reaches DESTROYED, keeps that callback from touching the views then.
     */
    private fun isViewAvailable() = lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivBtnCancel.setOnClickListener {
            binding.webview.stopLoading()
            dismiss()
        }
        binding.pgProgressSpinner.visibility = View.VISIBLE
        // Both settings are applied before any load starts, so the first page already runs with
        // JavaScript and DOM storage.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.pgProgressSpinner.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.pgProgressSpinner.visibility = View.GONE
            }
        }

        val url = getString(R.string.url_changePayment)
        // With no stored auth state nothing is loaded, and the spinner stays visible until the
        // user cancels.
        authorizationManager.authState?.let { authState ->
            authState.performActionWithFreshTokens(authorizationManager.authService) { token, _, ex ->
                // A refreshed token is stored back, as the getter hands out a copy.
                if (ex == null) authorizationManager.authState = authState
                if (isViewAvailable()) {
                    if (ex == null) {
                        binding.webview.loadUrl(url, mapOf("Authorization" to "Bearer $token"))
                    } else {
                        binding.pgProgressSpinner.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reload the customer, so the changed payment data shows
        EventBus.getDefault().post(GetCustomerEvent())
        super.onDismiss(dialog)
    }
}
