/*
 * Binds three views of the tracking layout, a View, a SwitchCompat and a TextView, under a
 * LinearLayout root. inflate creates R.layout.fragment_tracking and passes it to bind. bind finds
 * plugsLine, switchTracking and tvTracking in that order, and throws NullPointerException naming
 * the first ID it cannot find.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

public final class FragmentTrackingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View plugsLine;

  @NonNull
  public final SwitchCompat switchTracking;

  @NonNull
  public final TextView tvTracking;

  /**
   * Private; bind is its only caller and passes in views it has already checked against null.
   */
  private FragmentTrackingBinding(@NonNull LinearLayout rootView, @NonNull View plugsLine,
      @NonNull SwitchCompat switchTracking, @NonNull TextView tvTracking) {
    this.rootView = rootView;
    this.plugsLine = plugsLine;
    this.switchTracking = switchTracking;
    this.tvTracking = tvTracking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the root is added to parent by hand when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // break leaves this block with id set to the ID whose lookup returned null. Reaching the
    // return below means all three views were found.
    missingId: {
      id = R.id.plugs_line;
      View plugsLine = ViewBindings.findChildViewById(rootView, id);
      if (plugsLine == null) {
        break missingId;
      }

      id = R.id.switch_tracking;
      SwitchCompat switchTracking = ViewBindings.findChildViewById(rootView, id);
      if (switchTracking == null) {
        break missingId;
      }

      id = R.id.tv_tracking;
      TextView tvTracking = ViewBindings.findChildViewById(rootView, id);
      if (tvTracking == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new FragmentTrackingBinding((LinearLayout) rootView, plugsLine, switchTracking,
          tvTracking);
    }
    // The message uses the resource name, for example one ending in id/switch_tracking, rather
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
