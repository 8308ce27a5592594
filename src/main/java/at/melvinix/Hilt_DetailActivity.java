package at.melvinix;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import at.melvinix.core.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DetailActivity extends BaseActivity {
  private boolean injected = false;

  /**
   * Registers injection in the constructor so the fields are set as soon as a context becomes
   * available.
   */
  Hilt_DetailActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so calls from the base class and from here inject only
    // once. The DetailActivity injector fills the BaseActivity fields as well.
    if (!injected) {
      injected = true;
      ((DetailActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDetailActivity(UnsafeCasts.<DetailActivity>unsafeCast(this));
    }
  }
}
