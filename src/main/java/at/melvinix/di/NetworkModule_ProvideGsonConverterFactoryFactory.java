/*
 * Hands Dagger the converter factory from NetworkModule through a Factory object, with a static
 * entry point for callers that need no Factory.
 */
package at.melvinix.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Needs nothing, so one shared factory serves every caller; each get() asks the module again.
 */
public final class NetworkModule_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  @Override
  public GsonConverterFactory get() {
    return provideGsonConverterFactory();
  }

  public static NetworkModule_ProvideGsonConverterFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GsonConverterFactory provideGsonConverterFactory() {
    // A null from the module throws right here, so no component ever stores a null converter
    // factory.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGsonConverterFactory());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideGsonConverterFactoryFactory INSTANCE = new NetworkModule_ProvideGsonConverterFactoryFactory();
  }
}
