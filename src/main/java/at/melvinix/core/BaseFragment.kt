/*
 * While the view is started and a customer is logged in, asks over EventBus for that customer's
 * data and warns when the stored credit card expires soon or has expired. Each emission of the
 * logged-in customer flow can post a GetCustomerEvent. A GotCustomerEvent is handled on the main
 * thread in onEventMainThread, which checks the card and can offer to open
 * ChangePaymentInfoDialogFragment. SPUtils decides whether both steps run and records each check.
 * Subclasses inherit the injected repositories and a shared disposable container.
 */
package at.melvinix.core

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.domain.models.Customer
import at.melvinix.domain.models.PaymentMethod
import at.melvinix.domain.repository.ChargingLocationRepository
import at.melvinix.domain.repository.ChargingProcessRepository
import at.melvinix.domain.repository.CustomerRepository
import at.melvinix.fragment.ChangePaymentInfoDialogFragment
import at.melvinix.io.rest.events.GetCustomerEvent
import at.melvinix.io.rest.events.GotCustomerEvent
import at.melvinix.util.SPUtils
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
open class BaseFragment(
    @LayoutRes val layoutId: Int
) : Hilt_BaseFragment(layoutId) {

    @Inject
    lateinit var customerRepository: CustomerRepository

    @Inject
    lateinit var chargingProcessRepository: ChargingProcessRepository

    @Inject
    lateinit var chargingLocationRepository: ChargingLocationRepository

    /**
     * Set only when the host context is a MainActivity; for any other host it stays null.
     */
    private var mainActivity: MainActivity? = null
    /**
     * Subclasses add Rx subscriptions here. It is cleared only in onDestroy, not when the view
     * goes away. clear() disposes the contents but leaves the container usable.
     */
    protected var disposable: CompositeDisposable = CompositeDisposable()

    override fun onAttach(context: Context) {
        // Any exception, including one from super.onAttach, is caught and only logged, so
        // mainActivity can then stay null.
        try {
            super.onAttach(context)
            if (context is MainActivity) {
                mainActivity = context
            }
        } catch (e: Exception) {
            Timber.d("Error in BaseFragment onAttach")
        }
    }

    override fun onResume() {
        super.onResume()

        // Registers for events
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection starts each time the view reaches STARTED and is cancelled when it drops
        // below that. Every non-null customer emitted while SPUtils reports a check is due posts a
        // new request.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                customerRepository.loggedInCustomerFlow.collect {
                    if (it != null && SPUtils.shouldCheckPaymentInformation()) {
                        EventBus.getDefault().post(GetCustomerEvent())
                    }
                }
            }
        }
    }

    override fun onStop() {

        // Unregisters for events
        EventBus.getDefault().unregister(this)

        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()

        // clear the disposable object
        disposable.clear()
    }

    fun onEventMainThread(evt: Any?) { // do nothing here if the event cant be cast to a specific event
    }

    open fun onEventMainThread(gotCustomerEvent: GotCustomerEvent) {
        if (gotCustomerEvent.customer == null) return

        // show a warning if credit card is expired or will expire soon
        showCreditCardBlockedOrExpirationDialogIfNecessary(gotCustomerEvent.customer!!)
    }

    private fun showCreditCardBlockedOrExpirationDialogIfNecessary(customer: Customer) {
        if(!SPUtils.shouldCheckPaymentInformation()) return

        // expiresSoon is tested first, so a card for which both tests are true gets the expiring
        // message rather than the expired one.
        if(customer.getPaymentMethod() == PaymentMethod.CREDIT_CARD) {
            val paymentInfo = customer.paymentInfo
            if(paymentInfo != null && paymentInfo.expiresSoon()) {
                showChangePaymentInformationDialog(R.string.profile_credit_card_expiring_message)
            } else if(paymentInfo != null && paymentInfo.isExpired()) {
                showChangePaymentInformationDialog(R.string.profile_credit_card_expired_message)
            }
        }

        // The check time is stored once the SPUtils gate passes, whether or not a dialog was shown
        // and whatever the payment method is.
        SPUtils.saveLastPaymentInformationCheck(Date())
    }

    private fun showChangePaymentInformationDialog(message: Int) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.note)
            .setMessage(message)
            .setPositiveButton(R.string.profile_credit_card_expiring_button_change_now) { _, _ ->
                val f = ChangePaymentInfoDialogFragment()
                // The follow-up dialog has no title, uses the app theme, and is shown through this
                // fragment's own fragment manager.
                f.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Smatrics)
                f.show(requireFragmentManager(), null)
            }
            .setNegativeButton(R.string.profile_credit_card_expiring_button_close, null)
            .show()

    }
}
