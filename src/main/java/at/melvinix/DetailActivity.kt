/*
 * Shows one charging location, chosen by an id taken from the launch intent or from saved state,
 * and keeps its plug statuses and favorite mark current. The id goes through
 * parseExtrasOrSavedInstanceState, which loads the location on the IO dispatcher and then calls
 * setFavoriteButton and initViews on the main thread. initViews fills the screen, builds the plug
 * views through StationLayoutHelper and starts refreshStatusOfAllEvses, which writes each evse's
 * status and charge-button state into those views. onResume reloads the location and watches
 * favorites until onPause cancels that work. Several coroutines replace the shared
 * chargingLocation field, and only its id survives in saved state.
 */
package at.melvinix

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import at.melvinix.data.network.poi.model.ImageCategory
import at.melvinix.databinding.ActivityDetailBinding
import at.melvinix.di.ApplicationCoroutineScope
import at.melvinix.domain.models.B2CChargingLocation
import at.melvinix.domain.models.BillingType
import at.melvinix.domain.repository.OperatorRepository
import at.melvinix.io.rest.smatrics.response.EvseIdWithStatus
import at.melvinix.logging.FirebaseEvent
import at.melvinix.logging.FirebaseEventLogger
import at.melvinix.model.StationLayoutHelper
import at.melvinix.usecases.ChargingAllowedResult
import at.melvinix.usecases.IsChargingAllowedAtEvseUseCase
import at.melvinix.util.viewBindingWithOnDestroy
import at.melvinix.view.CustomLinkMovement
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint
class DetailActivity : Hilt_DetailActivity(R.layout.activity_detail) {

    /**
     * Favorite writes run here rather than in lifecycleScope, so destroying this activity does not
     * cancel them.
     */
    @Inject
    @ApplicationCoroutineScope
    lateinit var applicationCoroutineScope: CoroutineScope

    @Inject
    lateinit var operatorRepository: OperatorRepository

    /**
     * Decides for each evse whether the plug row gets a charging button; only
     * ChargingAllowedResult.Allowed shows it.
     */
    @Inject
    lateinit var isChargingAllowedAtEvseUseCase: IsChargingAllowedAtEvseUseCase

    /**
     * Binds to the view already inflated from R.layout.activity_detail; on destroy it drops the
     * header pager's adapter, which holds this activity as its Context.
     */
    private val binding: ActivityDetailBinding by viewBindingWithOnDestroy(
        ActivityDetailBinding::bind,
        onDestroy = { it.vpHeader.adapter = null }
    )

    /**
     * Stays null until the first load finishes; the load, the onResume reload and the status
     * refresh replace it from IO coroutines, while the views read it on the main thread.
     */
    var chargingLocation: B2CChargingLocation? = null

    /**
     * Created in initViews, so every use before that goes through a null-safe call.
     */
    var stationLayoutHelper: StationLayoutHelper? = null

    /**
     * Cancelling this in onPause also stops the favorites collection, because that collection is
     * launched as its child.
     */
    private var resumeJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FirebaseEventLogger.logEvent(FirebaseEvent.LocationScreenOpen)

        setupToolbar()

        // A restored activity reloads the id it last saved, which after onNewIntent can differ
        // from the one in the launch intent.
        if (savedInstanceState != null) {
            parseExtrasOrSavedInstanceState(savedInstanceState)
        } else {
            parseExtrasOrSavedInstanceState(intent.extras)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If no location is loaded yet, a null is stored under the key; on restore getString
        // returns null, so the parser returns and initViews never runs.
        outState.putString(EXTRA_CHARGING_LOCATION_ID, chargingLocation?.id)
    }

