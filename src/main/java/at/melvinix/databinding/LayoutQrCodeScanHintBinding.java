/*
 * Binds the QR scan hint layout, whose only required child is a continue button. inflate builds
 * the layout with an optional parent and hands the root to bind. bind finds btnContinue under that
 * root and, if it is found, returns a binding holding the root and the button; otherwise it throws
 * a NullPointerException naming the id.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * Typed references for layout_qr_code_scan_hint.
 */
public final class LayoutQrCodeScanHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  private LayoutQrCodeScanHintBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQrCodeScanHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQrCodeScanHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. addView does it once, and it throws
    // NullPointerException when attachToParent is true with no parent.
    View root = inflater.inflate(R.layout.layout_qr_code_scan_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQrCodeScanHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutQrCodeScanHintBinding((LinearLayout) rootView, btnContinue);
    }
    // Runs only after the break, so id is R.id.btnContinue, the one id this bind checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
