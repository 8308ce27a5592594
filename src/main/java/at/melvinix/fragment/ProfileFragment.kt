/*
 * Shows the logged-in customer's profile (contact, card or contract number, personal details,
 * credit-card payment data) and offers password change, account deletion, payment change, contact
 * and contract pages and logout. Customer data arrives two ways: a lifecycle-bound collector on
 * the repository's logged-in customer flow and EventBus replies to the GetCustomerEvent posted on
 * resume and when the fragment is shown again. Both paths store the customer in one field and then
 * call setupUI before fillExtendedData, which read only that field. The fragment is shown and
 * hidden rather than replaced, so hidden state decides whether action bar and progress bar changes
 * apply.
 */
package at.melvinix.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import at.melvinix.MainActivity
import at.melvinix.MainActivity.MainFragmentType
import at.melvinix.R
import at.melvinix.core.BaseActivity
import at.melvinix.data.network.b2c.AuthorizationManager
import at.melvinix.databinding.FragmentProfileBinding
import at.melvinix.domain.models.Customer
import at.melvinix.domain.models.PaymentMethod
import at.melvinix.io.rest.events.GetCustomerEvent
import at.melvinix.io.rest.events.GotCustomerErrorEvent
import at.melvinix.io.rest.events.GotCustomerEvent
import at.melvinix.io.rest.events.LogoutUserEvent
import at.melvinix.util.viewBinding
import at.melvinix.whitelabeling.WhitelabelingManager
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import java.text.DateFormat
import java.util.GregorianCalendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment(R.layout.fragment_profile) {

    /**
     * Injected by Hilt; usable only after the fragment is attached.
     */
    @Inject
    lateinit var authorizationManager: AuthorizationManager

    /**
     * Last customer received from either source; null until the first one arrives, and the click
     * handlers and fillExtendedData do nothing while it is null.
     */
    internal var customer: Customer? = null
    private var mainActivity: MainActivity? = null
    /**
     * Starts true and is kept in step by onHiddenChanged, so onResume hides the toolbar logo only
     * while this fragment is the one on screen.
     */
    private var isFragmentHidden = true
    /**
     * The dialog fields keep the last shown dialog so that a repeated click dismisses it before a
     * new one is created, leaving at most one open per kind.
     */
    private var deleteAccountDialogFragment: DeleteAccountDialogFragment? = null
    private var changePaymentInfoDialogFragment: ChangePaymentInfoDialogFragment? = null
    private val binding by viewBinding(FragmentProfileBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection runs only while the view is at least STARTED; it is cancelled on stop and
        // starts again on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                customerRepository.loggedInCustomerFlow.collect {
                    // Null emissions are ignored, so the views keep the last customer; clearing
                    // them on logout is left to resetCustomerDataViewState.
                    if(it != null) {
                        customer = it
                        setupUI()
                        fillExtendedData()
                    }
                }
            }
        }

        // Cached for the event handlers, which reach the progress bar only through this field.
        mainActivity = activity as MainActivity?
        mainActivity?.showProgressBar(MainFragmentType.PROFILE)
        setupActionBar()

        binding.profileContainer.llChangePassword.setOnClickListener { onChangePasswordClick() }
        binding.profileContainer.llDeleteAccount.setOnClickListener { onDeleteAccountClick() }
        binding.paymentContainer.llChangePayment.setOnClickListener { onChangePaymentClick() }
        binding.btnLogout.setOnClickListener { onLogoutClick() }
    }

    /**
     * Each resume asks for fresh customer data; the matching GetCustomerEvent handler then shows
     * the progress bar until a reply or error event hides it.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().post(GetCustomerEvent())
        if (!isFragmentHidden) {
            (activity as MainActivity?)?.hideToolbarLogo()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isFragmentHidden = hidden
        // Becoming visible sets up the title bar again and reloads the customer; becoming hidden
        // gives the toolbar back its logo and stops this fragment's progress indicator.
        if (!hidden) {
            setupActionBar()
            EventBus.getDefault().post(GetCustomerEvent())
        } else {
            resetActionBar()
            (activity as MainActivity?)?.hideProgressBar(MainFragmentType.PROFILE)
        }
    }

    /**
     * The title replaces the logo while the profile is visible; resetActionBar undoes this when
     * the fragment is hidden.
     */
    private fun setupActionBar() {
        (activity as MainActivity?)?.apply {
            hideToolbarLogo()
            supportActionBar?.apply {
                setTitle(R.string.menu_my_profile)
                setDisplayUseLogoEnabled(false)
                setDisplayShowTitleEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_menu)
            }
        }
    }

    private fun resetActionBar() {
        (activity as MainActivity?)?.apply {
            showToolbarLogo()
            supportActionBar?.apply {
                setDisplayUseLogoEnabled(false)
                setDisplayShowTitleEnabled(false)
                setHomeAsUpIndicator(R.drawable.ic_menu)
            }
        }
    }

    private fun onChangePasswordClick() {
        (activity as BaseActivity?)?.changePassword()
    }

    /**
     * Contract customers who can manage their contract while the contract feature is enabled and
     * who are ad hoc users are sent to the contract page instead of the deletion dialog.
     */
    private fun onDeleteAccountClick() {
        // Runs before the customer check, so an older deletion dialog is closed even when the
        // confirmation alert is shown instead.
        deleteAccountDialogFragment?.dismiss()
        customer?.let { customer ->
            if (WhitelabelingManager.CHANGE_CONTRACT_ENABLED && customer.canManageContract() && customer.isAdhocUser) {
                AlertDialog.Builder(context)
                    .setMessage(R.string.delete_account_contract_dialog_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.delete_account_contract_button_positive) { _, _ -> onManageContractClick() }
                    .setNegativeButton(R.string.delete_account_contract_button_cancel, null)
                    .show()
            } else {
                deleteAccountDialogFragment = DeleteAccountDialogFragment(customer)
                deleteAccountDialogFragment!!.setStyle(
                    DialogFragment.STYLE_NO_TITLE,
                    R.style.Theme_Smatrics
                )
                deleteAccountDialogFragment!!.show(parentFragmentManager, null)
            }
        }
    }

    /**
     * Unlike account deletion, this dialog does not depend on a loaded customer.
     */
    private fun onChangePaymentClick() {
        changePaymentInfoDialogFragment?.dismiss()
        changePaymentInfoDialogFragment = ChangePaymentInfoDialogFragment().apply {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Smatrics)
            show(this@ProfileFragment.parentFragmentManager, null)
        }
    }

    /**
     * A German default locale selects the German page; every other language gets the English one.
     */
    private fun onChangeContactClick() {
        var url = "https://account.example/en/user/detail?noheader=1"
        if (Locale.getDefault().language == "de")
            url = "https://account.example/de/user/detail?noheader=1"
        val title = requireContext().getString(R.string.customer_change_contact_data)
        WebDialogFragment.getInstance(title, url, true)
            .show(parentFragmentManager, null)
    }

    private fun onManageContractClick() {
        var url = "https://account.example/en/user/tariff?noheader=1"
        if (Locale.getDefault().language == "de")
            url = "https://account.example/de/user/tariff?noheader=1"
        val title = requireContext().getString(R.string.customer_manage_contract)
        WebDialogFragment.getInstance(title, url, true)
            .show(parentFragmentManager, null)
    }

    /**
     * Logout needs confirmation; only the positive button posts LogoutUserEvent, whose handler
     * below then resets the views.
     */
    private fun onLogoutClick() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.logout)
            .setMessage(R.string.logout_confirm_dialog)
            .setNegativeButton(R.string.popup_no, null)
            .setPositiveButton(R.string.popup_yes) { _, _ ->
                EventBus.getDefault().post(LogoutUserEvent())
                Toast.makeText(activity, R.string.success_logout, Toast.LENGTH_SHORT).show()
            }
            .show()
    }

    /**
     * EventBus calls these onEventMainThread handlers on the main thread, matched by parameter
     * type.
     */
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEventMainThread(getCustomerEvent: GetCustomerEvent?) {
        mainActivity?.showProgressBar(MainFragmentType.PROFILE)
    }

    /**
     * Reply to GetCustomerEvent: stores the customer and redraws both sections in the same order
     * as the flow collector.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun onEventMainThread(gotCustomerEvent: GotCustomerEvent) {
        mainActivity?.hideProgressBar(MainFragmentType.PROFILE)
        customer = gotCustomerEvent.customer
        setupUI()
        fillExtendedData()
    }

    /**
     * A failed load logs the user out of this screen only when the repository has no logged-in
     * customer; otherwise the current data stays.
     */
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEventMainThread(gotCustomerErrorEvent: GotCustomerErrorEvent) {
        mainActivity?.hideProgressBar(MainFragmentType.PROFILE)
        if(customerRepository.loggedInCustomerFlow.value == null) onLogout()
    }

    /**
     * Fills the header card and toggles the contact and contract rows; the rows it hides are
     * hidden again on each call, so a change in the customer's permissions takes effect on reload.
     */
    internal fun setupUI() {
        customer?.cardHolder?.let {
            binding.profileContainer.tvEmail.text = it.email
        }

        // With no printed number, the label switches to contract id and the arrow is hidden; a
        // null customer also takes this branch.
        if (customer?.printedNumber.isNullOrEmpty()) {
            binding.profileContainer.tvCardnumberLabel.setText(R.string.profile_contractid)
            binding.profileContainer.tvCardnumber.text = customer?.contractId
            binding.profileContainer.arrowRightCardnumber.visibility = View.GONE
        } else {
            binding.profileContainer.tvCardnumber.text = customer?.printedNumber
        }

        // Both flags must hold; a null customer makes the comparison with true false, so the row
        // is hidden.
        val enableChangeContactDataItem = WhitelabelingManager.CHANGE_CONTACT_DATA_ENABLED
                && customer?.canManageContract() == true
        if (enableChangeContactDataItem) {
            binding.profileContainer.llChangeContact.visibility = View.VISIBLE
            binding.profileContainer.changeContactDivider.visibility = View.VISIBLE
            binding.profileContainer.llChangeContact.setOnClickListener {
                onChangeContactClick()
            }
        } else {
            binding.profileContainer.llChangeContact.visibility = View.GONE
            binding.profileContainer.changeContactDivider.visibility = View.GONE
        }

        val enableManageContractItem = WhitelabelingManager.CHANGE_CONTRACT_ENABLED
                && customer?.canManageContract() == true
        if (enableManageContractItem) {
            binding.profileContainer.llContract.visibility = View.VISIBLE
            binding.profileContainer.contractDivider.visibility = View.VISIBLE
            binding.profileContainer.llContract.setOnClickListener { onManageContractClick() }
        } else {
            binding.profileContainer.llContract.visibility = View.GONE
            binding.profileContainer.contractDivider.visibility = View.GONE
        }
    }

    /**
     * Fills the personal and payment sections from the stored customer and hides each row whose
     * value is empty.
     */
    internal fun fillExtendedData() {
        val customer = customer ?: return

        if (customer.cardHolder != null) {
            binding.personalContainer.apply {
                root.visibility = View.VISIBLE

                // For example a prefix "Dr", first name "first", last name "last" and suffix "MSc"
                // give "Dr first last MSc"; a null prefix or suffix is left out along with its
                // space.
                var fullName = customer.cardHolder!!.firstName + " " + customer.cardHolder!!.lastName
                if (customer.cardHolder!!.titlePrefix != null) {
                    fullName = customer.cardHolder!!.titlePrefix + " " + fullName
                }
                if (customer.cardHolder!!.titleSuffix != null) {
                    fullName = fullName + " " + customer.cardHolder!!.titleSuffix
                }
                if (TextUtils.isEmpty(fullName)) {
                    llName.visibility = View.GONE
                } else {
                    tvName.text = fullName
                }

                // Expected as year-month-day; "1990-03-15" becomes month index 2 for
                // GregorianCalendar and is shown in the device's medium date format.
                var birthdate: String? = customer.cardHolder!!.birthday
                if (TextUtils.isEmpty(birthdate)) {
                    llDateOfBirth.visibility = View.GONE
                } else {
                    try {
                        val split = birthdate!!.split("-").toTypedArray()
                        val year = split[0].toInt()
                        val month = split[1].toInt() - 1
                        val day = split[2].toInt()
                        val calendar = GregorianCalendar(year, month, day)
                        val format: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
                        birthdate = format.format(calendar.time)
                    } catch (exception: Exception) {
                        Timber.tag("DATE").e(exception, exception.localizedMessage)
                    }
                    tvDateOfBirth.text = birthdate
                }

                // Postal code and city carry a leading space only when present, so null parts add
                // no gaps.
                var postalCodeString = ""
                val street = customer.cardHolder!!.street ?: ""
                val postalCode: String? = customer.cardHolder!!.postalCode
                if (postalCode != null) {
                    postalCodeString = " $postalCode"
                }
                var cityString = ""
                val city: String? = customer.cardHolder!!.city
                if (city != null) {
                    cityString = " $city"
                }
                val countryString = customer.cardHolder!!.country ?: ""

                // Street, postal code and city form the first line and the country the second;
                // trimIndent strips the shared indent and trim drops outer blanks, so "Main St 1",
                // "1010", "Vienna", "AT" give "Main St 1 1010 Vienna" then "AT", and all-empty
                // parts give an empty string.
                @Suppress("UnnecessaryVariable")
                val address = """
                ${street}${postalCodeString}${cityString}
                ${countryString}
                """.trimIndent().trim()
                if (TextUtils.isEmpty(address)) {
                    llAddress.visibility = View.GONE
                } else {
                    tvAddress.text = address
                }

                val phoneNumber: String? = customer.cardHolder!!.phoneHome
                if (TextUtils.isEmpty(phoneNumber)) {
                    llPhone.visibility = View.GONE
                } else {
                    tvPhone.text = phoneNumber
                }

                val mobileNumber: String? = customer.cardHolder!!.phoneMobile
                if (TextUtils.isEmpty(mobileNumber)) {
                    llMobile.visibility = View.GONE
                } else {
                    tvMobile.text = mobileNumber
                }
            }
        }

        // The payment section is filled only for credit cards; other methods with payment info
        // leave its visibility as it was.
        val paymentInfo = customer.paymentInfo
        if (paymentInfo != null) {
            if (customer.getPaymentMethod() == PaymentMethod.CREDIT_CARD) {
                binding.paymentContainer.apply {
                    root.visibility = View.VISIBLE
                    tvPaymentMethod.text = paymentInfo.getFinancialInstitution()?.institution
                    tvPaymentNumber.text = paymentInfo.maskedPan
                    tvPaymentValid.text = paymentInfo.expiryDate
                }
            }
        } else {
            binding.paymentContainer.root.visibility = View.GONE
        }
    }

    /**
     * Turns off the action bar title and logo flags on the activity when this fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if ((activity as AppCompatActivity).supportActionBar != null) {
            (activity as AppCompatActivity).supportActionBar!!.setDisplayUseLogoEnabled(false)
            (activity as AppCompatActivity).supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Also reached from the logout confirmation above, since that dialog posts this event.
     */
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onEventMainThread(event: LogoutUserEvent?) {
        onLogout()
    }

    /**
     * Switches the activity to the map when it is a MainActivity, then clears the shown customer
     * data.
     */
    private fun onLogout() {
        if(activity is MainActivity) (activity as MainActivity).showMap()
        resetCustomerDataViewState()
    }

    /**
     * Hides the personal and payment sections and blanks the email and card number, leaving the
     * other header rows as they are.
     */
    private fun resetCustomerDataViewState() {
        binding.apply {
            paymentContainer.root.visibility = View.GONE
            personalContainer.root.visibility = View.GONE
            profileContainer.tvEmail.text = ""
            profileContainer.tvCardnumber.text = ""
        }
    }
}
