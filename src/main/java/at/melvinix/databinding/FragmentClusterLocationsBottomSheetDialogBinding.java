/*
 * Collects the close icon and the RecyclerView of fragment_cluster_locations_bottom_sheet_dialog
 * into one object with final public fields. inflate creates the view tree and passes it to bind.
 * bind finds the two children by id and throws a NullPointerException naming the first missing
 * one. Otherwise it wraps them together with a LinearLayout root.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * Typed references for fragment_cluster_locations_bottom_sheet_dialog: the close button and the
 * location list.
 */
public final class FragmentClusterLocationsBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Only the reference is stored here. No adapter or layout manager is set on it by this class.
   */
  @NonNull
  public final RecyclerView rvLocations;

  private FragmentClusterLocationsBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvLocations) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvLocations = rvLocations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClusterLocationsBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClusterLocationsBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The actual attachment is decided by the flag checked
    // next.
    View root = inflater.inflate(R.layout.fragment_cluster_locations_bottom_sheet_dialog, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClusterLocationsBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With two checks, a missing iv_close is reported even if rv_locations is also missing.
    // rv_locations is named only once iv_close has been found.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_locations;
      RecyclerView rvLocations = ViewBindings.findChildViewById(rootView, id);
      if (rvLocations == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentClusterLocationsBottomSheetDialogBinding((LinearLayout) rootView, ivClose,
          rvLocations);
    }
    // Example: with rv_locations absent, the message reads "Missing required view with ID: "
    // followed by a name of the form package:id/rv_locations.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
