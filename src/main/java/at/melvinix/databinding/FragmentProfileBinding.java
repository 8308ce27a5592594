/*
 * Binds the profile screen's layout. inflate creates the view tree and hands its root to bind,
 * which looks up a logout button and three container views under that root, wraps each container
 * in its own nested binding and returns one object holding them all. A missing view ends bind with
 * a NullPointerException naming that view's id, so a binding is either complete or never returned.
 * The root is kept private and reached through getRoot.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * Typed references for fragment_profile. The account, personal and payment parts are held as nested
 * bindings, not views.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final LayoutProfilePaymentBinding paymentContainer;

  @NonNull
  public final LayoutProfilePersonalBinding personalContainer;

  /**
   * Bound from the profile_container id, and its nested binding's own lookups run inside bind,
   * after the payment and personal parts.
   */
  @NonNull
  public final LayoutProfileAccountBinding profileContainer;

  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull Button btnLogout,
      @NonNull LayoutProfilePaymentBinding paymentContainer,
      @NonNull LayoutProfilePersonalBinding personalContainer,
      @NonNull LayoutProfileAccountBinding profileContainer) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.paymentContainer = paymentContainer;
    this.personalContainer = personalContainer;
    this.profileContainer = profileContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.payment_container;
      View paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }
      // The nested bind runs before personal_container is looked up and throws on its own missing
      // children. For example, a payment_container lacking tv_payment_number fails with that id
      // even if personal_container is missing too. The nested bind also casts its root to
      // LinearLayout, so the included container must be one.
      LayoutProfilePaymentBinding binding_paymentContainer = LayoutProfilePaymentBinding.bind(paymentContainer);

      id = R.id.personal_container;
      View personalContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalContainer == null) {
        break missingId;
      }
      LayoutProfilePersonalBinding binding_personalContainer = LayoutProfilePersonalBinding.bind(personalContainer);

      id = R.id.profile_container;
      View profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }
      LayoutProfileAccountBinding binding_profileContainer = LayoutProfileAccountBinding.bind(profileContainer);

      // rootView must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentProfileBinding((ScrollView) rootView, btnLogout, binding_paymentContainer,
          binding_personalContainer, binding_profileContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
