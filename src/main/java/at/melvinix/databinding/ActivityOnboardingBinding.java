/*
 * Wraps the activity_onboarding layout: inflate builds it and passes the root to bind. bind finds
 * the cpi_header CircleIndicator3 and the vpContent ViewPager2, in that order, below the
 * LinearLayout root. A missing view ends bind with a NullPointerException naming its id. Otherwise
 * the three references are kept in final fields, and getRoot returns the root.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import at.melvinix.R;

import me.relex.circleindicator.CircleIndicator3;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed CircleIndicator3, while the cpi_header field in ActivityDetailBinding is a
   * CircleIndicator; each binding casts the view under that id name to its own type.
   */
  @NonNull
  public final CircleIndicator3 cpiHeader;

  @NonNull
  public final ViewPager2 vpContent;

  private ActivityOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator3 cpiHeader, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.cpiHeader = cpiHeader;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.cpi_header;
      CircleIndicator3 cpiHeader = ViewBindings.findChildViewById(rootView, id);
      if (cpiHeader == null) {
        break missingId;
      }

      id = R.id.vpContent;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException after both lookups succeed.
      return new ActivityOnboardingBinding((LinearLayout) rootView, cpiHeader, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
