/*
 * Gives typed access to a layout whose single view is a ComposeView, so one object serves as both
 * the root and the composeView field. The inflate overloads end in bind. bind only casts, so it
 * never raises the missing-view error used by lookup-based bindings. A root of another type fails
 * with ClassCastException instead.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import at.melvinix.R;

/**
 * Typed handle to fragment_base_compose, whose root is the ComposeView itself.
 */
public final class FragmentBaseComposeBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  /**
   * Same reference as rootView, since bind passes the root for both.
   */
  @NonNull
  public final ComposeView composeView;

  private FragmentBaseComposeBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the root's layout parameters. Attaching is left to the check
    // below.
    View root = inflater.inflate(R.layout.fragment_base_compose, parent, false);
    // When attaching, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseComposeBinding bind(@NonNull View rootView) {
    // The root is the only view, so it is taken by cast and nothing can be reported missing.
    ComposeView composeView = (ComposeView) rootView;

    return new FragmentBaseComposeBinding((ComposeView) rootView, composeView);
  }
}
