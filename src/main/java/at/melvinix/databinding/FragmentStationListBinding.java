/*
 * Gives typed access to three views of the list layout, a RecyclerView, a SwipeRefreshLayout and a
 * TextView, under a LinearLayout root. inflate builds R.layout.fragment_station_list and passes
 * the result to bind. bind looks up stationList, swipeRefresh and tvNoFavorites in that order, and
 * throws NullPointerException naming the first one it cannot find.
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

public final class FragmentStationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView stationList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoFavorites;

  /**
   * Only bind calls this, after it has checked all three views, so none of the fields is ever
   * null.
   */
  private FragmentStationListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView stationList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvNoFavorites) {
    this.rootView = rootView;
    this.stationList = stationList;
    this.swipeRefresh = swipeRefresh;
    this.tvNoFavorites = tvNoFavorites;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The root is added to parent by
    // hand, so the returned view is the inflated LinearLayout and not parent; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_station_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a failed lookup, break leaves the block with id still set to the ID of the missing view,
    // which the lines after the block report.
    missingId: {
      id = R.id.station_list;
      RecyclerView stationList = ViewBindings.findChildViewById(rootView, id);
      if (stationList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_no_favorites;
      TextView tvNoFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFavorites == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentStationListBinding((LinearLayout) rootView, stationList, swipeRefresh,
          tvNoFavorites);
    }
    // getResourceName gives a readable name, such as one ending in id/swipe_refresh, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
