/*
 * Gives typed, direct access to the views of the list_item_history_charge layout, whose root is a
 * LinearLayout. Both inflate overloads end by calling bind, and a caller holding an already
 * inflated root can call bind directly. bind looks up seven required descendants by id in a fixed
 * order. It constructs the holder only when every one is found; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * An implementation of {@link ViewBinding} for the
 * {@code list_item_history_charge.xml} layout file.
 */
@SuppressWarnings("unused")
public final class ListItemHistoryChargeBinding implements ViewBinding {

    /**
     * Root of the layout, kept private and exposed by getRoot with its type narrowed from View to
     * LinearLayout, so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clNonEmpty;

    @NonNull
    public final ImageView ivArrowRight;

    @NonNull
    public final TextView tvChargingDate;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvStationName;

    @NonNull
    public final View viewLineDivider;

    /**
     * Only bind calls this, after every lookup has returned a non-null view, so each field is set
     * once and is never null.
     */
    private ListItemHistoryChargeBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clNonEmpty,
            @NonNull ImageView ivArrowRight, @NonNull TextView tvChargingDate, @NonNull TextView tvEmpty,
            @NonNull TextView tvPrice, @NonNull TextView tvStationName, @NonNull View viewLineDivider) {
        this.rootView = rootView;
        this.clNonEmpty = clNonEmpty;
        this.ivArrowRight = ivArrowRight;
        this.tvChargingDate = tvChargingDate;
        this.tvEmpty = tvEmpty;
        this.tvPrice = tvPrice;
        this.tvStationName = tvStationName;
        this.viewLineDivider = viewLineDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemHistoryChargeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemHistoryChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here so inflate returns the layout root itself, which bind
        // needs, rather than the parent; parent is still passed so layout params are generated
        // from it, and adding to it happens explicitly below.
        View root = inflater.inflate(R.layout.list_item_history_charge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemHistoryChargeBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out with id still holding the id just tried,
        // skipping the remaining lookups and the constructor. findChildViewById searches only the
        // root's descendants and casts the found view to the declared type.
        missingId: {
            id = R.id.cl_non_empty;
            ConstraintLayout clNonEmpty = ViewBindings.findChildViewById(rootView, id);
            if (clNonEmpty == null) {
                break missingId;
            }

            id = R.id.iv_arrow_right;
            ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowRight == null) {
                break missingId;
            }

            id = R.id.tv_charging_date;
            TextView tvChargingDate = ViewBindings.findChildViewById(rootView, id);
            if (tvChargingDate == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_station_name;
            TextView tvStationName = ViewBindings.findChildViewById(rootView, id);
            if (tvStationName == null) {
                break missingId;
            }

            id = R.id.view_line_divider;
            View viewLineDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewLineDivider == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout and throws ClassCastException
            // otherwise.
            return new ListItemHistoryChargeBinding((LinearLayout) rootView, clNonEmpty, ivArrowRight, tvChargingDate,
                    tvEmpty, tvPrice, tvStationName, viewLineDivider);
        }
        // For example, if tv_empty is absent, the first three lookups succeed, id equals
        // R.id.tv_empty here, and the message ends with its full resource name ending in
        // id/tv_empty.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
