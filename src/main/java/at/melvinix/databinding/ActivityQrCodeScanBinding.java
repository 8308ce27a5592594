/*
 * Wraps the QR-code-scan screen layout in an object that holds typed references to its views, so
 * callers use fields instead of looking views up by id. Both inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind finds each required child by id, wraps
 * the three included sub-layouts in their own binding objects, and hands everything to the private
 * constructor. A binding can only be obtained through inflate or bind, and a missing view makes
 * bind throw instead of returning a partly filled object.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;
import at.melvinix.scanner.CameraSourcePreview;

public final class ActivityQrCodeScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included hint layout, built in bind from the view found under the
   * containerQrCodeScanHint id.
   */
  @NonNull
  public final LayoutQrCodeScanHintBinding containerQrCodeScanHint;

  @NonNull
  public final LayoutQrCodeScanInvalidLinkBinding containerQrCodeScanInvalidLink;

  /**
   * Binding for the included toolbar layout, built the same way as the two container bindings
   * above.
   */
  @NonNull
  public final ToolbarBinding containerToolbar;

  @NonNull
  public final CameraSourcePreview preview;

  @NonNull
  public final FrameLayout rlRootBarcodeView;

  /**
   * Refers to the same LinearLayout object as rootView, because bind passes the cast root view for
   * both arguments.
   */
  @NonNull
  public final LinearLayout topLayout;

  private ActivityQrCodeScanBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutQrCodeScanHintBinding containerQrCodeScanHint,
      @NonNull LayoutQrCodeScanInvalidLinkBinding containerQrCodeScanInvalidLink,
      @NonNull ToolbarBinding containerToolbar, @NonNull CameraSourcePreview preview,
      @NonNull FrameLayout rlRootBarcodeView, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.containerQrCodeScanHint = containerQrCodeScanHint;
    this.containerQrCodeScanInvalidLink = containerQrCodeScanInvalidLink;
    this.containerToolbar = containerToolbar;
    this.preview = preview;
    this.rlRootBarcodeView = rlRootBarcodeView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that parent only supplies layout parameters, and
    // attaching is done separately below; when attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_qr_code_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeScanBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so a break out of this labeled block leaves id
    // holding the first required view that was not found, and the lines after the block report
    // that id.
    missingId: {
      id = R.id.containerQrCodeScanHint;
      View containerQrCodeScanHint = ViewBindings.findChildViewById(rootView, id);
      if (containerQrCodeScanHint == null) {
        break missingId;
      }
      LayoutQrCodeScanHintBinding binding_containerQrCodeScanHint = LayoutQrCodeScanHintBinding.bind(containerQrCodeScanHint);

      id = R.id.containerQrCodeScanInvalidLink;
      View containerQrCodeScanInvalidLink = ViewBindings.findChildViewById(rootView, id);
      if (containerQrCodeScanInvalidLink == null) {
        break missingId;
      }
      LayoutQrCodeScanInvalidLinkBinding binding_containerQrCodeScanInvalidLink = LayoutQrCodeScanInvalidLinkBinding.bind(containerQrCodeScanInvalidLink);

      id = R.id.containerToolbar;
      View containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_containerToolbar = ToolbarBinding.bind(containerToolbar);

      // The preview is taken directly as a CameraSourcePreview with no nested binding, so a view
      // with this id but another type fails at this assignment rather than at the null check.
      id = R.id.preview;
      CameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.rl_root_barcode_view;
      FrameLayout rlRootBarcodeView = ViewBindings.findChildViewById(rootView, id);
      if (rlRootBarcodeView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, and no lookup is done for it; a root of any other
      // type makes this cast throw ClassCastException instead of the missing-view error.
      LinearLayout topLayout = (LinearLayout) rootView;

      return new ActivityQrCodeScanBinding((LinearLayout) rootView, binding_containerQrCodeScanHint,
          binding_containerQrCodeScanInvalidLink, binding_containerToolbar, preview,
          rlRootBarcodeView, topLayout);
    }
    // Reached only through a break above; getResourceName turns the numeric id into its
    // package:type/entry name, so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
