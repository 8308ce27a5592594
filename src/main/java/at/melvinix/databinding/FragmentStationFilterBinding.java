/*
 * Holds direct, typed references to the views of the station filter layout, so callers can use
 * them without their own lookups. An instance is created only by bind. bind can be called on a
 * view tree that already exists, or through inflate, which first inflates
 * R.layout.fragment_station_filter and then binds it. bind checks each required ID in a fixed
 * order and throws on the first one it cannot find, so a binding it returns never holds a null
 * view. getRoot returns the ScrollView at the top of the tree.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;
import at.melvinix.view.RangeSeekBar;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Every field is final and set once in the private constructor, so a binding always points at the
 * same views for its whole life.
 */
public final class FragmentStationFilterBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts the view it receives to ScrollView, so any other root type
   * fails with ClassCastException, and no binding is created.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View billingLine;

  @NonNull
  public final TextView billingTitle;

  @NonNull
  public final MaterialRadioButton btn24h;

  @NonNull
  public final MaterialRadioButton btnAll;

  @NonNull
  public final MaterialRadioButton btnNow;

  @NonNull
  public final MaterialCardView cvChademo;

  @NonNull
  public final MaterialCardView cvCombo;

  @NonNull
  public final MaterialCardView cvOther;

  @NonNull
  public final MaterialCardView cvPlugType2;

  @NonNull
  public final ImageView ivChademo;

  @NonNull
  public final ImageView ivCombo;

  @NonNull
  public final ImageView ivOther;

  @NonNull
  public final ImageView ivPlugType2;

  @NonNull
  public final LinearLayout llFilterBillingType;

  @NonNull
  public final LinearLayout llPlugType2;

  @NonNull
  public final View miscLine;

  @NonNull
  public final TextView miscTitle;

  @NonNull
  public final View networkLine;

  @NonNull
  public final TextView networkTitle;

  @NonNull
  public final View plugsLine;

  @NonNull
  public final TextView plugsTitle;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final RadioGroup rgOperatingHours;

  /**
   * RangeSeekBar is the app's own view class from at.melvinix.view; it is found and stored like
   * the framework and Material widgets around it.
   */
  @NonNull
  public final RangeSeekBar rsbChargingPower;

  @NonNull
  public final RecyclerView rvOperatorsFilter;

  @NonNull
  public final View speedLine;

  @NonNull
  public final TextView speedTitle;

  @NonNull
  public final SwitchCompat switchBillingPerKwh;

  @NonNull
  public final SwitchCompat switchNoPowerInfo;

  private FragmentStationFilterBinding(@NonNull ScrollView rootView, @NonNull View billingLine,
      @NonNull TextView billingTitle, @NonNull MaterialRadioButton btn24h,
      @NonNull MaterialRadioButton btnAll, @NonNull MaterialRadioButton btnNow,
      @NonNull MaterialCardView cvChademo, @NonNull MaterialCardView cvCombo,
      @NonNull MaterialCardView cvOther, @NonNull MaterialCardView cvPlugType2,
      @NonNull ImageView ivChademo, @NonNull ImageView ivCombo, @NonNull ImageView ivOther,
      @NonNull ImageView ivPlugType2, @NonNull LinearLayout llFilterBillingType,
      @NonNull LinearLayout llPlugType2, @NonNull View miscLine, @NonNull TextView miscTitle,
      @NonNull View networkLine, @NonNull TextView networkTitle, @NonNull View plugsLine,
      @NonNull TextView plugsTitle, @NonNull Button resetButton,
      @NonNull RadioGroup rgOperatingHours, @NonNull RangeSeekBar rsbChargingPower,
      @NonNull RecyclerView rvOperatorsFilter, @NonNull View speedLine,
      @NonNull TextView speedTitle, @NonNull SwitchCompat switchBillingPerKwh,
      @NonNull SwitchCompat switchNoPowerInfo) {
    this.rootView = rootView;
    this.billingLine = billingLine;
    this.billingTitle = billingTitle;
    this.btn24h = btn24h;
    this.btnAll = btnAll;
    this.btnNow = btnNow;
    this.cvChademo = cvChademo;
    this.cvCombo = cvCombo;
    this.cvOther = cvOther;
    this.cvPlugType2 = cvPlugType2;
    this.ivChademo = ivChademo;
    this.ivCombo = ivCombo;
    this.ivOther = ivOther;
    this.ivPlugType2 = ivPlugType2;
    this.llFilterBillingType = llFilterBillingType;
    this.llPlugType2 = llPlugType2;
    this.miscLine = miscLine;
    this.miscTitle = miscTitle;
    this.networkLine = networkLine;
    this.networkTitle = networkTitle;
    this.plugsLine = plugsLine;
    this.plugsTitle = plugsTitle;
    this.resetButton = resetButton;
    this.rgOperatingHours = rgOperatingHours;
    this.rsbChargingPower = rsbChargingPower;
    this.rvOperatorsFilter = rvOperatorsFilter;
    this.speedLine = speedLine;
    this.speedTitle = speedTitle;
    this.switchBillingPerKwh = switchBillingPerKwh;
    this.switchNoPowerInfo = switchNoPowerInfo;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the concrete root without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent. LayoutInflater then builds no LayoutParams from the root's layout_
   * attributes, and nothing is attached.
   */
  @NonNull
  public static FragmentStationFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   * When it is false, parent may be null.
   */
  @NonNull
  public static FragmentStationFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller asked to attach. Passing parent still lets the
    // inflater build LayoutParams that suit parent, without adding the view yet.
    View root = inflater.inflate(R.layout.fragment_station_filter, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the returned root the inflated ScrollView itself. With
      // attachToRoot true, LayoutInflater would return parent instead, and bind would be handed
      // the wrong view.
      parent.addView(root);
    }
    // Binding runs after attaching, so if an ID is missing, the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Looks up all 29 views by ID under rootView and returns a binding that holds them. It throws
   * NullPointerException naming the first ID it cannot find, and ClassCastException if rootView is
   * not a ScrollView.
   */
  @NonNull
  public static FragmentStationFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup. When a lookup returns null and break leaves this
    // labeled block, id still holds the ID that was not found, and the lines after the block
    // depend on that.
    missingId: {
      // Lookups run in this fixed order, and if several views are absent, only the first in that
      // order is reported. Example: with both btnNow and reset_button absent, the break happens at
      // btnNow and the message names btnNow.
      id = R.id.billing_line;
      // The declared type of each local is the target of the generic lookup. A view that has this
      // ID but an unrelated class therefore fails with ClassCastException rather than returning
      // null.
      View billingLine = ViewBindings.findChildViewById(rootView, id);
      if (billingLine == null) {
        break missingId;
      }

      id = R.id.billing_title;
      TextView billingTitle = ViewBindings.findChildViewById(rootView, id);
      if (billingTitle == null) {
        break missingId;
      }

      id = R.id.btn24h;
      MaterialRadioButton btn24h = ViewBindings.findChildViewById(rootView, id);
      if (btn24h == null) {
        break missingId;
      }

      id = R.id.btnAll;
      MaterialRadioButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnNow;
      MaterialRadioButton btnNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNow == null) {
        break missingId;
      }

      id = R.id.cvChademo;
      MaterialCardView cvChademo = ViewBindings.findChildViewById(rootView, id);
      if (cvChademo == null) {
        break missingId;
      }

      id = R.id.cvCombo;
      MaterialCardView cvCombo = ViewBindings.findChildViewById(rootView, id);
      if (cvCombo == null) {
        break missingId;
      }

      id = R.id.cvOther;
      MaterialCardView cvOther = ViewBindings.findChildViewById(rootView, id);
      if (cvOther == null) {
        break missingId;
      }

      id = R.id.cvPlugType2;
      MaterialCardView cvPlugType2 = ViewBindings.findChildViewById(rootView, id);
      if (cvPlugType2 == null) {
        break missingId;
      }

      id = R.id.ivChademo;
      ImageView ivChademo = ViewBindings.findChildViewById(rootView, id);
      if (ivChademo == null) {
        break missingId;
      }

      id = R.id.ivCombo;
      ImageView ivCombo = ViewBindings.findChildViewById(rootView, id);
      if (ivCombo == null) {
        break missingId;
      }

      id = R.id.ivOther;
      ImageView ivOther = ViewBindings.findChildViewById(rootView, id);
      if (ivOther == null) {
        break missingId;
      }

      id = R.id.ivPlugType2;
      ImageView ivPlugType2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPlugType2 == null) {
        break missingId;
      }

      id = R.id.ll_filter_billing_type;
      LinearLayout llFilterBillingType = ViewBindings.findChildViewById(rootView, id);
      if (llFilterBillingType == null) {
        break missingId;
      }

      id = R.id.llPlugType2;
      LinearLayout llPlugType2 = ViewBindings.findChildViewById(rootView, id);
      if (llPlugType2 == null) {
        break missingId;
      }

      id = R.id.misc_line;
      View miscLine = ViewBindings.findChildViewById(rootView, id);
      if (miscLine == null) {
        break missingId;
      }

      id = R.id.misc_title;
      TextView miscTitle = ViewBindings.findChildViewById(rootView, id);
      if (miscTitle == null) {
        break missingId;
      }

      id = R.id.network_line;
      View networkLine = ViewBindings.findChildViewById(rootView, id);
      if (networkLine == null) {
        break missingId;
      }

      id = R.id.network_title;
      TextView networkTitle = ViewBindings.findChildViewById(rootView, id);
      if (networkTitle == null) {
        break missingId;
      }

      id = R.id.plugs_line;
      View plugsLine = ViewBindings.findChildViewById(rootView, id);
      if (plugsLine == null) {
        break missingId;
      }

      id = R.id.plugs_title;
      TextView plugsTitle = ViewBindings.findChildViewById(rootView, id);
      if (plugsTitle == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.rgOperatingHours;
      RadioGroup rgOperatingHours = ViewBindings.findChildViewById(rootView, id);
      if (rgOperatingHours == null) {
        break missingId;
      }

      id = R.id.rsb_charging_power;
      // A null here means no view with the rsb_charging_power ID was found; a view of another
      // class with that ID fails the type check instead.
      RangeSeekBar rsbChargingPower = ViewBindings.findChildViewById(rootView, id);
      if (rsbChargingPower == null) {
        break missingId;
      }

      id = R.id.rv_operators_filter;
      RecyclerView rvOperatorsFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvOperatorsFilter == null) {
        break missingId;
      }

      id = R.id.speed_line;
      View speedLine = ViewBindings.findChildViewById(rootView, id);
      if (speedLine == null) {
        break missingId;
      }

      id = R.id.speed_title;
      TextView speedTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTitle == null) {
        break missingId;
      }

      id = R.id.switch_billing_per_kwh;
      SwitchCompat switchBillingPerKwh = ViewBindings.findChildViewById(rootView, id);
      if (switchBillingPerKwh == null) {
        break missingId;
      }

      id = R.id.switch_no_power_info;
      SwitchCompat switchNoPowerInfo = ViewBindings.findChildViewById(rootView, id);
      if (switchNoPowerInfo == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned a view. The ScrollView cast happens here, after
      // the lookups, so a wrong root type is reported only when every ID was found.
      return new FragmentStationFilterBinding((ScrollView) rootView, billingLine, billingTitle,
          btn24h, btnAll, btnNow, cvChademo, cvCombo, cvOther, cvPlugType2, ivChademo, ivCombo,
          ivOther, ivPlugType2, llFilterBillingType, llPlugType2, miscLine, miscTitle, networkLine,
          networkTitle, plugsLine, plugsTitle, resetButton, rgOperatingHours, rsbChargingPower,
          rvOperatorsFilter, speedLine, speedTitle, switchBillingPerKwh, switchNoPowerInfo);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, for example a name
    // ending in id/reset_button, so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned in this case; a caller that wants to handle a layout mismatch has to
    // catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