    /**
     * Takes either bundle because both use the same key; with a null bundle, a missing key or a
     * null id nothing is loaded.
     */
    private fun parseExtrasOrSavedInstanceState(savedInstanceStateOrExtras: Bundle?) {
        if (savedInstanceStateOrExtras == null) {
            return
        }
        if (savedInstanceStateOrExtras.containsKey(EXTRA_CHARGING_LOCATION_ID)) {
            val locationId = savedInstanceStateOrExtras.getString(EXTRA_CHARGING_LOCATION_ID) ?: return
            lifecycleScope.launch(Dispatchers.IO) {
                chargingLocation = chargingLocationRepository.getChargingLocationById(locationId)
                // Without an address the stored location is incomplete, so load the extended data
                if (chargingLocation?.address == null) {
                    // The stored location is replaced only when exactly one extended result comes
                    // back; zero or several leave it unchanged.
                    chargingLocationRepository.getChargingLocationsExtended(listOf(locationId)).singleOrNull()
                        ?.let { chargingLocation = it }
                }
                // setFavoriteButton runs again inside initViews; this first call shows or hides
                // the star early.
                withContext(Dispatchers.Main) {
                    setFavoriteButton()
                    initViews()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs at least 200 ms later on the main thread; if the first load has not finished,
        // refreshStatusOfAllEvses returns at once and initViews starts the refresh itself.
        binding.plugs.postDelayed({
            refreshStatusOfAllEvses()
        }, 200)

        // return@withContext leaves only the IO block, so the favorites collection starts even
        // when no location is loaded yet.
        resumeJob = lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val locationId = chargingLocation?.id ?: return@withContext
                chargingLocation = chargingLocationRepository.getChargingLocationById(locationId)
            }
            // launchIn(this) makes the collection a child of resumeJob; each emission redraws the
            // star icon.
            chargingLocationRepository.favoriteChargingLocationsIdsFlow.onEach {
                setFavoriteButton()
            }.launchIn(this)
        }
    }

    override fun onPause() {
        resumeJob?.cancel()
        resumeJob = null
        super.onPause()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Uses the same parser, so a new id replaces the shown location and initViews rebuilds the
        // screen and its listeners.
        parseExtrasOrSavedInstanceState(intent.extras)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.detail_action_menu, it)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Passes the current location to MainActivity; it is still null if loading has not
            // finished.
            R.id.action_map -> {
                openMapWithSingleChargingLocationInFocus()
                true
            }
            // The toolbar's up arrow finishes this activity and does not build a parent stack.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarContainer.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.back_normal)
            setDisplayUseLogoEnabled(false)
            setLogo(R.drawable.logo)
        }
    }

    /**
     * Called on the main thread after each load; it hides the loading layout, shows the content
     * and rebuilds every view from the current location.
     */
    internal fun initViews() {
        binding.llLoading.visibility = View.GONE
        binding.coordinatorLayout.visibility = View.VISIBLE

        stationLayoutHelper = StationLayoutHelper(this, customerRepository, chargingProcessRepository)

        binding.srlSwipeRefreshLayout.setOnRefreshListener {
            this@DetailActivity.refreshStatusOfAllEvses()
        }

        binding.tvDetails.movementMethod = CustomLinkMovement.getInstance()

        // Local copy allows smart casts, and the click listeners capture this snapshot, not later
        // values of the field.
        val chargingLocation = chargingLocation
        if (chargingLocation != null) {

            // Homenet locations hide the detail block; others show the partner text in gray.
            if (chargingLocation.isHomenetChargingLocation) {
                binding.llDetailsLayout.visibility = View.GONE
            } else {
                binding.tvDetails.text = getPrettySpannable(getString(R.string.partner_station_detail))
            }

            setFavoriteButton()
            // Opens a geo URI such as "geo:?q=48.2,16.37" for latitude 48.2 and longitude 16.37;
            // any exception is only logged.
            binding.btnRoute.setOnClickListener {
                try {
                    val latLng = chargingLocation.coordinates
                    val gmmIntentUri =
                        Uri.parse("geo:?q=" + latLng.latitude.toString() + "," + latLng.longitude.toString())
                    val mapIntent = Intent(Intent.ACTION_VIEW)
                    mapIntent.data = gmmIntentUri
                    startActivity(mapIntent)
                } catch (e: Exception) {
                    Timber.d("click route map: %s", e.message)
                }
            }

            binding.favoriteButton.isClickable = true
            // Reads the current favorite state, launches the opposite write, shows a toast with
            // the name and the added or removed text, then redraws the icon.
            binding.favoriteButton.setOnClickListener {
                binding.favoriteButton.isEnabled = false
                try {
                    val text: String
                    if (chargingLocationRepository.isFavorite(chargingLocation.id)) {
                        text = chargingLocation.getLocalizedName() + " " + resources.getString(R.string.fav_removed)
                        applicationCoroutineScope.launch {
                            chargingLocationRepository.setFavorite(chargingLocation.id, false)
                        }
                    } else {
                        text = chargingLocation.getLocalizedName() + " " + resources.getString(R.string.fav_added)
                        applicationCoroutineScope.launch {
                            chargingLocationRepository.setFavorite(chargingLocation.id, true)
                        }
                    }
                    binding.favoriteButton.isEnabled = true

                    Toast.makeText(this@DetailActivity, text, Toast.LENGTH_SHORT).show()
                    setFavoriteButton()
                } catch (e: Exception) {
                    Timber.tag("ChargeApp").d("click fav detail activity: %s", e.message)
                }
            }

            binding.name.text = chargingLocation.getLocalizedName()

            // Appends the district when getPlace returns a non-empty value, e.g. "Main St 1" and
            // "Graz" give "Main St 1, Graz"; a null address leaves the text null.
            binding.address.text = chargingLocation.address?.let { address ->
                val district = stationLayoutHelper!!.getPlace(chargingLocation.toDisplayChargingLocation())?.takeIf { it.isNotEmpty() }
                "$address${district?.let { ", $it" } ?: ""}"
            }

            // Index 0 holds the weekday lines and index 1 the matching time lines; null hides the
            // whole row.
            val openingTimes = this.getOpeningTimes(chargingLocation)
            if (openingTimes == null) {
                binding.llOpeningTimes.visibility = View.GONE
            } else {
                binding.tvOpeningTimesDay.text = openingTimes[0]
                binding.tvOpeningTimesTime.text = openingTimes[1]
            }

            // Operator lookup runs on IO; when it returns null the billing rows and operator label
            // keep their layout defaults.
            lifecycleScope.launch(Dispatchers.IO) {
                chargingLocationRepository.getOperatorOfChargingLocation(chargingLocation)?.let {
                    withContext(Dispatchers.Main) {
                        binding.llBillingType.visibility = if (it.supportedBillingTypes.isNotEmpty()) View.VISIBLE else View.GONE
                        it.supportedBillingTypes.forEach { billingType ->
                            when (billingType) {
                                BillingType.PER_MINUTE -> binding.tvBillingTypePerMinute.visibility = View.VISIBLE
                                BillingType.PER_KWH -> binding.tvBillingTypePerKwh.visibility = View.VISIBLE
                                BillingType.PER_SESSION -> binding.tvBillingTypePerSession.visibility = View.VISIBLE
                            }
                        }
                        // Shows the operator's display name, or its cpoId when the name is null or
                        // empty.
                        binding.betreiber.text = it.displayName?.takeIf { operatorName -> operatorName.isNotEmpty() } ?: it.cpoId
                    }
                }
            }

            // The last non-header image with a URL wins; the banner drawable is shown if loading
            // it fails.
            var requirementImageUrl: String? = null
            chargingLocation.images?.forEach {
                if (it.url.isNotEmpty() && !ImageCategory.isHeader(it.category)) {
                    requirementImageUrl = it.url
                }
            }

            requirementImageUrl?.let {
                Picasso.get().load(it).error(R.drawable.banner).into(binding.requirementImage)
                binding.requirementImage.visibility = View.VISIBLE
            }

            binding.description.text = chargingLocation.getLocalizedDirections()

            try {
                // The header pager is used only when there is at least one header image; with
                // exactly one, the page indicator is INVISIBLE but keeps its space.
                val headerImages = ArrayList<String>()
                chargingLocation.images?.forEach {
                    if (!TextUtils.isEmpty(it.url) && ImageCategory.isHeader(it.category)) {
                        headerImages.add(it.url)
                    }
                }
                if (headerImages.size > 0) {
                    binding.vpHeader.adapter = SwipeAdapter(this, headerImages)
                    binding.cpiHeader.setViewPager(binding.vpHeader)
                    binding.headerImage.visibility = View.GONE
                    binding.rlHeader.visibility = View.VISIBLE
                    if (headerImages.size == 1)
                        binding.cpiHeader.visibility = View.INVISIBLE
                }
            } catch (error: Exception) {
                Timber.e(error, "Station Images")
            }

            // Builds the plug views once; refreshStatusOfAllEvses later updates them by evse id.
            stationLayoutHelper?.getPlugsDefaultDetail(
                    binding.plugs,
                    chargingLocation.toDisplayChargingLocation().evses,
                    chargingLocation.toDisplayChargingLocation().operatorId)

            // String.format rounds to one decimal in the default locale, e.g. 3.456 gives "3.5
            // km"; INVISIBLE keeps the space when location services are off.
            binding.routeDistance.text = "%.1f".format(chargingLocation.getDistance(this)) + " km"
            if (SmatricsApplication.context is SmatricsApplication) {
                binding.routeDistance.visibility = if ((SmatricsApplication.context as SmatricsApplication).checkLocationEnabled()) View.VISIBLE else View.INVISIBLE
            }

            refreshStatusOfAllEvses()
        }
    }

    /**
     * Works on a snapshot of the location. An updated location with no evses counts as a failure
     * and shows the retry snackbar. Otherwise the updated location is stored, and each evse's plug
     * view is updated on the main thread with its status and charge permission. Both spinners are
     * reset in either case.
     */
    private fun refreshStatusOfAllEvses() {
        val chargingLocation = chargingLocation ?: return
        binding.progressSpinnerEvses.visibility = View.VISIBLE

        lifecycleScope.launch(Dispatchers.IO) {
            val updatedLocation = chargingLocationRepository.updateEvseStatusOfLocation(chargingLocation)
            if (updatedLocation.evses.isEmpty()) {
                withContext(Dispatchers.Main) {
                    showRefreshEvseStatusErrorSnackbar()
                }
            } else {
                this@DetailActivity.chargingLocation = updatedLocation

                val updatedEvses = updatedLocation.evses.map { it.toDisplayEvse(updatedLocation.id) }
                for (evse in updatedEvses) {
                    // The operator id comes from the snapshot taken at the start, not from the
                    // updated location.
                    val operatorId = chargingLocation.toDisplayChargingLocation().cpoId
                    val chargingAllowedAtEvse = isChargingAllowedAtEvseUseCase(evse, operatorId)
                    val canCharge = chargingAllowedAtEvse == ChargingAllowedResult.Allowed
                    withContext(Dispatchers.Main) {
                        stationLayoutHelper?.updateUiStatusOfPlug(
                            binding.plugs,
                            plugType = evse.connectorType,
                            status = EvseIdWithStatus(evse.evseId, evse.status),
                            showChargingButton = canCharge)
                    }
                }
            }

            withContext(Dispatchers.Main) {
                binding.progressSpinnerEvses.visibility = View.GONE
                binding.srlSwipeRefreshLayout.isRefreshing = false
            }
        }
    }

    internal fun setFavoriteButton() {
        // The icon is yellow when the repository marks the id as a favorite, grey otherwise.
        binding.favoriteButton.visibility = if (chargingLocation != null) View.VISIBLE else View.GONE

        chargingLocation?.let {
            binding.favoriteButton.setImageDrawable(
                    ResourcesCompat.getDrawable(resources,
                            if (chargingLocationRepository.isFavorite(it.id)) R.drawable.fav_yellow else R.drawable.fav_grey, null))
        }
    }

    /**
     * Retry starts the same refresh again and then dismisses the snackbar.
     */
    internal fun showRefreshEvseStatusErrorSnackbar() {
        val snackbar = Snackbar.make(binding.coordinatorLayout, R.string.error_server, Snackbar.LENGTH_LONG)
        snackbar.setAction(R.string.retry) {
            this@DetailActivity.refreshStatusOfAllEvses()
            snackbar.dismiss()
        }

        snackbar.setActionTextColor(resources.getColor(R.color.color_secondary))
        snackbar.show()
    }

    /**
     * Colors the whole rendered HTML text gray by spanning from 0 to its length.
     */
    private fun getPrettySpannable(str: String): SpannableStringBuilder {
        val spanned = Html.fromHtml(str)
        val spannableBuilder = spanned as SpannableStringBuilder
        spannableBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.gray)), 0, spannableBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableBuilder
    }

    // Returns the weekday lines and the matching time lines, or null without opening hours
    private fun getOpeningTimes(chargingLocation: B2CChargingLocation): List<String>? {
        // Three cases: 24/7 with no regular hours gives the 24h text and an empty time line; no
        // opening hours gives null; otherwise the days are sorted. For example, weekday 2
        // "08:00"-"18:00" and weekday 1 "09:00"-"17:00" give "Monday\nTuesday" and "09:00 -
        // 17:00\n08:00 - 18:00". Non-null hours with null regular hours and no 24/7 flag give two
        // empty strings.
        val openingHours = chargingLocation.openingHours
        // When openingHours is null the first test is true, but the 24/7 check fails, so the null
        // branch is taken.
        if (openingHours?.regularHours.isNullOrEmpty() && chargingLocation.openingHours?.twentyfourseven == true) {
            return listOf(getString(R.string.opening_hours_24h), "")
        } else if (openingHours == null) {
            return null
        } else {
            val dayBuilder = StringBuilder()
            val timeBuilder = StringBuilder()

            openingHours.regularHours?.sortedBy { it.weekday }?.forEachIndexed { index, regularHours ->
                dayBuilder.append(localizedWeekday(regularHours.weekday!!) + if (index == openingHours.regularHours!!.lastIndex) "" else "\n")
                timeBuilder.append("${regularHours.periodBegin} - ${regularHours.periodEnd}" + if (index == openingHours.regularHours!!.lastIndex) "" else "\n")
            }
            return listOf(dayBuilder.toString(), timeBuilder.toString())
        }
    }

    /**
     * Maps 1 to Monday through 7 to Sunday; any other number gives an empty string.
     */
    private fun localizedWeekday(weekday: Int): String {
        return when (weekday) {
            1 -> getString(R.string.weekday_monday)
            2 -> getString(R.string.weekday_tuesday)
            3 -> getString(R.string.weekday_wednesday)
            4 -> getString(R.string.weekday_thursday)
            5 -> getString(R.string.weekday_friday)
            6 -> getString(R.string.weekday_saturday)
            7 -> getString(R.string.weekday_sunday)
            else -> ""
        }
    }

    /**
     * "Map" and the location, which may be null, are handed to MainActivity.createIntent.
     */
    private fun openMapWithSingleChargingLocationInFocus() {
        startActivity(MainActivity.createIntent(
            this,
            "Map",
            chargingLocation
        ))
    }

    /**
     * Creates one ImageView per URL as the pager asks for it; instantiateItem returns the view
     * itself, so isViewFromObject compares by identity and destroyItem removes that view.
     */
    class SwipeAdapter(private val mContext: Context?, private val mImages: ArrayList<String>) : PagerAdapter() {

        override fun getCount(): Int {
            return mImages.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(mContext)
            // Picasso's fit() waits until the ImageView has been measured before resizing and
            // center-cropping.
            Picasso.get().load(mImages[position]).fit().centerCrop().into(imageView)
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    companion object {

        /**
         * Key shared by the launch extra and the saved instance state.
         */
        private const val EXTRA_CHARGING_LOCATION_ID = "chargingLocation"

        /**
         * Only the id travels in the intent; a null id leaves the screen without a loaded
         * location.
         */
        fun newIntent(context: Context?, chargingLocationId: String?): Intent {
            return Intent(context, DetailActivity::class.java).apply {
                putExtra(EXTRA_CHARGING_LOCATION_ID, chargingLocationId)
            }
        }
    }
}
