/*
 * Gives typed access to the six required child views of the fragment_charging_history layout, plus
 * its LinearLayout root. Instances are made only by bind, reached either directly or through
 * inflate, so every public field is non-null once a binding exists. A missing view stops binding
 * with an exception instead.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

public final class FragmentChargingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View plugsLine;

  @NonNull
  public final RecyclerView rvChargingHistory;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvCardNumberTitle;

  @NonNull
  public final TextView tvNoLoadingData;

  private FragmentChargingHistoryBinding(@NonNull LinearLayout rootView, @NonNull View plugsLine,
      @NonNull RecyclerView rvChargingHistory, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvCardNumber, @NonNull TextView tvCardNumberTitle,
      @NonNull TextView tvNoLoadingData) {
    this.rootView = rootView;
    this.plugsLine = plugsLine;
    this.rvChargingHistory = rvChargingHistory;
    this.swipeRefresh = swipeRefresh;
    this.tvCardNumber = tvCardNumber;
    this.tvCardNumberTitle = tvCardNumberTitle;
    this.tvNoLoadingData = tvNoLoadingData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChargingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters from it.
    // Attaching is always left off here and is done by addView below when asked for. Calling with
    // attachToParent true and a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_charging_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargingHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.plugs_line;
      // Declared as a plain View, so any view type under plugs_line satisfies this lookup.
      View plugsLine = ViewBindings.findChildViewById(rootView, id);
      if (plugsLine == null) {
        break missingId;
      }

      id = R.id.rv_charging_history;
      // The result type is inferred from the variable, so a view under this id that is not a
      // RecyclerView fails with ClassCastException at this assignment rather than reaching the
      // null check.
      RecyclerView rvChargingHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvChargingHistory == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_card_number_title;
      TextView tvCardNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumberTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_loading_data;
      TextView tvNoLoadingData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLoadingData == null) {
        break missingId;
      }

      return new FragmentChargingHistoryBinding((LinearLayout) rootView, plugsLine, rvChargingHistory,
          swipeRefresh, tvCardNumber, tvCardNumberTitle, tvNoLoadingData);
    }
    // Example: if tv_card_number and tv_no_loading_data are both absent, id still holds
    // R.id.tv_card_number when the block is left, so only that name, in package:type/entry form,
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
