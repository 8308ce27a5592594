/*
 * Gives typed access to the login_layout views: two buttons and two text views under a ScrollView
 * root. inflate hands the inflated root to bind, which looks up each child and either builds the
 * binding or throws with the first missing id.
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

public final class LoginLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegisterSwitch;

  @NonNull
  public final TextView tvRegisterLabel;

  /**
   * Shares the tv_register_text id with LayoutRegisterBinding. Because lookups are scoped to the
   * root passed to bind, each binding gets the view from its own tree, even when both layouts are
   * on screen.
   */
  @NonNull
  public final TextView tvRegisterText;

  private LoginLayoutBinding(@NonNull ScrollView rootView, @NonNull Button btnLogin,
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
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root stays detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_login;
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

      // A ScrollView holds one direct child, so all four views were found inside that child. The
      // cast fails with ClassCastException if the layout's root is not a ScrollView.
      return new LoginLayoutBinding((ScrollView) rootView, btnLogin, btnRegisterSwitch,
          tvRegisterLabel, tvRegisterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
