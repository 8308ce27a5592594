/*
 * Gives typed access to every view of the start/stop screen layout, whose root is a
 * swipe-to-refresh container. The inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by id in a fixed order, wraps the two included layouts in
 * their own bindings, casts the root, and passes all results positionally to the private
 * constructor. A single missing child stops the lookups and throws, so a returned binding always
 * has every field set.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

public final class ActivityStartStopBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout chargingContainer;

  /**
   * chargingDurationLine, chargingLine, locationLine, plugsLine, priceLine and startLine are held
   * as plain View, so callers get only View methods on them without a cast.
   */
  @NonNull
  public final View chargingDurationLine;

  @NonNull
  public final View chargingLine;

  /**
   * The five image buttons are found by id only; this class sets no listeners on them, so any
   * click handling has to be attached by the caller.
   */
  @NonNull
  public final ImageButton ibFavoriteButton;

  @NonNull
  public final ImageButton ibInfoButton;

  @NonNull
  public final ImageButton ibPriceInfoButton;

  @NonNull
  public final ImageButton ibStartLoading;

  @NonNull
  public final ImageButton ibStopLoading;

  @NonNull
  public final LinearLayout llChargingDuration;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final View locationLine;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final LinearLayout plugs;

  /**
   * Binding for the included plug-detail layout rather than a raw view; bind finds its root by the
   * plugs_details id and wraps it before construction.
   */
  @NonNull
  public final UnitItemDetailBinding plugsDetails;

  @NonNull
  public final View plugsLine;

  @NonNull
  public final View priceLine;

  @NonNull
  public final RelativeLayout priceSection;

  @NonNull
  public final RelativeLayout priceSumSection;

  @NonNull
  public final ProgressBar progressSpinnerStatus;

  /**
   * rlInfoButtonRoot and rlInfoPriceButtonRoot are the RelativeLayouts found under their own ids,
   * separate from the ImageButtons ibInfoButton and ibPriceInfoButton.
   */
  @NonNull
  public final RelativeLayout rlInfoButtonRoot;

  @NonNull
  public final RelativeLayout rlInfoPriceButtonRoot;

  /**
   * Refers to the same SwipeRefreshLayout object as rootView, since bind passes the cast root for
   * both; it is not looked up by id.
   */
  @NonNull
  public final SwipeRefreshLayout srlStartStop;

  @NonNull
  public final View startLine;

  @NonNull
  public final ScrollView svStartStopScrollView;

  /**
   * Binding for the included toolbar layout, built in bind from the view found under the toolbar
   * id.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvAdditionalPriceInformation;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvCardNumberTitle;

  @NonNull
  public final TextView tvChargingDurationTime;

  @NonNull
  public final TextView tvChargingDurationTitle;

  @NonNull
  public final TextView tvChargingSubtitle;

  @NonNull
  public final TextView tvChargingTitle;

  @NonNull
  public final TextView tvPriceSubtitle;

  @NonNull
  public final TextView tvPriceSum;

  @NonNull
  public final TextView tvPriceTitle;

  @NonNull
  public final TextView tvSelectedPlugTitle;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * ViewSwitcher found under vs_start_stop_loading; this class does not set which of its children
   * is shown.
   */
  @NonNull
  public final ViewSwitcher vsStartStopLoading;

  /**
   * Parameters are matched by position with the argument list in bind, and many share a type, so
   * reordering one side without the other still compiles but assigns the wrong views, for example
   * swapping tvTitle and tvSubtitle.
   */
  private ActivityStartStopBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout chargingContainer, @NonNull View chargingDurationLine,
      @NonNull View chargingLine, @NonNull ImageButton ibFavoriteButton,
      @NonNull ImageButton ibInfoButton, @NonNull ImageButton ibPriceInfoButton,
      @NonNull ImageButton ibStartLoading, @NonNull ImageButton ibStopLoading,
      @NonNull LinearLayout llChargingDuration, @NonNull LinearLayout llPrice,
      @NonNull View locationLine, @NonNull TextView locationTitle, @NonNull LinearLayout plugs,
      @NonNull UnitItemDetailBinding plugsDetails, @NonNull View plugsLine, @NonNull View priceLine,
      @NonNull RelativeLayout priceSection, @NonNull RelativeLayout priceSumSection,
      @NonNull ProgressBar progressSpinnerStatus, @NonNull RelativeLayout rlInfoButtonRoot,
      @NonNull RelativeLayout rlInfoPriceButtonRoot,
      @NonNull SwipeRefreshLayout srlStartStopLayout, @NonNull View startLine,
      @NonNull ScrollView svStartStopScrollView, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvAdditionalPriceInformation, @NonNull TextView tvCardNumber,
      @NonNull TextView tvCardNumberTitle, @NonNull TextView tvChargingDurationTime,
      @NonNull TextView tvChargingDurationTitle, @NonNull TextView tvChargingSubtitle,
      @NonNull TextView tvChargingTitle, @NonNull TextView tvPriceSubtitle,
      @NonNull TextView tvPriceSum, @NonNull TextView tvPriceTitle,
      @NonNull TextView tvSelectedPlugTitle, @NonNull TextView tvStartTime,
      @NonNull TextView tvStartTimeTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull ViewSwitcher vsStartStopLoading) {
    this.rootView = rootView;
    this.chargingContainer = chargingContainer;
    this.chargingDurationLine = chargingDurationLine;
    this.chargingLine = chargingLine;
    this.ibFavoriteButton = ibFavoriteButton;
    this.ibInfoButton = ibInfoButton;
    this.ibPriceInfoButton = ibPriceInfoButton;
    this.ibStartLoading = ibStartLoading;
    this.ibStopLoading = ibStopLoading;
    this.llChargingDuration = llChargingDuration;
    this.llPrice = llPrice;
    this.locationLine = locationLine;
    this.locationTitle = locationTitle;
    this.plugs = plugs;
    this.plugsDetails = plugsDetails;
    this.plugsLine = plugsLine;
    this.priceLine = priceLine;
    this.priceSection = priceSection;
    this.priceSumSection = priceSumSection;
    this.progressSpinnerStatus = progressSpinnerStatus;
    this.rlInfoButtonRoot = rlInfoButtonRoot;
    this.rlInfoPriceButtonRoot = rlInfoPriceButtonRoot;
    // The constructor parameter is named srlStartStopLayout but is stored in the field
    // srlStartStop.
    this.srlStartStop = srlStartStopLayout;
    this.startLine = startLine;
    this.svStartStopScrollView = svStartStopScrollView;
    this.toolbar = toolbar;
    this.tvAdditionalPriceInformation = tvAdditionalPriceInformation;
    this.tvCardNumber = tvCardNumber;
    this.tvCardNumberTitle = tvCardNumberTitle;
    this.tvChargingDurationTime = tvChargingDurationTime;
    this.tvChargingDurationTitle = tvChargingDurationTitle;
    this.tvChargingSubtitle = tvChargingSubtitle;
    this.tvChargingTitle = tvChargingTitle;
    this.tvPriceSubtitle = tvPriceSubtitle;
    this.tvPriceSum = tvPriceSum;
    this.tvPriceTitle = tvPriceTitle;
    this.tvSelectedPlugTitle = tvSelectedPlugTitle;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeTitle = tvStartTimeTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vsStartStopLoading = vsStartStopLoading;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Returns the same object as srlStartStop.
    return rootView;
  }

  @NonNull
  public static ActivityStartStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout parameters; when attachToParent is
    // true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_start_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartStopBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id set to the first missing
    // view in this order; if both location_title and tv_title are absent, only location_title is
    // reported because it is checked first.
    missingId: {
      id = R.id.charging_container;
      LinearLayout chargingContainer = ViewBindings.findChildViewById(rootView, id);
      if (chargingContainer == null) {
        break missingId;
      }

      id = R.id.charging_duration_line;
      View chargingDurationLine = ViewBindings.findChildViewById(rootView, id);
      if (chargingDurationLine == null) {
        break missingId;
      }

      id = R.id.charging_line;
      View chargingLine = ViewBindings.findChildViewById(rootView, id);
      if (chargingLine == null) {
        break missingId;
      }

      id = R.id.ib_favorite_button;
      ImageButton ibFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (ibFavoriteButton == null) {
        break missingId;
      }

      id = R.id.ib_info_button;
      ImageButton ibInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (ibInfoButton == null) {
        break missingId;
      }

      id = R.id.ib_price_info_button;
      ImageButton ibPriceInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (ibPriceInfoButton == null) {
        break missingId;
      }

      id = R.id.ib_start_loading;
      ImageButton ibStartLoading = ViewBindings.findChildViewById(rootView, id);
      if (ibStartLoading == null) {
        break missingId;
      }

      id = R.id.ib_stop_loading;
      ImageButton ibStopLoading = ViewBindings.findChildViewById(rootView, id);
      if (ibStopLoading == null) {
        break missingId;
      }

      id = R.id.ll_charging_duration;
      LinearLayout llChargingDuration = ViewBindings.findChildViewById(rootView, id);
      if (llChargingDuration == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.location_line;
      View locationLine = ViewBindings.findChildViewById(rootView, id);
      if (locationLine == null) {
        break missingId;
      }

      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.plugs;
      LinearLayout plugs = ViewBindings.findChildViewById(rootView, id);
      if (plugs == null) {
        break missingId;
      }

      // Found as a plain View because it is the root of an included layout, which is then wrapped
      // in its own binding on the next step.
      id = R.id.plugs_details;
      View plugsDetails = ViewBindings.findChildViewById(rootView, id);
      if (plugsDetails == null) {
        break missingId;
      }
      // Built only after the null check, so the nested binding is never given a null view.
      UnitItemDetailBinding binding_plugsDetails = UnitItemDetailBinding.bind(plugsDetails);

      id = R.id.plugs_line;
      View plugsLine = ViewBindings.findChildViewById(rootView, id);
      if (plugsLine == null) {
        break missingId;
      }

      id = R.id.price_line;
      View priceLine = ViewBindings.findChildViewById(rootView, id);
      if (priceLine == null) {
        break missingId;
      }

      id = R.id.price_section;
      RelativeLayout priceSection = ViewBindings.findChildViewById(rootView, id);
      if (priceSection == null) {
        break missingId;
      }

      id = R.id.price_sum_section;
      RelativeLayout priceSumSection = ViewBindings.findChildViewById(rootView, id);
      if (priceSumSection == null) {
        break missingId;
      }

      id = R.id.progress_spinner_status;
      ProgressBar progressSpinnerStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinnerStatus == null) {
        break missingId;
      }

      id = R.id.rl_info_button_root;
      RelativeLayout rlInfoButtonRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlInfoButtonRoot == null) {
        break missingId;
      }

      id = R.id.rl_info_price_button_root;
      RelativeLayout rlInfoPriceButtonRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlInfoPriceButtonRoot == null) {
        break missingId;
      }

      // The root is cast here, between the other lookups; a root that is not a SwipeRefreshLayout
      // throws ClassCastException at this point, even if views checked later, such as tv_title,
      // are also missing.
      SwipeRefreshLayout srlStartStopLayout = (SwipeRefreshLayout) rootView;

      id = R.id.start_line;
      View startLine = ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.sv_start_stop_scroll_view;
      ScrollView svStartStopScrollView = ViewBindings.findChildViewById(rootView, id);
      if (svStartStopScrollView == null) {
        break missingId;
      }

      // Like plugs_details, the toolbar is found as a plain View and then wrapped in its nested
      // binding.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_additional_price_information;
      TextView tvAdditionalPriceInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalPriceInformation == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_card_number_title;
      TextView tvCardNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumberTitle == null) {
        break missingId;
      }

      id = R.id.tv_charging_duration_time;
      TextView tvChargingDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingDurationTime == null) {
        break missingId;
      }

      id = R.id.tv_charging_duration_title;
      TextView tvChargingDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingDurationTitle == null) {
        break missingId;
      }

      id = R.id.tv_charging_subtitle;
      TextView tvChargingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_charging_title;
      TextView tvChargingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingTitle == null) {
        break missingId;
      }

      id = R.id.tv_price_subtitle;
      TextView tvPriceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_price_sum;
      TextView tvPriceSum = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSum == null) {
        break missingId;
      }

      id = R.id.tv_price_title;
      TextView tvPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_selected_plug_title;
      TextView tvSelectedPlugTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPlugTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time_title;
      TextView tvStartTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last required lookup; passing it means every id above was found, and the constructor call
      // below cannot receive a null.
      id = R.id.vs_start_stop_loading;
      ViewSwitcher vsStartStopLoading = ViewBindings.findChildViewById(rootView, id);
      if (vsStartStopLoading == null) {
        break missingId;
      }

      // Passes the nested bindings, not the raw views, for plugsDetails and toolbar, and the cast
      // root twice, as rootView and as srlStartStopLayout.
      return new ActivityStartStopBinding((SwipeRefreshLayout) rootView, chargingContainer,
          chargingDurationLine, chargingLine, ibFavoriteButton, ibInfoButton, ibPriceInfoButton,
          ibStartLoading, ibStopLoading, llChargingDuration, llPrice, locationLine, locationTitle,
          plugs, binding_plugsDetails, plugsLine, priceLine, priceSection, priceSumSection,
          progressSpinnerStatus, rlInfoButtonRoot, rlInfoPriceButtonRoot, srlStartStopLayout,
          startLine, svStartStopScrollView, binding_toolbar, tvAdditionalPriceInformation,
          tvCardNumber, tvCardNumberTitle, tvChargingDurationTime, tvChargingDurationTitle,
          tvChargingSubtitle, tvChargingTitle, tvPriceSubtitle, tvPriceSum, tvPriceTitle,
          tvSelectedPlugTitle, tvStartTime, tvStartTimeTitle, tvSubtitle, tvTitle,
          vsStartStopLoading);
    }
    // Runs only after a break and turns the id of the missing view into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
