/*
 * Maps the layout_profile_account layout, a LinearLayout root, to fifteen public final view
 * fields: five arrow ImageViews, two divider Views, five LinearLayout rows and three TextViews.
 * inflate creates the tree and hands it to bind, which checks the fifteen ids in a fixed order and
 * returns a holder only once every lookup has succeeded. A missing id stops the checks at once and
 * raises a NullPointerException with that id's resource name, so later ids are never searched.
 * Fields are set once in the private constructor and never reassigned.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

public final class LayoutProfileAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowRightCardnumber;

  @NonNull
  public final ImageView arrowRightContact;

  @NonNull
  public final ImageView arrowRightContract;

  @NonNull
  public final ImageView arrowRightDeleteAccount;

  @NonNull
  public final ImageView arrowRightPassword;

  /**
   * The two divider fields are typed as plain View, so a view of any class with that id satisfies
   * the lookup.
   */
  @NonNull
  public final View changeContactDivider;

  @NonNull
  public final View contractDivider;

  @NonNull
  public final LinearLayout llChangeCardNumber;

  @NonNull
  public final LinearLayout llChangeContact;

  @NonNull
  public final LinearLayout llChangePassword;

  @NonNull
  public final LinearLayout llContract;

  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final TextView tvCardnumber;

  @NonNull
  public final TextView tvCardnumberLabel;

  @NonNull
  public final TextView tvEmail;

  /**
   * Argument order must match the order bind passes views in. Swapping two arguments of the same
   * type, such as two ImageViews, still compiles but puts views in the wrong fields.
   */
  private LayoutProfileAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowRightCardnumber, @NonNull ImageView arrowRightContact,
      @NonNull ImageView arrowRightContract, @NonNull ImageView arrowRightDeleteAccount,
      @NonNull ImageView arrowRightPassword, @NonNull View changeContactDivider,
      @NonNull View contractDivider, @NonNull LinearLayout llChangeCardNumber,
      @NonNull LinearLayout llChangeContact, @NonNull LinearLayout llChangePassword,
      @NonNull LinearLayout llContract, @NonNull LinearLayout llDeleteAccount,
      @NonNull TextView tvCardnumber, @NonNull TextView tvCardnumberLabel,
      @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.arrowRightCardnumber = arrowRightCardnumber;
    this.arrowRightContact = arrowRightContact;
    this.arrowRightContract = arrowRightContract;
    this.arrowRightDeleteAccount = arrowRightDeleteAccount;
    this.arrowRightPassword = arrowRightPassword;
    this.changeContactDivider = changeContactDivider;
    this.contractDivider = contractDivider;
    this.llChangeCardNumber = llChangeCardNumber;
    this.llChangeContact = llChangeContact;
    this.llChangePassword = llChangePassword;
    this.llContract = llContract;
    this.llDeleteAccount = llDeleteAccount;
    this.tvCardnumber = tvCardnumber;
    this.tvCardnumberLabel = tvCardnumberLabel;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true; in that case a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_profile_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.arrow_right_cardnumber;
      // findChildViewById is generic, so the cast to ImageView happens on assignment. A view with
      // this id but of another class throws ClassCastException rather than being reported as
      // missing.
      ImageView arrowRightCardnumber = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightCardnumber == null) {
        break missingId;
      }

      id = R.id.arrow_right_contact;
      ImageView arrowRightContact = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightContact == null) {
        break missingId;
      }

      id = R.id.arrow_right_contract;
      ImageView arrowRightContract = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightContract == null) {
        break missingId;
      }

      id = R.id.arrow_right_delete_account;
      ImageView arrowRightDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightDeleteAccount == null) {
        break missingId;
      }

      id = R.id.arrow_right_password;
      ImageView arrowRightPassword = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightPassword == null) {
        break missingId;
      }

      id = R.id.change_contact_divider;
      View changeContactDivider = ViewBindings.findChildViewById(rootView, id);
      if (changeContactDivider == null) {
        break missingId;
      }

      // R.id.contractDivider and R.id.llContract are camelCase ids. A rename in the layout must be
      // mirrored here, or these constants no longer exist and the code does not compile.
      id = R.id.contractDivider;
      View contractDivider = ViewBindings.findChildViewById(rootView, id);
      if (contractDivider == null) {
        break missingId;
      }

      id = R.id.ll_change_card_number;
      LinearLayout llChangeCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (llChangeCardNumber == null) {
        break missingId;
      }

      id = R.id.ll_change_contact;
      LinearLayout llChangeContact = ViewBindings.findChildViewById(rootView, id);
      if (llChangeContact == null) {
        break missingId;
      }

      id = R.id.ll_change_password;
      LinearLayout llChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (llChangePassword == null) {
        break missingId;
      }

      id = R.id.llContract;
      LinearLayout llContract = ViewBindings.findChildViewById(rootView, id);
      if (llContract == null) {
        break missingId;
      }

      id = R.id.ll_delete_account;
      LinearLayout llDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tv_cardnumber;
      TextView tvCardnumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardnumber == null) {
        break missingId;
      }

      id = R.id.tv_cardnumber_label;
      TextView tvCardnumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardnumberLabel == null) {
        break missingId;
      }

      id = R.id.tv_email;
      // tv_email is the last of the fifteen checks; a layout lacking only this view runs fourteen
      // successful lookups before the block is left.
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // Reached only with all fifteen views non-null. The root is then cast to LinearLayout, so
      // another root type throws ClassCastException here.
      return new LayoutProfileAccountBinding((LinearLayout) rootView, arrowRightCardnumber,
          arrowRightContact, arrowRightContract, arrowRightDeleteAccount, arrowRightPassword,
          changeContactDivider, contractDivider, llChangeCardNumber, llChangeContact,
          llChangePassword, llContract, llDeleteAccount, tvCardnumber, tvCardnumberLabel, tvEmail);
    }
    // Example: if ll_change_password is absent, the block exits at that check with id set to
    // R.id.ll_change_password. The message is then the prefix followed by that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
