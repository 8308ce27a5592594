/*
 * Turns the layout_register view tree into a binding with typed references to its views: text
 * views and buttons, a tab header, four TextInputEditText and four TextInputLayout fields, a
 * ViewAnimator and a WebView. inflate creates the tree and passes the root to bind. bind fetches
 * the views in declaration order and, only when every lookup succeeds, calls the private
 * constructor with the cast LinearLayout root.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds layout_register, exposing sixteen views. bind either finds every one or throws, so callers
 * never see a partly filled binding.
 */
public final class LayoutRegisterBinding implements ViewBinding {
  /**
   * The inflated root itself; it is not one of the sixteen listed views and is exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view under btn_already_customer only has to be some TextView type
   * for bind to accept it.
   */
  @NonNull
  public final TextView btnAlreadyCustomer;

  @NonNull
  public final TextView btnNotAlreadyCustomer;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnRegistered;

  @NonNull
  public final LinearLayout llTabHeaderRegisterTariff;

  /**
   * The four TextInputEditText fields and the four TextInputLayout fields are each looked up by
   * their own id; bind does not check how they are nested in the tree.
   */
  @NonNull
  public final TextInputEditText registerCardnumber;

  @NonNull
  public final TextInputEditText registerEmail;

  @NonNull
  public final TextInputEditText registerPassword;

  @NonNull
  public final TextInputEditText registerPasswordConfirm;

  @NonNull
  public final TextInputLayout tilRegisterCardnumber;

  @NonNull
  public final TextInputLayout tilRegisterEmail;

  @NonNull
  public final TextInputLayout tilRegisterPassword;

  @NonNull
  public final TextInputLayout tilRegisterPasswordConfirm;

  @NonNull
  public final TextView tvRegisterText;

  @NonNull
  public final ViewAnimator viewAnimatorRegister;

  /**
   * Required like every other field, so a layout without wv_register_form cannot be bound at all.
   */
  @NonNull
  public final WebView wvRegisterForm;

  /**
   * Private, and called only from bind with arguments that have all passed a null check, which is
   * what makes the NonNull annotations on the fields hold.
   */
  private LayoutRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAlreadyCustomer, @NonNull TextView btnNotAlreadyCustomer,
      @NonNull Button btnRegister, @NonNull Button btnRegistered,
      @NonNull LinearLayout llTabHeaderRegisterTariff,
      @NonNull TextInputEditText registerCardnumber, @NonNull TextInputEditText registerEmail,
      @NonNull TextInputEditText registerPassword,
      @NonNull TextInputEditText registerPasswordConfirm,
      @NonNull TextInputLayout tilRegisterCardnumber, @NonNull TextInputLayout tilRegisterEmail,
      @NonNull TextInputLayout tilRegisterPassword,
      @NonNull TextInputLayout tilRegisterPasswordConfirm, @NonNull TextView tvRegisterText,
      @NonNull ViewAnimator viewAnimatorRegister, @NonNull WebView wvRegisterForm) {
    this.rootView = rootView;
    this.btnAlreadyCustomer = btnAlreadyCustomer;
    this.btnNotAlreadyCustomer = btnNotAlreadyCustomer;
    this.btnRegister = btnRegister;
    this.btnRegistered = btnRegistered;
    this.llTabHeaderRegisterTariff = llTabHeaderRegisterTariff;
    this.registerCardnumber = registerCardnumber;
    this.registerEmail = registerEmail;
    this.registerPassword = registerPassword;
    this.registerPasswordConfirm = registerPasswordConfirm;
    this.tilRegisterCardnumber = tilRegisterCardnumber;
    this.tilRegisterEmail = tilRegisterEmail;
    this.tilRegisterPassword = tilRegisterPassword;
    this.tilRegisterPasswordConfirm = tilRegisterPasswordConfirm;
    this.tvRegisterText = tvRegisterText;
    this.viewAnimatorRegister = viewAnimatorRegister;
    this.wvRegisterForm = wvRegisterForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The parent, if given, only supplies layout parameters,
    // and addView does the attaching. A null parent with attachToParent true throws
    // NullPointerException at addView, after the layout has already been inflated.
    View root = inflater.inflate(R.layout.layout_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegisterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_already_customer;
      // findChildViewById returns null when rootView is not a ViewGroup. Binding a lone leaf view
      // therefore fails here, on the first id, with the missing-view message rather than with a
      // cast error.
      TextView btnAlreadyCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnAlreadyCustomer == null) {
        break missingId;
      }

      id = R.id.btn_not_already_customer;
      TextView btnNotAlreadyCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnNotAlreadyCustomer == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_registered;
      Button btnRegistered = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistered == null) {
        break missingId;
      }

      id = R.id.ll_tab_header_register_tariff;
      LinearLayout llTabHeaderRegisterTariff = ViewBindings.findChildViewById(rootView, id);
      if (llTabHeaderRegisterTariff == null) {
        break missingId;
      }

      id = R.id.register_cardnumber;
      // The inferred type parameter inserts a cast at each assignment, so an id that names a view
      // of another class throws ClassCastException instead of reaching the null check.
      TextInputEditText registerCardnumber = ViewBindings.findChildViewById(rootView, id);
      if (registerCardnumber == null) {
        break missingId;
      }

      id = R.id.register_email;
      TextInputEditText registerEmail = ViewBindings.findChildViewById(rootView, id);
      if (registerEmail == null) {
        break missingId;
      }

      id = R.id.register_password;
      TextInputEditText registerPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerPassword == null) {
        break missingId;
      }

      id = R.id.register_password_confirm;
      TextInputEditText registerPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.til_register_cardnumber;
      TextInputLayout tilRegisterCardnumber = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterCardnumber == null) {
        break missingId;
      }

      id = R.id.til_register_email;
      TextInputLayout tilRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterEmail == null) {
        break missingId;
      }

      id = R.id.til_register_password;
      TextInputLayout tilRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterPassword == null) {
        break missingId;
      }

      id = R.id.til_register_password_confirm;
      TextInputLayout tilRegisterPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisterPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.tv_register_text;
      TextView tvRegisterText = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterText == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are absent, whichever comes first
      // here decides the id in the message.
      id = R.id.viewAnimatorRegister;
      ViewAnimator viewAnimatorRegister = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimatorRegister == null) {
        break missingId;
      }

      id = R.id.wv_register_form;
      WebView wvRegisterForm = ViewBindings.findChildViewById(rootView, id);
      if (wvRegisterForm == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The root cast comes last, so a root that
      // is not a LinearLayout is reported as ClassCastException only when every child was found.
      return new LayoutRegisterBinding((LinearLayout) rootView, btnAlreadyCustomer,
          btnNotAlreadyCustomer, btnRegister, btnRegistered, llTabHeaderRegisterTariff,
          registerCardnumber, registerEmail, registerPassword, registerPasswordConfirm,
          tilRegisterCardnumber, tilRegisterEmail, tilRegisterPassword, tilRegisterPasswordConfirm,
          tvRegisterText, viewAnimatorRegister, wvRegisterForm);
    }
    // getResourceName returns the id as package:type/entry, so a missing wv_register_form, the
    // last lookup, yields a message ending in id/wv_register_form. The exception thrown is a
    // NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
