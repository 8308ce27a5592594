/*
 * Wraps the layout_dismissible_banner layout in final fields for direct access; its root is a
 * MaterialCardView containing two MaterialButtons and a TextView. inflate builds the views and
 * calls bind. bind searches the children for btnAction, btnClose and tvText in that order and
 * returns a holder only when all three are present.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class LayoutDismissibleBannerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final TextView tvText;

  private LayoutDismissibleBannerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnAction, @NonNull MaterialButton btnClose,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnClose = btnClose;
    this.tvText = tvText;
  }

  /**
   * Returns the MaterialCardView type rather than View, so callers can use card methods without a
   * cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDismissibleBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDismissibleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; a true attachToParent then adds it to parent, which
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_dismissible_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDismissibleBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new LayoutDismissibleBannerBinding((MaterialCardView) rootView, btnAction, btnClose,
          tvText);
    }
    // id is reassigned before each lookup, so it names the view that broke the block. Example:
    // tvText, when both buttons were found but the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
