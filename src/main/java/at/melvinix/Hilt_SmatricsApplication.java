/*
 * Owns the application-wide component through one ApplicationComponentManager and injects
 * SmatricsApplication from it. generatedComponent() is how code holding this application reaches
 * that component.
 */
package at.melvinix;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The component is built on first use, from the Dagger component generated for
 * SmatricsApplication_HiltComponents.SingletonC.
 */
public abstract class Hilt_SmatricsApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Runs when the manager first needs the component; the context module binds this application
      // instance as the application context.
      return DaggerSmatricsApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_SmatricsApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Injects before the subclass's onCreate body runs.
   */
  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // No lock is taken: the flag only guards repeated calls on the main thread, where onCreate
    // runs.
    if (!injected) {
      injected = true;
      ((SmatricsApplication_GeneratedInjector) generatedComponent()).injectSmatricsApplication(UnsafeCasts.<SmatricsApplication>unsafeCast(this));
    }
  }
}
