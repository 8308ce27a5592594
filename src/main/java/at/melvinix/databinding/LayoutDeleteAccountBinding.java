/*
 * Gives typed access to the layout_delete_account views: a LinearLayout root holding a delete
 * Button, a CheckBox, a cancel ImageView and a Button named tvPasswordChangeTitle. inflate turns
 * the layout into views and delegates to bind. bind looks up the four children in a fixed order
 * and either returns a filled holder or throws, naming the first missing one. Each instance wraps
 * one view tree, and its fields never change after construction.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

public final class LayoutDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteAccount;

  @NonNull
  public final CheckBox cbDeleteAccount;

  @NonNull
  public final ImageView ivBtnCancel;

  @NonNull
  public final Button tvPasswordChangeTitle;

  private LayoutDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeleteAccount, @NonNull CheckBox cbDeleteAccount,
      @NonNull ImageView ivBtnCancel, @NonNull Button tvPasswordChangeTitle) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.cbDeleteAccount = cbDeleteAccount;
    this.ivBtnCancel = ivBtnCancel;
    this.tvPasswordChangeTitle = tvPasswordChangeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so no layout params come from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeleteAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id a missing view reports: btn_delete_account is tried
      // first, so a layout lacking both it and the CheckBox names only btn_delete_account.
      id = R.id.btn_delete_account;
      Button btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.cb_delete_account;
      CheckBox cbDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (cbDeleteAccount == null) {
        break missingId;
      }

      id = R.id.iv_btn_cancel;
      ImageView ivBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCancel == null) {
        break missingId;
      }

      id = R.id.tv_password_change_title;
      Button tvPasswordChangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordChangeTitle == null) {
        break missingId;
      }

      // The cast comes after the lookups: a root that is not a LinearLayout passes every check and
      // only then throws ClassCastException.
      return new LayoutDeleteAccountBinding((LinearLayout) rootView, btnDeleteAccount,
          cbDeleteAccount, ivBtnCancel, tvPasswordChangeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
