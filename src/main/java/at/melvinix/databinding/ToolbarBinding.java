/*
 * Binds the toolbar layout, whose root is itself an appcompat Toolbar, to its progress spinner and
 * logo image. inflate creates the root unattached and adds it to the parent only on request. bind
 * then finds the two children and returns a holder whose toolbar field is the root view itself.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * An implementation of {@link ViewBinding} for the {@code toolbar.xml} layout file.
 */
@SuppressWarnings("unused")
public final class ToolbarBinding implements ViewBinding {

    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final ProgressBar progressSpinner;

    /**
     * Always the same instance as rootView.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView toolbarLogo;

    private ToolbarBinding(@NonNull Toolbar rootView, @NonNull ProgressBar progressSpinner, @NonNull Toolbar toolbar,
            @NonNull ImageView toolbarLogo) {
        this.rootView = rootView;
        this.progressSpinner = progressSpinner;
        this.toolbar = toolbar;
        this.toolbarLogo = toolbarLogo;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.progress_spinner;
            ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
            if (progressSpinner == null) {
                break missingId;
            }

            // The toolbar reference is the root itself, not a descendant, and findChildViewById
            // searches only descendants, so the root is cast instead; a non-Toolbar root throws
            // ClassCastException here.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.toolbar_logo;
            ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLogo == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; a missing toolbar_logo is reported by that
            // id below.
            return new ToolbarBinding((Toolbar) rootView, progressSpinner, toolbar, toolbarLogo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
