/*
 * Binds the operator_filter_list_item layout, a LinearLayout root containing one required
 * SwitchCompat. inflate creates the view unattached and adds it to the parent only on request.
 * bind then looks up the switch and wraps both views, or throws naming the switch id if it is
 * absent.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * An implementation of {@link ViewBinding} for the
 * {@code operator_filter_list_item.xml} layout file.
 */
@SuppressWarnings("unused")
public final class OperatorFilterListItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * The only child reference; set once by bind and never null afterwards.
     */
    @NonNull
    public final SwitchCompat switchOperator;

    private OperatorFilterListItemBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchOperator) {
        this.rootView = rootView;
        this.switchOperator = switchOperator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OperatorFilterListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OperatorFilterListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root for bind instead of parent.
        View root = inflater.inflate(R.layout.operator_filter_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OperatorFilterListItemBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the labeled block exits only for switch_operator, so that is
        // always the id reported below.
        missingId: {
            id = R.id.switch_operator;
            SwitchCompat switchOperator = ViewBindings.findChildViewById(rootView, id);
            if (switchOperator == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new OperatorFilterListItemBinding((LinearLayout) rootView, switchOperator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
