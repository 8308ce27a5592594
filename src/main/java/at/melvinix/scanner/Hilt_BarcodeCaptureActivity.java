/*
 * Injects BarcodeCaptureActivity once, on the first call to inject(). A listener registered in the
 * constructor makes that call when the activity's context becomes available.
 */
package at.melvinix.scanner;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import at.melvinix.core.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BarcodeCaptureActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_BarcodeCaptureActivity(int contentLayoutId) {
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
    // The flag is set before injecting, so later calls do nothing, and an injection that throws is
    // not retried. The casts require the component to implement
    // BarcodeCaptureActivity_GeneratedInjector.
    if (!injected) {
      injected = true;
      ((BarcodeCaptureActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectBarcodeCaptureActivity(UnsafeCasts.<BarcodeCaptureActivity>unsafeCast(this));
    }
  }
}
