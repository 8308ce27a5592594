/*
 * Supplies the SmatricsDatabase by passing the application Context to
 * AppModule.provideSmatricsRoomDatabase. The Context provider is kept and resolved on each get
 * call, so every call invokes the module method again, and get itself keeps no database instance.
 */
package at.melvinix.di;

import android.content.Context;

import at.melvinix.data.local.SmatricsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSmatricsRoomDatabaseFactory implements Factory<SmatricsDatabase> {
  private final Provider<Context> applicationContextProvider;

  public AppModule_ProvideSmatricsRoomDatabaseFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public SmatricsDatabase get() {
    return provideSmatricsRoomDatabase(applicationContextProvider.get());
  }

  public static AppModule_ProvideSmatricsRoomDatabaseFactory create(
      Provider<Context> applicationContextProvider) {
    return new AppModule_ProvideSmatricsRoomDatabaseFactory(applicationContextProvider);
  }

  public static SmatricsDatabase provideSmatricsRoomDatabase(Context applicationContext) {
    // A null result from the module raises NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSmatricsRoomDatabase(applicationContext));
  }
}
