/*
 * Gives typed access to three descendants of the list_item_history_month layout under a
 * FrameLayout root. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent only on request, and pass the root to bind. bind resolves the children in order and
 * either builds the holder or throws naming the first absent id.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * An implementation of {@link ViewBinding} for the
 * {@code list_item_history_month.xml} layout file.
 */
@SuppressWarnings("unused")
public final class ListItemHistoryMonthBinding implements ViewBinding {

    /**
     * Layout root, returned by getRoot typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final TextView tvHistoryMonthTitle;

    @NonNull
    public final TextView tvPriceSum;

    private ListItemHistoryMonthBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivArrow,
            @NonNull TextView tvHistoryMonthTitle, @NonNull TextView tvPriceSum) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.tvHistoryMonthTitle = tvHistoryMonthTitle;
        this.tvPriceSum = tvPriceSum;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemHistoryMonthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemHistoryMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the new root rather than parent, so bind
        // receives the view it expects.
        View root = inflater.inflate(R.layout.list_item_history_month, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemHistoryMonthBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves id at the view being sought. For example, with only
        // tv_price_sum missing, two lookups pass and the exception names tv_price_sum.
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.tv_history_month_title;
            TextView tvHistoryMonthTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryMonthTitle == null) {
                break missingId;
            }

            id = R.id.tv_price_sum;
            TextView tvPriceSum = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceSum == null) {
                break missingId;
            }

            // Throws ClassCastException if bind was given a root that is not a FrameLayout.
            return new ListItemHistoryMonthBinding((FrameLayout) rootView, ivArrow, tvHistoryMonthTitle, tvPriceSum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
