/*
 * Wraps the activity_gallery layout: inflate builds it from XML and hands the root to bind. bind
 * finds the cpi_gallery indicator and the vp_gallery pager by id and stores them, with the root,
 * in final fields. If a view is missing, bind throws a NullPointerException naming the first id it
 * cannot find, checking cpi_gallery before vp_gallery. getRoot returns the LinearLayout it was
 * given.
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

import at.melvinix.R;
import at.melvinix.view.HackyGalleryViewPager;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleIndicator cpiGallery;

  /**
   * Typed as HackyGalleryViewPager, so a view of an incompatible class under vp_gallery makes bind
   * throw ClassCastException rather than report a missing view.
   */
  @NonNull
  public final HackyGalleryViewPager vpGallery;

  private ActivityGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator cpiGallery, @NonNull HackyGalleryViewPager vpGallery) {
    this.rootView = rootView;
    this.cpiGallery = cpiGallery;
    this.vpGallery = vpGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching, which needs a non-null parent, happens
    // separately just below.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.cpi_gallery;
      CircleIndicator cpiGallery = ViewBindings.findChildViewById(rootView, id);
      if (cpiGallery == null) {
        break missingId;
      }

      id = R.id.vp_gallery;
      HackyGalleryViewPager vpGallery = ViewBindings.findChildViewById(rootView, id);
      if (vpGallery == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException even when both children were found.
      return new ActivityGalleryBinding((LinearLayout) rootView, cpiGallery, vpGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
