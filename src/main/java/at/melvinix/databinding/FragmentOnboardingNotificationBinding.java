/*
 * Binds fragment_onboarding_notification to typed fields for its continue button, title and body
 * text. inflate builds the view tree and hands it to bind. bind looks up the three children under
 * the given root, in a fixed order, and builds the instance only if every one is present. A
 * missing child ends in a NullPointerException that names it.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * Typed references for fragment_onboarding_notification.
 */
public final class FragmentOnboardingNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so each instance comes from bind with all three views found.
   */
  private FragmentOnboardingNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnContinue, @NonNull TextView tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here. Attaching follows below when asked
    // for.
    View root = inflater.inflate(R.layout.fragment_onboarding_notification, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids in this layout are camelCase, so field and id names match, e.g. btnContinue for
      // R.id.btnContinue. FragmentOnboardingPermissionBinding uses the same btnContinue and
      // tvTitle ids. The lookup is limited to this rootView, so the two layouts don't clash.
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentOnboardingNotificationBinding((LinearLayout) rootView, btnContinue, tvText,
          tvTitle);
    }
    // Example: if tvText is absent but btnContinue exists, id holds R.id.tvText, and the message
    // ends with a name of the form package:id/tvText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
