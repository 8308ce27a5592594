package at.melvinix.fragment;

import at.melvinix.core.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FilterFragment extends BaseFragment {
  private boolean injected = false;

  /**
   * BaseFragment calls inject() from onAttach; this override injects this fragment's own fields
   * too.
   */
  Hilt_FilterFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so calls from the base class and from here inject only
    // once. The FilterFragment injector fills the BaseFragment fields as well.
    if (!injected) {
      injected = true;
      ((FilterFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectFilterFragment(UnsafeCasts.<FilterFragment>unsafeCast(this));
    }
  }
}
