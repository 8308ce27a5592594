/*
 * Produces SearchLocationRepositoryImpl objects, which need no dependencies. create returns one
 * shared factory held in the nested holder class, while each get() still builds a new repository.
 */
package at.melvinix.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SearchLocationRepositoryImpl_Factory implements Factory<SearchLocationRepositoryImpl> {
  @Override
  public SearchLocationRepositoryImpl get() {
    return newInstance();
  }

  public static SearchLocationRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchLocationRepositoryImpl newInstance() {
    return new SearchLocationRepositoryImpl();
  }

  // The JVM initialises this holder only when INSTANCE is first read, so the shared factory is
  // made on the first create call.
  private static final class InstanceHolder {
    private static final SearchLocationRepositoryImpl_Factory INSTANCE = new SearchLocationRepositoryImpl_Factory();
  }
}
