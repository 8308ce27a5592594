/*
 * Holds references to the views of the R.layout.activity_detail layout that are looked up by id,
 * so callers skip repeated findViewById calls. One of the inflate methods builds the layout from
 * XML and passes its root to bind, or a caller passes an existing view tree straight to bind. bind
 * finds each required child by id in a fixed order and calls the private constructor only when all
 * are present; the constructor stores them in final fields that never change afterwards. The
 * toolbar_container child is wrapped in its own ToolbarBinding and is reached through that object.
 * getRoot returns the LinearLayout at the top of the tree.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import at.melvinix.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot without knowing which
 * layout this is.
 */
public final class ActivityDetailBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to LinearLayout. It is private and is exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final TextView betreiber;

  @NonNull
  public final TextView betreiberTitle;

  @NonNull
  public final TextView billingTypesTitle;

  @NonNull
  public final ImageButton btnRoute;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CircleIndicator cpiHeader;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView detailsTitle;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearLayout llBillingType;

  @NonNull
  public final LinearLayout llDetailsLayout;

  @NonNull
  public final LinearLayout llLadestationsbetreiber;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llOpeningTimes;

  /**
   * Typed as plain View, so a widget of any class carrying location_line satisfies bind, but only
   * View methods are available through this field.
   */
  @NonNull
  public final View locationLine;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView openingHoursTitle;

  @NonNull
  public final LinearLayout plugs;

  /**
   * Like locationLine, this is declared as plain View, so bind accepts any widget class under
   * plugs_line.
   */
  @NonNull
  public final View plugsLine;

  @NonNull
  public final TextView plugsTitle;

  @NonNull
  public final ProgressBar progressSpinnerEvses;

  @NonNull
  public final ImageView requirementImage;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView routeDistance;

  @NonNull
  public final LinearLayout routeLayout;

  @NonNull
  public final SwipeRefreshLayout srlSwipeRefreshLayout;

  /**
   * Holds the ToolbarBinding that bind builds over the toolbar_container view, not that view
   * itself. The toolbar's inner views are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbarContainer;

  @NonNull
  public final TextView tvBillingTypePerKwh;

  @NonNull
  public final TextView tvBillingTypePerMinute;

  @NonNull
  public final TextView tvBillingTypePerSession;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvOpeningTimesDay;

  @NonNull
  public final TextView tvOpeningTimesTime;

  @NonNull
  public final ViewPager vpHeader;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null. The constructor itself only assigns the fields.
   */
  private ActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout addressLayout, @NonNull TextView betreiber,
      @NonNull TextView betreiberTitle, @NonNull TextView billingTypesTitle,
      @NonNull ImageButton btnRoute, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull CircleIndicator cpiHeader, @NonNull TextView description,
      @NonNull TextView detailsTitle, @NonNull ImageButton favoriteButton,
      @NonNull ImageView headerImage, @NonNull LinearLayout llBillingType,
      @NonNull LinearLayout llDetailsLayout, @NonNull LinearLayout llLadestationsbetreiber,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llOpeningTimes,
      @NonNull View locationLine, @NonNull TextView locationTitle, @NonNull TextView name,
      @NonNull TextView openingHoursTitle, @NonNull LinearLayout plugs, @NonNull View plugsLine,
      @NonNull TextView plugsTitle, @NonNull ProgressBar progressSpinnerEvses,
      @NonNull ImageView requirementImage, @NonNull RelativeLayout rlHeader,
      @NonNull TextView routeDistance, @NonNull LinearLayout routeLayout,
      @NonNull SwipeRefreshLayout srlSwipeRefreshLayout, @NonNull ToolbarBinding toolbarContainer,
      @NonNull TextView tvBillingTypePerKwh, @NonNull TextView tvBillingTypePerMinute,
      @NonNull TextView tvBillingTypePerSession, @NonNull TextView tvDetails,
      @NonNull TextView tvOpeningTimesDay, @NonNull TextView tvOpeningTimesTime,
      @NonNull ViewPager vpHeader) {
    this.rootView = rootView;
    this.address = address;
    this.addressLayout = addressLayout;
    this.betreiber = betreiber;
    this.betreiberTitle = betreiberTitle;
    this.billingTypesTitle = billingTypesTitle;
    this.btnRoute = btnRoute;
    this.coordinatorLayout = coordinatorLayout;
    this.cpiHeader = cpiHeader;
    this.description = description;
    this.detailsTitle = detailsTitle;
    this.favoriteButton = favoriteButton;
    this.headerImage = headerImage;
    this.llBillingType = llBillingType;
    this.llDetailsLayout = llDetailsLayout;
    this.llLadestationsbetreiber = llLadestationsbetreiber;
    this.llLoading = llLoading;
    this.llOpeningTimes = llOpeningTimes;
    this.locationLine = locationLine;
    this.locationTitle = locationTitle;
    this.name = name;
    this.openingHoursTitle = openingHoursTitle;
    this.plugs = plugs;
    this.plugsLine = plugsLine;
    this.plugsTitle = plugsTitle;
    this.progressSpinnerEvses = progressSpinnerEvses;
    this.requirementImage = requirementImage;
    this.rlHeader = rlHeader;
    this.routeDistance = routeDistance;
    this.routeLayout = routeLayout;
    this.srlSwipeRefreshLayout = srlSwipeRefreshLayout;
    this.toolbarContainer = toolbarContainer;
    this.tvBillingTypePerKwh = tvBillingTypePerKwh;
    this.tvBillingTypePerMinute = tvBillingTypePerMinute;
    this.tvBillingTypePerSession = tvBillingTypePerSession;
    this.tvDetails = tvDetails;
    this.tvOpeningTimesDay = tvOpeningTimesDay;
    this.tvOpeningTimesTime = tvOpeningTimesTime;
    this.vpHeader = vpHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root reference itself, so changes made through it affect the displayed
    // tree.
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, LayoutInflater gives the root no parent-derived layout
    // params, and the caller must add the returned root to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The inflater therefore uses parent only to build the
    // root's layout params, and this call returns the layout root rather than parent. Any
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    // parent is marked @Nullable, but attachToParent true needs a non-null parent; a null one
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing, the exception comes after the
    // tree has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    // Lookups run in the order below and stop at the first null, so only one missing id is
    // reported. For example, if both description and vp_header are absent, the message names
    // description because it is checked first.
    missingId: {
      id = R.id.address;
      // findChildViewById is generic, so its result is cast to the declared type. A view with this
      // id but an incompatible class throws ClassCastException instead of taking the missing-id
      // path.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.betreiber;
      TextView betreiber = ViewBindings.findChildViewById(rootView, id);
      if (betreiber == null) {
        break missingId;
      }

      id = R.id.betreiber_title;
      TextView betreiberTitle = ViewBindings.findChildViewById(rootView, id);
      if (betreiberTitle == null) {
        break missingId;
      }

      id = R.id.billing_types_title;
      TextView billingTypesTitle = ViewBindings.findChildViewById(rootView, id);
      if (billingTypesTitle == null) {
        break missingId;
      }

      id = R.id.btn_route;
      ImageButton btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.cpi_header;
      CircleIndicator cpiHeader = ViewBindings.findChildViewById(rootView, id);
      if (cpiHeader == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.details_title;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.ll_billing_type;
      LinearLayout llBillingType = ViewBindings.findChildViewById(rootView, id);
      if (llBillingType == null) {
        break missingId;
      }

      id = R.id.ll_details_layout;
      LinearLayout llDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDetailsLayout == null) {
        break missingId;
      }

      id = R.id.ll_ladestationsbetreiber;
      LinearLayout llLadestationsbetreiber = ViewBindings.findChildViewById(rootView, id);
      if (llLadestationsbetreiber == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_opening_times;
      LinearLayout llOpeningTimes = ViewBindings.findChildViewById(rootView, id);
      if (llOpeningTimes == null) {
        break missingId;
      }

      id = R.id.location_line;
      // Because the target type is View, this lookup can fail only when no view with the id
      // exists, never through a type mismatch.
      View locationLine = ViewBindings.findChildViewById(rootView, id);
      if (locationLine == null) {
        break missingId;
      }

      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.opening_hours_title;
      TextView openingHoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursTitle == null) {
        break missingId;
      }

      id = R.id.plugs;
      LinearLayout plugs = ViewBindings.findChildViewById(rootView, id);
      if (plugs == null) {
        break missingId;
      }

      id = R.id.plugs_line;
      View plugsLine = ViewBindings.findChildViewById(rootView, id);
      if (plugsLine == null) {
        break missingId;
      }

      id = R.id.plugs_title;
      TextView plugsTitle = ViewBindings.findChildViewById(rootView, id);
      if (plugsTitle == null) {
        break missingId;
      }

      id = R.id.progress_spinner_evses;
      ProgressBar progressSpinnerEvses = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinnerEvses == null) {
        break missingId;
      }

      id = R.id.requirement_image;
      ImageView requirementImage = ViewBindings.findChildViewById(rootView, id);
      if (requirementImage == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.route_distance;
      TextView routeDistance = ViewBindings.findChildViewById(rootView, id);
      if (routeDistance == null) {
        break missingId;
      }

      id = R.id.route_layout;
      LinearLayout routeLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeLayout == null) {
        break missingId;
      }

      id = R.id.srl_swipe_refresh_layout;
      SwipeRefreshLayout srlSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      // Looked up as a plain View and wrapped only after the null check, so ToolbarBinding.bind is
      // never handed null.
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // This nested binding is built before the remaining lookups; if one of them fails
      // afterwards, it is discarded along with everything found so far.
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      id = R.id.tv_billing_type_per_kwh;
      TextView tvBillingTypePerKwh = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingTypePerKwh == null) {
        break missingId;
      }

      id = R.id.tv_billing_type_per_minute;
      TextView tvBillingTypePerMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingTypePerMinute == null) {
        break missingId;
      }

      id = R.id.tv_billing_type_per_session;
      TextView tvBillingTypePerSession = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingTypePerSession == null) {
        break missingId;
      }

      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tv_opening_times_day;
      TextView tvOpeningTimesDay = ViewBindings.findChildViewById(rootView, id);
      if (tvOpeningTimesDay == null) {
        break missingId;
      }

      id = R.id.tv_opening_times_time;
      TextView tvOpeningTimesTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpeningTimesTime == null) {
        break missingId;
      }

      id = R.id.vp_header;
      ViewPager vpHeader = ViewBindings.findChildViewById(rootView, id);
      if (vpHeader == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root is cast rather than searched, so
      // it needs no id of its own.
      return new ActivityDetailBinding((LinearLayout) rootView, address, addressLayout, betreiber,
          betreiberTitle, billingTypesTitle, btnRoute, coordinatorLayout, cpiHeader, description,
          detailsTitle, favoriteButton, headerImage, llBillingType, llDetailsLayout,
          llLadestationsbetreiber, llLoading, llOpeningTimes, locationLine, locationTitle, name,
          openingHoursTitle, plugs, plugsLine, plugsTitle, progressSpinnerEvses, requirementImage,
          rlHeader, routeDistance, routeLayout, srlSwipeRefreshLayout, binding_toolbarContainer,
          tvBillingTypePerKwh, tvBillingTypePerMinute, tvBillingTypePerSession, tvDetails,
          tvOpeningTimesDay, tvOpeningTimesTime, vpHeader);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller catching it sees the same type as an ordinary
    // null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
