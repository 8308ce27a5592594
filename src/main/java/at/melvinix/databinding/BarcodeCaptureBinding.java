/*
 * Gives typed access to the views of the barcode_capture layout. inflate builds the layout and
 * passes its root to bind, or a caller hands bind a root that is already inflated. bind looks up
 * each required child in turn and either returns a fully filled binding or throws, naming the
 * first view it could not find. The toolbar child is wrapped in its own nested binding.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;
import at.melvinix.scanner.CameraSourcePreview;

public final class BarcodeCaptureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aimOverlay;

  @NonNull
  public final CameraSourcePreview preview;

  @NonNull
  public final FrameLayout rlRootBarcodView;

  /**
   * bind finds the view under toolbar_container and wraps it with ToolbarBinding.bind, so the
   * toolbar's children are reached through this nested binding.
   */
  @NonNull
  public final ToolbarBinding toolbarContainer;

  /**
   * Refers to the same LinearLayout as rootView and getRoot, because bind passes the cast root for
   * both.
   */
  @NonNull
  public final LinearLayout topLayout;

  private BarcodeCaptureBinding(@NonNull LinearLayout rootView, @NonNull ImageView aimOverlay,
      @NonNull CameraSourcePreview preview, @NonNull FrameLayout rlRootBarcodView,
      @NonNull ToolbarBinding toolbarContainer, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.aimOverlay = aimOverlay;
    this.preview = preview;
    this.rlRootBarcodView = rlRootBarcodView;
    this.toolbarContainer = toolbarContainer;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.barcode_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeCaptureBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.aimOverlay;
      ImageView aimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (aimOverlay == null) {
        break missingId;
      }

      id = R.id.preview;
      CameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.rl_root_barcod_view;
      FrameLayout rlRootBarcodView = ViewBindings.findChildViewById(rootView, id);
      if (rlRootBarcodView == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      // findChildViewById searches only the root's descendants, so the root itself is taken by
      // casting rootView rather than looked up. If the layout's root is not a LinearLayout, this
      // cast throws ClassCastException.
      LinearLayout topLayout = (LinearLayout) rootView;

      return new BarcodeCaptureBinding((LinearLayout) rootView, aimOverlay, preview, rlRootBarcodView,
          binding_toolbarContainer, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
