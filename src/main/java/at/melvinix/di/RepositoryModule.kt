/*
 * Tells the application component which class to use for each domain repository interface. @Binds
 * emits no factory of its own: a request for an interface is served by the implementation's
 * binding, so each implementation must itself be injectable.
 */
package at.melvinix.di

import at.melvinix.data.repository.ChargingLocationRepositoryImpl
import at.melvinix.data.repository.ChargingProcessRepositoryImpl
import at.melvinix.data.repository.CustomerRepositoryImpl
import at.melvinix.data.repository.OperatorRepositoryImpl
import at.melvinix.data.repository.SearchLocationRepositoryImpl
import at.melvinix.domain.repository.ChargingLocationRepository
import at.melvinix.domain.repository.ChargingProcessRepository
import at.melvinix.domain.repository.CustomerRepository
import at.melvinix.domain.repository.OperatorRepository
import at.melvinix.domain.repository.SearchLocationRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Each repository holds state that every screen shares, so each is bound once per application.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * The scope sits on this interface binding, so requests for ChargingLocationRepository share
     * one instance; a direct request for ChargingLocationRepositoryImpl does not pass through it.
     */
    @Singleton
    @Binds
    abstract fun bindChargingLocationRepository(impl: ChargingLocationRepositoryImpl): ChargingLocationRepository

    @Singleton
    @Binds
    abstract fun bindChargingProcessRepository(impl: ChargingProcessRepositoryImpl): ChargingProcessRepository

    /**
     * IsChargingAllowedAtEvseUseCase in UseCaseModule receives this instance, as it does the
     * OperatorRepository bound below.
     */
    @Singleton
    @Binds
    abstract fun bindCustomerRepository(impl: CustomerRepositoryImpl): CustomerRepository

    @Singleton
    @Binds
    abstract fun bindOperatorRepository(impl: OperatorRepositoryImpl): OperatorRepository

    @Singleton
    @Binds
    abstract fun bindSearchLocationRepository(impl: SearchLocationRepositoryImpl): SearchLocationRepository
}
