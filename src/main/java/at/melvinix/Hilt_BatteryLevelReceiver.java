/*
 * Gives BatteryLevelReceiver its fields through the injector that the application's component
 * implements, at most once even when broadcasts arrive on several threads.
 */
package at.melvinix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A receiver has no context before onReceive, so its fields are injected there, once, from the
 * application's component.
 */
public abstract class Hilt_BatteryLevelReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // Subclasses call super.onReceive first, so their fields are set before their own handling
    // runs.
    inject(context);
  }

  protected void inject(Context context) {
    // The unlocked read skips the lock once injected is true; the second read under the lock stops
    // a thread that waited from injecting again.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((BatteryLevelReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectBatteryLevelReceiver(UnsafeCasts.<BatteryLevelReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
