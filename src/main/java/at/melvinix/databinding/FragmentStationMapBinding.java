/*
 * Wraps the map layout. It has typed fields for its buttons, a text field, several layouts and a
 * card, plus a nested binding for an included section. inflate creates
 * R.layout.fragment_station_map and hands it to bind. bind finds eleven views by ID in a fixed
 * order, builds a UnitItemMapDetailBinding from the last of them, and only then constructs this
 * object. A missing ID stops the lookups and throws NullPointerException with that ID's resource
 * name, so a returned binding has every field set.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Only bind creates instances, and every field is final, so each binding keeps the same view
 * references.
 */
public final class FragmentStationMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnLocate;

  @NonNull
  public final MaterialButton btnSatellite;

  @NonNull
  public final ExtendedFloatingActionButton btnScanMap;

  @NonNull
  public final FrameLayout chargingLocationDetailsContainer;

  @NonNull
  public final ConstraintLayout clButtons;

  @NonNull
  public final MaterialCardView cvNoStations;

  @NonNull
  public final EditText etSearchBar;

  @NonNull
  public final ImageButton ivSearchClose;

  @NonNull
  public final LinearLayout llSearchBar;

  @NonNull
  public final RelativeLayout mapButtons;

  /**
   * Unlike the other fields, this holds a binding, not a view. The included section's root is
   * reached through it as unitItemMapDetail.getRoot().
   */
  @NonNull
  public final UnitItemMapDetailBinding unitItemMapDetail;

  /**
   * Receives the nested binding already built, so this constructor does no lookups of its own.
   */
  private FragmentStationMapBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnLocate, @NonNull MaterialButton btnSatellite,
      @NonNull ExtendedFloatingActionButton btnScanMap,
      @NonNull FrameLayout chargingLocationDetailsContainer,
      @NonNull ConstraintLayout clButtons, @NonNull MaterialCardView cvNoStations,
      @NonNull EditText etSearchBar, @NonNull ImageButton ivSearchClose,
      @NonNull LinearLayout llSearchBar, @NonNull RelativeLayout mapButtons,
      @NonNull UnitItemMapDetailBinding unitItemMapDetail) {
    this.rootView = rootView;
    this.btnLocate = btnLocate;
    this.btnSatellite = btnSatellite;
    this.btnScanMap = btnScanMap;
    this.chargingLocationDetailsContainer = chargingLocationDetailsContainer;
    this.clButtons = clButtons;
    this.cvNoStations = cvNoStations;
    this.etSearchBar = etSearchBar;
    this.ivSearchClose = ivSearchClose;
    this.llSearchBar = llSearchBar;
    this.mapButtons = mapButtons;
    this.unitItemMapDetail = unitItemMapDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The root is added after inflation and bound
   * afterwards, so a lookup failure throws while the root is already in parent.
   */
  @NonNull
  public static FragmentStationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the inflated RelativeLayout rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_station_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup; a break from any null check leaves it holding the ID that
    // failed.
    missingId: {
      id = R.id.btnLocate;
      MaterialButton btnLocate = ViewBindings.findChildViewById(rootView, id);
      if (btnLocate == null) {
        break missingId;
      }

      id = R.id.btnSatellite;
      MaterialButton btnSatellite = ViewBindings.findChildViewById(rootView, id);
      if (btnSatellite == null) {
        break missingId;
      }

      id = R.id.btnScanMap;
      ExtendedFloatingActionButton btnScanMap = ViewBindings.findChildViewById(rootView, id);
      if (btnScanMap == null) {
        break missingId;
      }

      id = R.id.charging_location_details_container;
      FrameLayout chargingLocationDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (chargingLocationDetailsContainer == null) {
        break missingId;
      }

      id = R.id.clButtons;
      ConstraintLayout clButtons = ViewBindings.findChildViewById(rootView, id);
      if (clButtons == null) {
        break missingId;
      }

      id = R.id.cvNoStations;
      MaterialCardView cvNoStations = ViewBindings.findChildViewById(rootView, id);
      if (cvNoStations == null) {
        break missingId;
      }

      id = R.id.etSearchBar;
      EditText etSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBar == null) {
        break missingId;
      }

      id = R.id.ivSearchClose;
      ImageButton ivSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClose == null) {
        break missingId;
      }

      id = R.id.llSearchBar;
      LinearLayout llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }

      id = R.id.map_buttons;
      RelativeLayout mapButtons = ViewBindings.findChildViewById(rootView, id);
      if (mapButtons == null) {
        break missingId;
      }

      // The included section is first found as a plain View, and its presence is checked here
      // before it is handed on.
      id = R.id.unit_item_map_detail;
      View unitItemMapDetail = ViewBindings.findChildViewById(rootView, id);
      if (unitItemMapDetail == null) {
        break missingId;
      }
      // Runs only after the ten plain lookups and the included view have all been found. Any
      // exception from UnitItemMapDetailBinding.bind is not caught here and reaches the caller.
      UnitItemMapDetailBinding binding_unitItemMapDetail = UnitItemMapDetailBinding.bind(unitItemMapDetail);

      // rootView is cast to RelativeLayout only at this point, after every lookup. A wrong root
      // type therefore shows up as ClassCastException, not as the missing-ID message.
      return new FragmentStationMapBinding((RelativeLayout) rootView, btnLocate, btnSatellite,
          btnScanMap, chargingLocationDetailsContainer, clButtons, cvNoStations, etSearchBar,
          ivSearchClose, llSearchBar, mapButtons, binding_unitItemMapDetail);
    }
    // Example: if etSearchBar is absent, the lookups from btnLocate through cvNoStations succeed,
    // the check at etSearchBar breaks out, and the message ends with id/etSearchBar. Later IDs
    // such as map_buttons are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
