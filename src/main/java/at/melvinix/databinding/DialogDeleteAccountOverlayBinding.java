/*
 * Wraps the inflated dialog_delete_account_overlay tree and exposes its progress bar and two text
 * views as final fields. Both inflate overloads build the view and pass it to bind. bind looks up
 * each child by id, stops at the first one that is absent, and otherwise creates the instance.
 * Because the constructor is private, every instance comes from bind with all views already found.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * Typed references for dialog_delete_account_overlay.
 */
public final class DialogDeleteAccountOverlayBinding implements ViewBinding {
  /**
   * Top view of the layout, handed out through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvDialogHeadline;

  @NonNull
  public final TextView tvDialogInfo;

  private DialogDeleteAccountOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvDialogHeadline,
      @NonNull TextView tvDialogInfo) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.tvDialogHeadline = tvDialogHeadline;
    this.tvDialogInfo = tvDialogInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static DialogDeleteAccountOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteAccountOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater give the root the parent's
    // layout parameters. Attaching, if asked for, happens just below.
    View root = inflater.inflate(R.layout.dialog_delete_account_overlay, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAccountOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_dialog_headline;
      TextView tvDialogHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogHeadline == null) {
        break missingId;
      }

      id = R.id.tv_dialog_info;
      TextView tvDialogInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogInfo == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogDeleteAccountOverlayBinding((LinearLayout) rootView, pbLoading,
          tvDialogHeadline, tvDialogInfo);
    }
    // Example: if only tv_dialog_headline is absent, id still holds R.id.tv_dialog_headline, and
    // getResourceName gives a name of the form package:id/tv_dialog_headline for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
