/*
 * Supplies the application CoroutineScope from CoroutineScopesModule through a Factory with no
 * dependencies, so create hands back one shared factory instance. get keeps nothing and asks the
 * module on every call.
 */
package at.melvinix.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopesModule_ProvideApplicationScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideApplicationScope();
  }

  public static CoroutineScopesModule_ProvideApplicationScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideApplicationScope() {
    return Preconditions.checkNotNullFromProvides(CoroutineScopesModule.INSTANCE.provideApplicationScope());
  }

  /**
   * The holder class leaves the factory unbuilt until create first runs.
   */
  private static final class InstanceHolder {
    private static final CoroutineScopesModule_ProvideApplicationScopeFactory INSTANCE = new CoroutineScopesModule_ProvideApplicationScopeFactory();
  }
}
