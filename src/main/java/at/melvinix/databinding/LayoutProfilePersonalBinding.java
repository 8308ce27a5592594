/*
 * Binds the personal-details part of the profile: five row layouts and five value TextViews. bind
 * looks them up under the root, either after inflate or from a container found by the profile
 * screen's binding. It searches the ten ids one at a time and stops at the first null with a
 * NullPointerException naming that id, so a returned binding has every field set. The root is cast
 * to LinearLayout only after all lookups succeed.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * Typed references for layout_profile_personal. Each row is a LinearLayout holding its value
 * TextView.
 */
public final class LayoutProfilePersonalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each row field is looked up by its own id from the root, so nothing in bind ties a row to its
   * value view. Moving or renaming one leaves the other's lookup unaffected.
   */
  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llDateOfBirth;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDateOfBirth;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  private LayoutProfilePersonalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddress, @NonNull LinearLayout llDateOfBirth,
      @NonNull LinearLayout llMobile, @NonNull LinearLayout llName, @NonNull LinearLayout llPhone,
      @NonNull TextView tvAddress, @NonNull TextView tvDateOfBirth, @NonNull TextView tvMobile,
      @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.llAddress = llAddress;
    this.llDateOfBirth = llDateOfBirth;
    this.llMobile = llMobile;
    this.llName = llName;
    this.llPhone = llPhone;
    this.tvAddress = tvAddress;
    this.tvDateOfBirth = tvDateOfBirth;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfilePersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfilePersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sizes the inflated root. Adding it is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_profile_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfilePersonalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // All five row layouts are checked before any value TextView. For example, with both
      // ll_phone and tv_name missing, the message names ll_phone, because ll_phone is the fifth
      // lookup and tv_name the ninth.
      id = R.id.ll_address;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_date_of_birth;
      LinearLayout llDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (llDateOfBirth == null) {
        break missingId;
      }

      id = R.id.ll_mobile;
      LinearLayout llMobile = ViewBindings.findChildViewById(rootView, id);
      if (llMobile == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      // Each TextView from here on gets its type from the assignment. A view of another class
      // under one of these ids throws ClassCastException instead of being reported as missing.
      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_date_of_birth;
      TextView tvDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfBirth == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutProfilePersonalBinding((LinearLayout) rootView, llAddress, llDateOfBirth,
          llMobile, llName, llPhone, tvAddress, tvDateOfBirth, tvMobile, tvName, tvPhone);
    }
    // id holds the value from the lookup that broke out, so exactly one view is named even when
    // several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
