/*
 * Binds the views of the unit_item_map_detail layout, a RelativeLayout root with fourteen
 * looked-up children, to typed fields. inflate builds the tree from the layout and passes its root
 * to bind. bind resolves every child in a fixed order and throws on the first one that is missing,
 * so a returned binding never has a null field. The root is held twice: as the private rootView
 * returned by getRoot, and as the public unitItemMapDetail. Both point at the same RelativeLayout.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

public final class UnitItemMapDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageButton btnRoute;

  /**
   * Typed as plain View, so bind accepts any widget class carrying the divider_v ID.
   */
  @NonNull
  public final View dividerV;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final TextView name;

  /**
   * Also a plain View, so the lookup imposes no widget type on the overlay.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final TextView place;

  @NonNull
  public final LinearLayout plugs;

  @NonNull
  public final HorizontalScrollView plugsLayout;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final TextView routeDistance;

  @NonNull
  public final LinearLayout routeLayout;

  @NonNull
  public final TextView tvNetworkGroup;

  /**
   * Same object as rootView, exposed publicly while rootView stays behind getRoot.
   */
  @NonNull
  public final RelativeLayout unitItemMapDetail;

  private UnitItemMapDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull ImageView arrowRight, @NonNull ImageButton btnRoute, @NonNull View dividerV,
      @NonNull ImageView favoriteIcon, @NonNull TextView name, @NonNull View overlay,
      @NonNull TextView place, @NonNull LinearLayout plugs,
      @NonNull HorizontalScrollView plugsLayout, @NonNull ProgressBar progressSpinner,
      @NonNull TextView routeDistance, @NonNull LinearLayout routeLayout,
      @NonNull TextView tvNetworkGroup, @NonNull RelativeLayout unitItemMapDetail) {
    this.rootView = rootView;
    this.address = address;
    this.arrowRight = arrowRight;
    this.btnRoute = btnRoute;
    this.dividerV = dividerV;
    this.favoriteIcon = favoriteIcon;
    this.name = name;
    this.overlay = overlay;
    this.place = place;
    this.plugs = plugs;
    this.plugsLayout = plugsLayout;
    this.progressSpinner = progressSpinner;
    this.routeDistance = routeDistance;
    this.routeLayout = routeLayout;
    this.tvNetworkGroup = tvNetworkGroup;
    this.unitItemMapDetail = unitItemMapDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitItemMapDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root in XML are not applied until the view is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitItemMapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can build matching layout params, and attaching
    // happens separately below. That means attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.unit_item_map_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitItemMapDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so when a break leaves this block it still holds the
    // ID that failed. For example, if route_distance is missing, the loop of checks stops there
    // and the exception names route_distance, with the later lookups never attempted.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.btn_route;
      ImageButton btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.divider_v;
      // findChildViewById returns null for an absent ID. The check turns that into a break, so a
      // null never reaches the constructor.
      View dividerV = ViewBindings.findChildViewById(rootView, id);
      if (dividerV == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.plugs;
      LinearLayout plugs = ViewBindings.findChildViewById(rootView, id);
      if (plugs == null) {
        break missingId;
      }

      id = R.id.plugs_layout;
      HorizontalScrollView plugsLayout = ViewBindings.findChildViewById(rootView, id);
      if (plugsLayout == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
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

      id = R.id.tvNetworkGroup;
      TextView tvNetworkGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkGroup == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since lookups cover only descendants. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout unitItemMapDetail = (RelativeLayout) rootView;

      return new UnitItemMapDetailBinding((RelativeLayout) rootView, address, arrowRight, btnRoute,
          dividerV, favoriteIcon, name, overlay, place, plugs, plugsLayout, progressSpinner,
          routeDistance, routeLayout, tvNetworkGroup, unitItemMapDetail);
    }
    // Only reached by a break. The numeric ID is converted to its full resource name so the
    // message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
