/*
 * Binds the web layout: a FrameLayout, an ImageView, a ProgressBar, a TextView and a WebView under
 * a LinearLayout root. inflate creates R.layout.fragment_web and passes the root to bind. bind
 * looks up the five views in a fixed order and either returns a binding holding all of them or
 * throws NullPointerException naming the first missing ID. Callers then reach each view through
 * the public fields and the root through getRoot.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final ProgressBar pgProgressSpinner;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webview;

  /**
   * Private, and reached only from bind after every view has been checked against null.
   */
  private FragmentWebBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView ivBtnBack, @NonNull ProgressBar pgProgressSpinner,
      @NonNull TextView tvTitle, @NonNull WebView webview) {
    this.rootView = rootView;
    this.container = container;
    this.ivBtnBack = ivBtnBack;
    this.pgProgressSpinner = pgProgressSpinner;
    this.tvTitle = tvTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no LayoutParams and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply the LayoutParams. Attaching
    // happens on the next line only when requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order container, ivBtnBack, pgProgressSpinner, tvTitle, webview. If
    // tvTitle and webview are both absent, the break comes at tvTitle and only that ID is
    // reported.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_btn_back;
      ImageView ivBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBack == null) {
        break missingId;
      }

      id = R.id.pg_progress_spinner;
      ProgressBar pgProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pgProgressSpinner == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // All five lookups succeeded. The LinearLayout cast throws ClassCastException for any other
      // root type.
      return new FragmentWebBinding((LinearLayout) rootView, container, ivBtnBack,
          pgProgressSpinner, tvTitle, webview);
    }
    // id still holds the ID whose lookup failed; its resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
