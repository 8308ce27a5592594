/*
 * Binds the menu layout, whose root is a RelativeLayout, to public references for twenty-two
 * required descendants, fifteen of them Buttons. The inflate overloads inflate the layout
 * unattached, add it to the parent only on request, and call bind; bind is also the entry point
 * when the view already exists. bind resolves the ids one at a time in the same order as the
 * fields and stops at the first missing one. A MenuBinding therefore exists only for a layout
 * holding all twenty-two views.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * An implementation of {@link ViewBinding} for the {@code menu.xml} layout file.
 */
@SuppressWarnings("unused")
public final class MenuBinding implements ViewBinding {

    /**
     * Root of the layout, exposed by getRoot as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field below is final and non-null once constructed; its name is the camel-case
     * form of the id bind uses for it, for example btnCharge for R.id.btn_charge.
     */
    @NonNull
    public final Button btnCharge;

    @NonNull
    public final Button btnContact;

    @NonNull
    public final Button btnFav;

    @NonNull
    public final Button btnFeedback;

    @NonNull
    public final Button btnHelp;

    @NonNull
    public final Button btnHomeCharging;

    @NonNull
    public final Button btnHomeChargingPayouts;

    @NonNull
    public final Button btnLegend;

    @NonNull
    public final Button btnList;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final Button btnMap;

    @NonNull
    public final Button btnNews;

    @NonNull
    public final Button btnProducts;

    @NonNull
    public final Button btnProfile;

    @NonNull
    public final Button btnRegister;

