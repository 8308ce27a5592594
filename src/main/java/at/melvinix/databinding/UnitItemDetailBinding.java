/*
 * Binds the views of the unit_item_detail layout to typed fields so callers reach them without
 * repeated lookups. The inflate overloads build the view tree from that layout and pass its root
 * to bind. bind looks up each required child by ID and either returns a binding with every field
 * set or throws. The root must be a LinearLayout, and it is stored both as the root and as
 * unitTypeItem, so those two fields refer to the same view.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;
import at.melvinix.util.ChargeButton;

public final class UnitItemDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChargeButton charge;

  @NonNull
  public final TextView power;

  @NonNull
  public final RelativeLayout powerLayout;

  @NonNull
  public final TextView unitId;

  @NonNull
  public final TextView unitState;

  @NonNull
  public final TextView unitType;

  @NonNull
  public final TextView unitTypeConnector;

  @NonNull
  public final ImageView unitTypeImage;

  /**
   * Same object as the root view, because bind casts the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout unitTypeItem;

  @NonNull
  public final RelativeLayout unitsLayout;

  private UnitItemDetailBinding(@NonNull LinearLayout rootView, @NonNull ChargeButton charge,
      @NonNull TextView power, @NonNull RelativeLayout powerLayout, @NonNull TextView unitId,
      @NonNull TextView unitState, @NonNull TextView unitType, @NonNull TextView unitTypeConnector,
      @NonNull ImageView unitTypeImage, @NonNull LinearLayout unitTypeItem,
      @NonNull RelativeLayout unitsLayout) {
    this.rootView = rootView;
    this.charge = charge;
    this.power = power;
    this.powerLayout = powerLayout;
    this.unitId = unitId;
    this.unitState = unitState;
    this.unitType = unitType;
    this.unitTypeConnector = unitTypeConnector;
    this.unitTypeImage = unitTypeImage;
    this.unitTypeItem = unitTypeItem;
    this.unitsLayout = unitsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the root in XML are not applied
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to the
    // parent without adding the view, and the explicit addView below then attaches it. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.unit_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitItemDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this labeled block leaves
    // id naming the first view that was not found. For example, if power is absent, id still holds
    // R.id.power and the message names that resource.
    missingId: {
      id = R.id.charge;
      ChargeButton charge = ViewBindings.findChildViewById(rootView, id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.power;
      TextView power = ViewBindings.findChildViewById(rootView, id);
      if (power == null) {
        break missingId;
      }

      id = R.id.power_layout;
      RelativeLayout powerLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerLayout == null) {
        break missingId;
      }

      id = R.id.unit_id;
      TextView unitId = ViewBindings.findChildViewById(rootView, id);
      if (unitId == null) {
        break missingId;
      }

      id = R.id.unit_state;
      TextView unitState = ViewBindings.findChildViewById(rootView, id);
      if (unitState == null) {
        break missingId;
      }

      id = R.id.unit_type;
      TextView unitType = ViewBindings.findChildViewById(rootView, id);
      if (unitType == null) {
        break missingId;
      }

      id = R.id.unit_type_connector;
      TextView unitTypeConnector = ViewBindings.findChildViewById(rootView, id);
      if (unitTypeConnector == null) {
        break missingId;
      }

      id = R.id.unit_type_image;
      ImageView unitTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (unitTypeImage == null) {
        break missingId;
      }

      // The root itself is cast instead of looked up, because findChildViewById searches only
      // below the root. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout unitTypeItem = (LinearLayout) rootView;

      id = R.id.units_layout;
      RelativeLayout unitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitsLayout == null) {
        break missingId;
      }

      return new UnitItemDetailBinding((LinearLayout) rootView, charge, power, powerLayout, unitId,
          unitState, unitType, unitTypeConnector, unitTypeImage, unitTypeItem, unitsLayout);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
