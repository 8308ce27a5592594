/*
 * Fills a ChargingHistoryFragment's injectable fields from five Providers. Three repositories are
 * set through BaseFragment_MembersInjector, and two APIs are written straight into fields on the
 * fragment. injectMembers reads each provider once per call, so every provider must be able to
 * supply a value before a fragment is injected. Because poiApi and b2cApi are assigned directly
 * from this package, those fields cannot be private.
 */
package at.melvinix.fragment;

import at.melvinix.core.BaseFragment_MembersInjector;
import at.melvinix.data.network.b2c.B2CApi;
import at.melvinix.data.network.poi.PoiApi;
import at.melvinix.domain.repository.ChargingLocationRepository;
import at.melvinix.domain.repository.ChargingProcessRepository;
import at.melvinix.domain.repository.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargingHistoryFragment_MembersInjector implements MembersInjector<ChargingHistoryFragment> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  private final Provider<PoiApi> poiApiProvider;

  private final Provider<B2CApi> b2cApiProvider;

  public ChargingHistoryFragment_MembersInjector(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<PoiApi> poiApiProvider, Provider<B2CApi> b2cApiProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
    this.poiApiProvider = poiApiProvider;
    this.b2cApiProvider = b2cApiProvider;
  }

  /**
   * Builds the same injector as the constructor but returns it typed as the MembersInjector
   * interface. The provider order must match the constructor: the three repositories, then PoiApi,
   * then B2CApi.
   */
  public static MembersInjector<ChargingHistoryFragment> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<PoiApi> poiApiProvider, Provider<B2CApi> b2cApiProvider) {
    return new ChargingHistoryFragment_MembersInjector(customerRepositoryProvider, chargingProcessRepositoryProvider, chargingLocationRepositoryProvider, poiApiProvider, b2cApiProvider);
  }

  @Override
  public void injectMembers(ChargingHistoryFragment instance) {
    // The base-class repositories are set first, then the fragment's own API fields. Each provider
    // is resolved at its own line. For example, if poiApiProvider.get() throws, the three
    // repositories are already set but poiApi and b2cApi are left untouched.
    BaseFragment_MembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    BaseFragment_MembersInjector.injectChargingProcessRepository(instance, chargingProcessRepositoryProvider.get());
    BaseFragment_MembersInjector.injectChargingLocationRepository(instance, chargingLocationRepositoryProvider.get());
    injectPoiApi(instance, poiApiProvider.get());
    injectB2cApi(instance, b2cApiProvider.get());
  }

  /**
   * Being static, this can be called without an injector instance. It overwrites any existing
   * value, null included.
   */
  public static void injectPoiApi(ChargingHistoryFragment instance, PoiApi poiApi) {
    instance.poiApi = poiApi;
  }

  /**
   * Like injectPoiApi, this is a plain field assignment that replaces whatever b2cApi held before.
   */
  public static void injectB2cApi(ChargingHistoryFragment instance, B2CApi b2cApi) {
    instance.b2cApi = b2cApi;
  }
}