    /**
     * Declared as ImageView, so the view with id btnSettings must be an ImageView or a subclass,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ImageView btnSettings;

    @NonNull
    public final TextView homeChargingSection;

    @NonNull
    public final View lineRegister;

    @NonNull
    public final LinearLayout llLogin;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView profileSection;

    @NonNull
    public final TextView tvAppVersionNumber;

    /**
     * Parameters arrive in the same order as the fields and the lookups in bind; only bind calls
     * this private constructor.
     */
    private MenuBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCharge, @NonNull Button btnContact,
            @NonNull Button btnFav, @NonNull Button btnFeedback, @NonNull Button btnHelp,
            @NonNull Button btnHomeCharging, @NonNull Button btnHomeChargingPayouts, @NonNull Button btnLegend,
            @NonNull Button btnList, @NonNull Button btnLogin, @NonNull Button btnMap, @NonNull Button btnNews,
            @NonNull Button btnProducts, @NonNull Button btnProfile, @NonNull Button btnRegister,
            @NonNull ImageView btnSettings, @NonNull TextView homeChargingSection, @NonNull View lineRegister,
            @NonNull LinearLayout llLogin, @NonNull ImageView logo, @NonNull TextView profileSection,
            @NonNull TextView tvAppVersionNumber) {
        this.rootView = rootView;
        this.btnCharge = btnCharge;
        this.btnContact = btnContact;
        this.btnFav = btnFav;
        this.btnFeedback = btnFeedback;
        this.btnHelp = btnHelp;
        this.btnHomeCharging = btnHomeCharging;
        this.btnHomeChargingPayouts = btnHomeChargingPayouts;
        this.btnLegend = btnLegend;
        this.btnList = btnList;
        this.btnLogin = btnLogin;
        this.btnMap = btnMap;
        this.btnNews = btnNews;
        this.btnProducts = btnProducts;
        this.btnProfile = btnProfile;
        this.btnRegister = btnRegister;
        this.btnSettings = btnSettings;
        this.homeChargingSection = homeChargingSection;
        this.lineRegister = lineRegister;
        this.llLogin = llLogin;
        this.logo = logo;
        this.profileSection = profileSection;
        this.tvAppVersionNumber = tvAppVersionNumber;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent, so the root gets no container-derived layout params
        // and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the RelativeLayout root that bind
        // casts; with true, inflate would return parent instead.
        View root = inflater.inflate(R.layout.menu, parent, false);
        // parent is dereferenced only when attachToParent is true; otherwise it may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuBinding bind(@NonNull View rootView) {
        int id;
        // Twenty-two lookups run in sequence. A null result breaks out of this labeled block,
        // leaving id set to the missing view and skipping every later lookup. findChildViewById
        // checks only descendants of rootView, and a found view of the wrong class fails with
        // ClassCastException at its assignment.
        missingId: {
            id = R.id.btn_charge;
            Button btnCharge = ViewBindings.findChildViewById(rootView, id);
            if (btnCharge == null) {
                break missingId;
            }

            id = R.id.btn_contact;
            Button btnContact = ViewBindings.findChildViewById(rootView, id);
            if (btnContact == null) {
                break missingId;
            }

            id = R.id.btn_fav;
            Button btnFav = ViewBindings.findChildViewById(rootView, id);
            if (btnFav == null) {
                break missingId;
            }

            id = R.id.btn_feedback;
            Button btnFeedback = ViewBindings.findChildViewById(rootView, id);
            if (btnFeedback == null) {
                break missingId;
            }

            id = R.id.btn_help;
            Button btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.btn_home_charging;
            Button btnHomeCharging = ViewBindings.findChildViewById(rootView, id);
            if (btnHomeCharging == null) {
                break missingId;
            }

            id = R.id.btn_home_charging_payouts;
            Button btnHomeChargingPayouts = ViewBindings.findChildViewById(rootView, id);
            if (btnHomeChargingPayouts == null) {
                break missingId;
            }

            id = R.id.btn_legend;
            Button btnLegend = ViewBindings.findChildViewById(rootView, id);
            if (btnLegend == null) {
                break missingId;
            }

            id = R.id.btn_list;
            Button btnList = ViewBindings.findChildViewById(rootView, id);
            if (btnList == null) {
                break missingId;
            }

            id = R.id.btn_login;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_map;
            Button btnMap = ViewBindings.findChildViewById(rootView, id);
            if (btnMap == null) {
                break missingId;
            }

            id = R.id.btn_news;
            Button btnNews = ViewBindings.findChildViewById(rootView, id);
            if (btnNews == null) {
                break missingId;
            }

            id = R.id.btn_products;
            Button btnProducts = ViewBindings.findChildViewById(rootView, id);
            if (btnProducts == null) {
                break missingId;
            }

            id = R.id.btn_profile;
            Button btnProfile = ViewBindings.findChildViewById(rootView, id);
            if (btnProfile == null) {
                break missingId;
            }

            id = R.id.btn_register;
            Button btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.btnSettings;
            ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) {
                break missingId;
            }

            id = R.id.home_charging_section;
            TextView homeChargingSection = ViewBindings.findChildViewById(rootView, id);
            if (homeChargingSection == null) {
                break missingId;
            }

            // line_register is bound as a plain View, so any view class satisfies this lookup.
            id = R.id.line_register;
            View lineRegister = ViewBindings.findChildViewById(rootView, id);
            if (lineRegister == null) {
                break missingId;
            }

            // llLogin, like btnSettings, is an id without underscores, so its field name equals
            // the id.
            id = R.id.llLogin;
            LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
            if (llLogin == null) {
                break missingId;
            }

            // logo is required like every other view here, so a menu layout without R.id.logo
            // cannot be bound.
            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.profile_section;
            TextView profileSection = ViewBindings.findChildViewById(rootView, id);
            if (profileSection == null) {
                break missingId;
            }

            id = R.id.tv_app_version_number;
            TextView tvAppVersionNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersionNumber == null) {
                break missingId;
            }

            // Reached only when all twenty-two views are present; the cast requires a
            // RelativeLayout root.
            return new MenuBinding((RelativeLayout) rootView, btnCharge, btnContact, btnFav, btnFeedback, btnHelp,
                    btnHomeCharging, btnHomeChargingPayouts, btnLegend, btnList, btnLogin, btnMap, btnNews, btnProducts,
                    btnProfile, btnRegister, btnSettings, homeChargingSection, lineRegister, llLogin, logo,
                    profileSection, tvAppVersionNumber);
        }
        // Example: if the layout lacks btn_news but has the eleven views looked up before it, id
        // is R.id.btn_news here and the message ends with the resource name ending in id/btn_news.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
