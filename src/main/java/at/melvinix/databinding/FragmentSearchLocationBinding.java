/*
 * Binds the location search screen. inflate builds the layout, and bind looks up four views under
 * its root in a fixed order, checking each for null before looking up the next. All four must
 * exist for a binding to be returned, and the first one missing stops bind with a
 * NullPointerException carrying that view's resource name. The result cannot be changed after it
 * is built: its views sit in public final fields and the LinearLayout root is reached through
 * getRoot.
 */
package at.melvinix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvinix.R;

/**
 * Typed references for fragment_search_location: the search bar, its buttons and the result list.
 */
public final class FragmentSearchLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearchClose;

  @NonNull
  public final RecyclerView rvSearchResults;

  private FragmentSearchLocationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchBar, @NonNull ImageView ivBack, @NonNull ImageView ivSearchClose,
      @NonNull RecyclerView rvSearchResults) {
    this.rootView = rootView;
    this.etSearchBar = etSearchBar;
    this.ivBack = ivBack;
    this.ivSearchClose = ivSearchClose;
    this.rvSearchResults = rvSearchResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take the parent's layout
    // params. Attaching happens once, in addView, which throws NullPointerException when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etSearchBar;
      EditText etSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSearchClose;
      ImageView ivSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClose == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      // The id must name a RecyclerView. A view of another class under this id fails the typed
      // assignment with ClassCastException rather than coming back as null.
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentSearchLocationBinding((LinearLayout) rootView, etSearchBar, ivBack,
          ivSearchClose, rvSearchResults);
    }
    // Reached only by a break, so id still holds the lookup that failed. For example, if ivBack is
    // absent the message names ivBack, and the two later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
