/*
 * Wraps the activity_login layout, whose LinearLayout root contains a ViewAnimator and three
 * container views. inflate builds the tree and passes its root to bind. bind looks up
 * login_container, register_container, toolbar_container and viewAnimator in that order and wraps
 * the three containers in LayoutLoginBinding, LayoutRegisterBinding and ToolbarBinding. It stops
 * with a NullPointerException naming the first missing id. The nested bindings give access to the
 * views inside each container, and getRoot and rootLoginLayout both yield the same root object.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutLoginBinding loginContainer;

  @NonNull
  public final LayoutRegisterBinding registerContainer;

  /**
   * This is the same object as rootView: bind fills it by casting the root, not through an id
   * lookup.
   */
  @NonNull
  public final LinearLayout rootLoginLayout;

  @NonNull
  public final ToolbarBinding toolbarContainer;

  @NonNull
  public final ViewAnimator viewAnimator;

  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutLoginBinding loginContainer,
      @NonNull LayoutRegisterBinding registerContainer, @NonNull LinearLayout rootLoginLayout,
      @NonNull ToolbarBinding toolbarContainer, @NonNull ViewAnimator viewAnimator) {
    this.rootView = rootView;
    this.loginContainer = loginContainer;
    this.registerContainer = registerContainer;
    this.rootLoginLayout = rootLoginLayout;
    this.toolbarContainer = toolbarContainer;
    this.viewAnimator = viewAnimator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root and uses parent only for
    // layout params; adding to parent, which then must be non-null, follows below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.login_container;
      View loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }
      // Wrapped right after its null check and before register_container is searched. If a later
      // lookup fails, this nested binding is simply dropped.
      LayoutLoginBinding binding_loginContainer = LayoutLoginBinding.bind(loginContainer);

      id = R.id.register_container;
      View registerContainer = ViewBindings.findChildViewById(rootView, id);
      if (registerContainer == null) {
        break missingId;
      }
      LayoutRegisterBinding binding_registerContainer = LayoutRegisterBinding.bind(registerContainer);

      // The root itself is used here and id is not updated, so this step can never be the one
      // named in the missing-view message. A root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout rootLoginLayout = (LinearLayout) rootView;

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      id = R.id.viewAnimator;
      ViewAnimator viewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimator == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, binding_loginContainer,
          binding_registerContainer, rootLoginLayout, binding_toolbarContainer, viewAnimator);
    }
    // id holds the value of the last lookup attempted, which is the one that failed; for example,
    // it is register_container when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
