/*
 * Binds the station_list_item layout, whose root is a FrameLayout, to references for ten required
 * descendants of mixed types. Both inflate overloads produce an unattached root, add it to the
 * parent only when asked, and delegate to bind; bind can also wrap a view inflated elsewhere. bind
 * resolves the ids in field order and constructs the holder only if all ten are present. Otherwise
 * it throws with the first missing id's resource name.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * An implementation of {@link ViewBinding} for the
 * {@code station_list_item.xml} layout file.
 */
@SuppressWarnings("unused")
public final class StationListItemBinding implements ViewBinding {

    /**
     * Layout root, returned by getRoot as a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView address;

    @NonNull
    public final ImageView arrowRight;

    @NonNull
    public final TextView distance;

    @NonNull
    public final ImageView favoriteIcon;

    @NonNull
    public final TextView name;

    @NonNull
    public final View overlay;

    @NonNull
    public final TextView place;

    /**
     * plugScroll and plugs are looked up independently, so both ids must exist somewhere under the
     * root; bind does not check how they are nested.
     */
    @NonNull
    public final HorizontalScrollView plugScroll;

    @NonNull
    public final LinearLayout plugs;

    @NonNull
    public final TextView tvNetworkGroup;

    /**
     * Arguments follow the same order as the lookups in bind; this constructor only stores them.
     */
    private StationListItemBinding(@NonNull FrameLayout rootView, @NonNull TextView address,
            @NonNull ImageView arrowRight, @NonNull TextView distance, @NonNull ImageView favoriteIcon,
            @NonNull TextView name, @NonNull View overlay, @NonNull TextView place,
            @NonNull HorizontalScrollView plugScroll, @NonNull LinearLayout plugs, @NonNull TextView tvNetworkGroup) {
        this.rootView = rootView;
        this.address = address;
        this.arrowRight = arrowRight;
        this.distance = distance;
        this.favoriteIcon = favoriteIcon;
        this.name = name;
        this.overlay = overlay;
        this.place = place;
        this.plugScroll = plugScroll;
        this.plugs = plugs;
        this.tvNetworkGroup = tvNetworkGroup;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StationListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StationListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflated root, not parent, is returned and bound; parent,
        // if given, still supplies layout params.
        View root = inflater.inflate(R.layout.station_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StationListItemBinding bind(@NonNull View rootView) {
        int id;
        // A lookup that returns null breaks out of this block with id naming that view, so later
        // lookups never run. findChildViewById searches descendants only and casts the result to
        // the variable's type.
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

            id = R.id.distance;
            TextView distance = ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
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

            id = R.id.plug_scroll;
            HorizontalScrollView plugScroll = ViewBindings.findChildViewById(rootView, id);
            if (plugScroll == null) {
                break missingId;
            }

            id = R.id.plugs;
            LinearLayout plugs = ViewBindings.findChildViewById(rootView, id);
            if (plugs == null) {
                break missingId;
            }

            // tvNetworkGroup is the last check; its id is written in camel case, so the field name
            // equals the id.
            id = R.id.tvNetworkGroup;
            TextView tvNetworkGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvNetworkGroup == null) {
                break missingId;
            }

            // Reached only with all ten views found; the cast requires a FrameLayout root.
            return new StationListItemBinding((FrameLayout) rootView, address, arrowRight, distance, favoriteIcon,
                    name, overlay, place, plugScroll, plugs, tvNetworkGroup);
        }
        // Example: with address, arrow_right and distance present but favorite_icon missing, three
        // lookups succeed and the message ends with the resource name ending in id/favorite_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
