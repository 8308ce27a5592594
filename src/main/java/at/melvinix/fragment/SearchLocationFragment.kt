/*
 * Lets the user type a place query, shows Google Places autocomplete predictions in a list, and on
 * a tap fetches that place's coordinates into the shared repository before popping itself off the
 * back stack. Text edits go into a local state flow, and a coroutine tied to the view's STARTED
 * state debounces them and sends prediction requests whose results are submitted to the list
 * adapter. The repository supplies the starting query text and receives the chosen text and a
 * Loading, Success or Error location. One Places client, cancellation token source and session
 * token are made per view and shared by the prediction and place requests.
 */
package at.melvinix.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import at.melvinix.R
import at.melvinix.databinding.FragmentSearchLocationBinding
import at.melvinix.databinding.ItemSearchResultBinding
import at.melvinix.domain.models.AutocompleteSearchPrediction
import at.melvinix.domain.models.Coordinates
import at.melvinix.domain.models.LocationSearchResult
import at.melvinix.domain.repository.SearchLocationRepository
import at.melvinix.logging.FirebaseEvent
import at.melvinix.logging.FirebaseEventLogger
import at.melvinix.util.viewBinding
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class SearchLocationFragment :
    Hilt_SearchLocationFragment(R.layout.fragment_search_location) {

    private val binding: FragmentSearchLocationBinding by viewBinding(FragmentSearchLocationBinding::bind)

    @Inject
    lateinit var searchLocationRepository: SearchLocationRepository

    /**
     * Assigned in onViewCreated before it is attached to the RecyclerView and before the
     * prediction collector can call submitList on it.
     */
    private lateinit var resultsAdapter: SearchResultAdapter

    /**
     * Starts empty, and blank text is filtered out downstream, so no request is sent until the
     * user types something.
     */
    private val searchTextFlow: MutableStateFlow<String> = MutableStateFlow("")

    companion object {
        // Text must stay unchanged this long before a query goes out: typing "par" quickly sends a
        // single request for "par".
        const val SEARCH_REQUEST_DELAY_MS = 250L
        const val FRAGMENT_TAG = "TAG_SEARCH_LOCATION_FRAGMENT"
        fun getInstance(): SearchLocationFragment = SearchLocationFragment()
    }

    @OptIn(FlowPreview::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseEventLogger.logEvent(FirebaseEvent.SearchOpen)
        val placesClient = Places.createClient(requireContext())
        val cancellationTokenSource = CancellationTokenSource()
        // The same token is used by every prediction request and by the later fetchPlace, grouping
        // them into one Places session.
        val sessionToken = AutocompleteSessionToken.newInstance()

        resultsAdapter = SearchResultAdapter { searchResult ->
            FirebaseEventLogger.logEvent(FirebaseEvent.SearchConfirm)
            // A prediction without primary text stores an empty string.
            searchLocationRepository.setText(searchResult.primaryText ?: "")
            // Published before the asynchronous fetch so observers see a pending state until a
            // success or failure listener replaces it.
            searchLocationRepository.setSelectedLocation(LocationSearchResult.Loading)

            val placeRequest = FetchPlaceRequest
                .builder(searchResult.placeId, listOf(Place.Field.LOCATION))
                .setSessionToken(sessionToken)
                .build()

            val placeResponse = placesClient.fetchPlace(placeRequest)
            placeResponse
                .addOnSuccessListener { response ->
                    val place = response.place
                    // A place returned without a location becomes Error, not Success.
                    searchLocationRepository.setSelectedLocation(
                        place.location?.let {
                            LocationSearchResult.Success(
                                Coordinates(
                                    it.latitude,
                                    it.longitude
                                )
                            )
                        } ?: LocationSearchResult.Error
                    )
                }
                .addOnFailureListener {
                    searchLocationRepository.setSelectedLocation(LocationSearchResult.Error)
                }

            // Runs at once, not after the fetch; the listeners above still write the result to the
            // repository after this fragment is popped.
            goBack()
        }
        binding.rvSearchResults.adapter = resultsAdapter

        // Query autocomplete predictions for non-blank, debounced search text while the view is started
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector is cancelled when the view drops below STARTED and restarted on
            // return; the state flow then replays its current text, so that text is queried again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Order matters: debounce first, then duplicates are dropped, then blank text.
                // Typing "a", "ab", then deleting back to "a" within 250 ms yields one "a";
                // clearing to "" reaches the filter and is dropped, so the old results stay
                // listed.
                searchTextFlow
                    .debounce(SEARCH_REQUEST_DELAY_MS)
                    .distinctUntilChanged()
                    .filter { it.isNotBlank() }
                    .onEach { text ->
                        try {
                            val autocompleteReq =
                                FindAutocompletePredictionsRequest.builder()
                                    .setQuery(text)
                                    .setCancellationToken(cancellationTokenSource.token)
                                    .setSessionToken(sessionToken)
                                    .build()

                            // The call returns a Task; the try/catch covers only building and
                            // sending the request, while asynchronous failures arrive in the
                            // failure listener.
                            placesClient.findAutocompletePredictions(autocompleteReq)
                                .addOnSuccessListener { response ->
                                    resultsAdapter.submitList(
                                        response.autocompletePredictions.map {
                                            // Passing null asks for the text without style spans;
                                            // toString turns it into a plain String.
                                            AutocompleteSearchPrediction(
                                                placeId = it.placeId,
                                                primaryText = it.getPrimaryText(null).toString(),
                                                secondaryText = it.getSecondaryText(null).toString()
                                            )
                                        }
                                    )
                                }
                                .addOnFailureListener {
                                    Timber.e("Fetch autocomplete predictions failed", it)
                                }
                        } catch (e: Exception) {
                            Timber.e("Could not fetch autocomplete predictions", e)
                        }
                    }.launchIn(this)
            }
        }

        binding.etSearchBar.requestFocus()
        val searchText = searchLocationRepository.searchTextFlow.value
        // Set before the TextWatcher is added below, so the restored text does not reach
        // searchTextFlow and sends no query until the user edits it.
        binding.etSearchBar.setText(searchText)
        binding.ivSearchClose.visibility =
            if (searchText.isNotEmpty()) View.VISIBLE else View.GONE
        // Puts the caret after the restored text.
        binding.etSearchBar.setSelection(binding.etSearchBar.length())

        // Registered after requestFocus above, so it does not see that first focus change, only
        // later ones.
        binding.etSearchBar.setOnFocusChangeListener { v, show ->
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (show) {
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
            } else {
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }

        binding.etSearchBar.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    // A MutableStateFlow always accepts tryEmit; an equal value is conflated and
                    // not delivered again.
                    searchTextFlow.tryEmit(it)
                    binding.ivSearchClose.visibility =
                        if (it.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.ivBack.setOnClickListener { goBack() }

        binding.ivSearchClose.setOnClickListener {
            // Clearing fires afterTextChanged, which emits "" and hides this icon; blank text
            // sends no request.
            binding.etSearchBar.setText("")
        }
    }

    private fun goBack() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Both callbacks compare with full equality, so an item whose text changed is treated as a
     * removal plus an insertion, not an in-place update.
     */
    class SearchResultAdapter(
        private val onItemClick: (AutocompleteSearchPrediction) -> Unit,
    ) : ListAdapter<AutocompleteSearchPrediction, SearchResultAdapter.SearchResultViewHolder>(
        object : DiffUtil.ItemCallback<AutocompleteSearchPrediction>() {
            override fun areItemsTheSame(
                oldItem: AutocompleteSearchPrediction,
                newItem: AutocompleteSearchPrediction
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: AutocompleteSearchPrediction,
                newItem: AutocompleteSearchPrediction
            ): Boolean {
                return oldItem == newItem
            }
        }
    ) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
            return SearchResultViewHolder(
                ItemSearchResultBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(
            holder: SearchResultViewHolder,
            position: Int,
        ) {
            val item = getItem(position)
            // Only the last row hides its divider: with 3 items, positions 0 and 1 show it and
            // position 2 does not.
            holder.bind(item, position < itemCount - 1, onItemClick)
        }

        class SearchResultViewHolder(
            private val binding: ItemSearchResultBinding
        ) : RecyclerView.ViewHolder(binding.root) {

            fun bind(
                searchResult: AutocompleteSearchPrediction,
                dividerVisible: Boolean,
                onItemClick: (AutocompleteSearchPrediction) -> Unit,
            ) {
                binding.tvPrimary.text = searchResult.primaryText
                binding.tvSecondary.text = searchResult.secondaryText
                // Reset on every bind so a recycled holder reports the item it now shows, not an
                // earlier one.
                binding.root.setOnClickListener {
                    onItemClick(searchResult)
                }
                binding.divider.visibility = if (dividerVisible) View.VISIBLE else View.GONE
            }
        }
    }
}
