/*
 * Binds the payment part of the profile, either inflated on its own or through bind from a
 * container view found by the profile screen's binding. bind searches under the root for one
 * LinearLayout and three TextViews, in field order, and stops at the first missing one with a
 * NullPointerException naming its id. Only when all four are found is the root cast and the
 * binding built, so no field is ever null.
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
 * Typed references for layout_profile_payment.
 */
public final class LayoutProfilePaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChangePayment;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPaymentNumber;

  @NonNull
  public final TextView tvPaymentValid;

  private LayoutProfilePaymentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChangePayment, @NonNull TextView tvPaymentMethod,
      @NonNull TextView tvPaymentNumber, @NonNull TextView tvPaymentValid) {
    this.rootView = rootView;
    this.llChangePayment = llChangePayment;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPaymentNumber = tvPaymentNumber;
    this.tvPaymentValid = tvPaymentValid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfilePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfilePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView means the view is attached at most once. With a null
    // parent and attachToParent true, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_profile_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfilePaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This lookup runs first, so when ll_change_payment is absent along with any of the text
      // views, it is the id reported.
      id = R.id.ll_change_payment;
      LinearLayout llChangePayment = ViewBindings.findChildViewById(rootView, id);
      if (llChangePayment == null) {
        break missingId;
      }

      id = R.id.tv_payment_method;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tv_payment_number;
      TextView tvPaymentNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentNumber == null) {
        break missingId;
      }

      id = R.id.tv_payment_valid;
      TextView tvPaymentValid = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentValid == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutProfilePaymentBinding((LinearLayout) rootView, llChangePayment,
          tvPaymentMethod, tvPaymentNumber, tvPaymentValid);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, it names tv_payment_valid when only that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
