package at.melvinix.fragment;

import at.melvinix.core.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SearchLocationFragment extends BaseFragment {
  private boolean injected = false;

  /**
   * BaseFragment calls inject() from onAttach; this override injects this fragment's own fields
   * too.
   */
  Hilt_SearchLocationFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so calls from the base class and from here inject only
    // once. The SearchLocationFragment injector fills the BaseFragment fields as well.
    if (!injected) {
      injected = true;
      ((SearchLocationFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSearchLocationFragment(UnsafeCasts.<SearchLocationFragment>unsafeCast(this));
    }
  }
}
