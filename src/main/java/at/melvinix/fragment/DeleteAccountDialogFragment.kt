/*
 * Shows a consent dialog for deleting the signed-in customer's account. Ticking the checkbox
 * enables the delete button, which opens a non-cancelable overlay, sends the deletion request in a
 * coroutine and sets the overlay to success or error. Confirming success posts a logout event,
 * clears the stored customer in the background, returns the activity to the map and closes the
 * dialog. The customer comes from the constructor or from a GotCustomerEvent received between
 * onResume and onStop.
 */
package at.melvinix.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.data.network.b2c.AuthorizationManager
import at.melvinix.data.network.b2c.B2CApi
import at.melvinix.data.network.b2c.request.DeleteAccountRequestBody
import at.melvinix.databinding.LayoutDeleteAccountBinding
import at.melvinix.domain.models.Customer
import at.melvinix.domain.repository.CustomerRepository
import at.melvinix.io.rest.events.GotCustomerEvent
import at.melvinix.io.rest.events.LogoutUserEvent
import at.melvinix.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The customer defaults to null, so an instance recreated through the no-argument constructor has
 * none until a GotCustomerEvent arrives.
 */
@AndroidEntryPoint
class DeleteAccountDialogFragment(
    private var customer: Customer? = null
) : Hilt_DeleteAccountDialogFragment(R.layout.layout_delete_account) {

    private lateinit var mainActivity: MainActivity

    private val binding by viewBinding(LayoutDeleteAccountBinding::bind)

    @Inject
    lateinit var b2CApi: B2CApi
    @Inject
    lateinit var customerRepository: CustomerRepository
    @Inject
    lateinit var authorizationManager: AuthorizationManager

    /**
     * Created in onViewCreated. Its isAdded flag also marks a deletion in progress.
     */
    internal lateinit var deleteAccountOverlayDialog: DeleteAccountOverlayDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored by the system without its customer, so it closes.
        val customer = customer ?: return dismiss()

        // Kept for logoutUser, which needs the activity's map and menu calls.
        mainActivity = activity as MainActivity

        deleteAccountOverlayDialog = DeleteAccountOverlayDialog {
            okAfterSuccessfulDeletionInDialogClicked()
        }

        deleteAccountOverlayDialog.isCancelable = false

        binding.btnDeleteAccount.setOnClickListener {
            deleteAccount()
        }

        // The delete button follows the consent checkbox, so deleteAccount can only be triggered
        // while it is ticked.
        binding.cbDeleteAccount.setOnCheckedChangeListener { _, isChecked ->
            binding.btnDeleteAccount.isEnabled = isChecked
        }

        binding.ivBtnCancel.setOnClickListener {
            dismiss()
        }

        if (customer.isAdhocUser) {
            binding.cbDeleteAccount.text =
                getString(R.string.delete_account_adhoc_consent, customer.cardHolder?.email)
        } else {
            binding.cbDeleteAccount.text =
                getString(R.string.delete_account_nonadhoc_consent, customer.cardHolder?.email)
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume can run several times while the fragment stays registered, and EventBus rejects
        // a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Pairs with the registration in onResume, so customer updates arrive only while the fragment
     * is started.
     */
    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun deleteAccount() {
        val customer = customer ?: return
        // a deletion is already in progress
        if (deleteAccountOverlayDialog.isAdded) {
            return
        }

        // Without an access token the click does nothing and no overlay appears.
        val accessToken = authorizationManager.authState?.accessToken ?: return

        // showNow adds the overlay at once, so isAdded is already true if the button is tapped
        // again before the request ends.
        deleteAccountOverlayDialog.showNow(requireActivity().supportFragmentManager, null)

        deleteAccountOverlayDialog.setStateDeleting()

        lifecycleScope.launch {
            try {
                b2CApi.deleteAccount(
                    DeleteAccountRequestBody(
                        accessToken,
                        customer.contractId!!,
                        false,
                        customer.isAdhocUser
                    )
                )
                withContext(Dispatchers.Main) {
                    deleteAccountOverlayDialog.setStateSuccess()
                }
            } catch (e: Exception) {
                Timber.d(e, "Error Delete Account")
                withContext(Dispatchers.Main) {
                    onDeleteAccountFailed()
                }
            }
        }
    }

    internal fun okAfterSuccessfulDeletionInDialogClicked() {
        logoutUser()
    }

    internal fun onDeleteAccountFailed() {
        deleteAccountOverlayDialog.setStateError()
    }

    /**
     * By EventBus naming convention, this runs on the main thread and replaces the customer that
     * deleteAccount sends.
     */
    fun onEventMainThread(gotCustomerEvent: GotCustomerEvent) {
        customer = gotCustomerEvent.customer
    }

    private fun logoutUser() {

        EventBus.getDefault().post(LogoutUserEvent())

        // The stored customer is removed off the main thread, while the UI steps below run right
        // away.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            customerRepository.removeLoggedInCustomer()
        }

        mainActivity.showMap()

        // update menu
        mainActivity.updateSlidingMenu()

        // dismiss delete account dialog
        dismiss()
    }
}
