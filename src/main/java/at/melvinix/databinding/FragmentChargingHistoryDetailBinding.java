/*
 * Holds typed references to the four views of fragment_charging_history_detail. inflate turns the
 * layout into a view tree and passes it to bind. bind resolves the children in a fixed order and
 * builds the object only if every one is found. The fields are final and public, so callers read
 * the views directly without repeating the lookups.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * Typed references for fragment_charging_history_detail: the station row and the list of charge
 * details.
 */
public final class FragmentChargingHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final LinearLayout llStationName;

  @NonNull
  public final ListView lvChargeDetails;

  @NonNull
  public final TextView tvStationName;

  /**
   * Private, so an instance exists only after bind has found every view non-null.
   */
  private FragmentChargingHistoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowRight, @NonNull LinearLayout llStationName,
      @NonNull ListView lvChargeDetails, @NonNull TextView tvStationName) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.llStationName = llStationName;
    this.lvChargeDetails = lvChargeDetails;
    this.tvStationName = tvStationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChargingHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargingHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to derive the root's layout parameters. Attaching is done separately
    // below, so the inflater is told not to attach.
    View root = inflater.inflate(R.layout.fragment_charging_history_detail, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargingHistoryDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in the order arrow, row, list, text. If both ll_station_name and tv_station_name
    // were absent, only ll_station_name would be named, because the block is left at the first
    // failure.
    missingId: {
      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ll_station_name;
      LinearLayout llStationName = ViewBindings.findChildViewById(rootView, id);
      if (llStationName == null) {
        break missingId;
      }

      id = R.id.lv_charge_details;
      ListView lvChargeDetails = ViewBindings.findChildViewById(rootView, id);
      if (lvChargeDetails == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStationName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentChargingHistoryDetailBinding((LinearLayout) rootView, ivArrowRight,
          llStationName, lvChargeDetails, tvStationName);
    }
    // Example: if lv_charge_details is missing, id holds R.id.lv_charge_details, and the message
    // ends with a resource name of the form package:id/lv_charge_details.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
