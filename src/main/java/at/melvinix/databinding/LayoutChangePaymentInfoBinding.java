/*
 * Collects the views of the layout_change_payment_info layout into final fields: a LinearLayout
 * root with a FrameLayout container, a cancel ImageView, a ProgressBar, a Button and a WebView.
 * Callers get an instance either from inflate, which creates the tree, or from bind on an existing
 * root. Both paths share the same ordered lookup, so an instance is never built with a null field.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

public final class LayoutChangePaymentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivBtnCancel;

  @NonNull
  public final ProgressBar pgProgressSpinner;

  @NonNull
  public final Button tvPasswordChangeTitle;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances only come from bind, after every view has been checked for null.
   */
  private LayoutChangePaymentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView ivBtnCancel,
      @NonNull ProgressBar pgProgressSpinner, @NonNull Button tvPasswordChangeTitle,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.container = container;
    this.ivBtnCancel = ivBtnCancel;
    this.pgProgressSpinner = pgProgressSpinner;
    this.tvPasswordChangeTitle = tvPasswordChangeTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangePaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangePaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the view is added to parent below only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_change_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangePaymentInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // container is a child of the root in this layout, found by id like the other views rather
      // than taken from the root.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_btn_cancel;
      ImageView ivBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCancel == null) {
        break missingId;
      }

      id = R.id.pg_progress_spinner;
      ProgressBar pgProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pgProgressSpinner == null) {
        break missingId;
      }

      id = R.id.tv_password_change_title;
      Button tvPasswordChangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordChangeTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new LayoutChangePaymentInfoBinding((LinearLayout) rootView, container, ivBtnCancel,
          pgProgressSpinner, tvPasswordChangeTitle, webview);
    }
    // id still holds the id whose lookup failed. getResourceName turns it into the
    // package:type/name text used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
