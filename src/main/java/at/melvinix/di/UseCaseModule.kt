/*
 * Builds the use cases from the B2C API and the customer and operator repositories. None of the
 * providers is scoped, so each injection makes a new use case object, while the dependencies
 * handed in are the application singletons from NetworkModule and RepositoryModule.
 */
package at.melvinix.di

import at.melvinix.data.network.b2c.B2CApi
import at.melvinix.domain.repository.CustomerRepository
import at.melvinix.domain.repository.OperatorRepository
import at.melvinix.usecases.GetHomeChargingPayoutsHistoryUseCase
import at.melvinix.usecases.GetHomeChargingPriceHistoryUseCase
import at.melvinix.usecases.IsChargingAllowedAtEvseUseCase
import at.melvinix.usecases.SubmitNewHomeChargingPriceUseCase
import at.melvinix.usecases.UpdateHomeChargingPriceUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object UseCaseModule {

    @Provides
    fun provideGetHomeChargingPayoutsUseCase(b2CApi: B2CApi): GetHomeChargingPayoutsHistoryUseCase =
        GetHomeChargingPayoutsHistoryUseCase(b2CApi)

    @Provides
    fun provideGetHomeChargingPriceHistoryUseCase(b2CApi: B2CApi): GetHomeChargingPriceHistoryUseCase =
        GetHomeChargingPriceHistoryUseCase(b2CApi)

    @Provides
    fun provideSubmitNewHomeChargingPriceUseCase(b2CApi: B2CApi): SubmitNewHomeChargingPriceUseCase =
        SubmitNewHomeChargingPriceUseCase(b2CApi)

    @Provides
    fun provideUpdateHomeChargingPriceUseCase(b2CApi: B2CApi): UpdateHomeChargingPriceUseCase =
        UpdateHomeChargingPriceUseCase(b2CApi)

    /**
     * Two fresh use cases built for different screens still share the same CustomerRepository and
     * OperatorRepository instances, since only the use case itself is unscoped.
     */
    @Provides
    fun provideIsChargingAllowedAtEvseUseCase(
        customerRepository: CustomerRepository,
        operatorRepository: OperatorRepository
    ): IsChargingAllowedAtEvseUseCase = IsChargingAllowedAtEvseUseCase(customerRepository, operatorRepository)
}
