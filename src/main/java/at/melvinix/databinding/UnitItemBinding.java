/*
 * Binds the unit_item layout, a LinearLayout root, to the ivPlug image view, the tvPower text view
 * and the root itself as unitItem. inflate creates the view unattached and adds it to the parent
 * only on request. It then calls bind, which throws naming whichever of ivPlug or tvPower it fails
 * to find first.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * An implementation of {@link ViewBinding} for the {@code unit_item.xml} layout file.
 */
@SuppressWarnings("unused")
public final class UnitItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPlug;

    @NonNull
    public final TextView tvPower;

    /**
     * Always the same instance as the private rootView, exposed as a public field.
     */
    @NonNull
    public final LinearLayout unitItem;

    private UnitItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPlug, @NonNull TextView tvPower,
            @NonNull LinearLayout unitItem) {
        this.rootView = rootView;
        this.ivPlug = ivPlug;
        this.tvPower = tvPower;
        this.unitItem = unitItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnitItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the unit_item root, which bind needs; attaching
        // to parent happens afterwards if requested.
        View root = inflater.inflate(R.layout.unit_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnitItemBinding bind(@NonNull View rootView) {
        int id;
        // Both ids are camel case, so the field names match them exactly; a null lookup breaks out
        // with id set to the missing one.
        missingId: {
            id = R.id.ivPlug;
            ImageView ivPlug = ViewBindings.findChildViewById(rootView, id);
            if (ivPlug == null) {
                break missingId;
            }

            id = R.id.tvPower;
            TextView tvPower = ViewBindings.findChildViewById(rootView, id);
            if (tvPower == null) {
                break missingId;
            }

            // unitItem is the root rather than a descendant, and findChildViewById never examines
            // the root itself, so it is taken by cast; a non-LinearLayout root throws
            // ClassCastException.
            LinearLayout unitItem = (LinearLayout) rootView;

            return new UnitItemBinding((LinearLayout) rootView, ivPlug, tvPower, unitItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
