/*
 * Holds the views of the layout_login layout in public final fields: a ScrollView root with two
 * Buttons and two TextViews. inflate creates the view tree and calls bind. bind resolves
 * btn_login, btn_register_switch, tv_register_label and tv_register_text in that order and stops
 * at the first one absent, throwing a NullPointerException that names it.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

public final class LayoutLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegisterSwitch;

  @NonNull
  public final TextView tvRegisterLabel;

  @NonNull
  public final TextView tvRegisterText;

  /**
   * Takes views that bind has already checked; it does no lookups or checks of its own.
   */
  private LayoutLoginBinding(@NonNull ScrollView rootView, @NonNull Button btnLogin,
      @NonNull Button btnRegisterSwitch, @NonNull TextView tvRegisterLabel,
      @NonNull TextView tvRegisterText) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegisterSwitch = btnRegisterSwitch;
    this.tvRegisterLabel = tvRegisterLabel;
    this.tvRegisterText = tvRegisterText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_login;
      // findChildViewById walks the root's children, so these ids must belong to views below the
      // ScrollView, not to the ScrollView itself.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register_switch;
      Button btnRegisterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterSwitch == null) {
        break missingId;
      }

      id = R.id.tv_register_label;
      TextView tvRegisterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterLabel == null) {
        break missingId;
      }

      id = R.id.tv_register_text;
      TextView tvRegisterText = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterText == null) {
        break missingId;
      }

      // The ScrollView cast is the last step; a root of another type throws ClassCastException
      // only after all four ids are found.
      return new LayoutLoginBinding((ScrollView) rootView, btnLogin, btnRegisterSwitch,
          tvRegisterLabel, tvRegisterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
