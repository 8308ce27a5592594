/*
 * Gives typed access to the single image view of the splash layout, through the same
 * inflate-then-bind path and missing-view check used by the other bindings.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

public final class ActivitySmatricsSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSplashscreen;

  private ActivitySmatricsSplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSplashscreen) {
    this.rootView = rootView;
    this.ivSplashscreen = ivSplashscreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmatricsSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmatricsSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens below and
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_smatrics_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmatricsSplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image view is the only required child, so the id reported on failure can only be this
      // one.
      id = R.id.iv_splashscreen;
      ImageView ivSplashscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashscreen == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivitySmatricsSplashBinding((RelativeLayout) rootView, ivSplashscreen);
    }
    // Runs only after the break above and turns the id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
