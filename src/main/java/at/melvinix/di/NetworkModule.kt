/*
 * Supplies the app's networking graph to the singleton component: an AuthorizationManager, one
 * OkHttpClient per qualifier, a shared Gson converter factory, and the Retrofit service
 * interfaces. Each service provider takes the client whose qualifier matches its parameter,
 * attaches the one converter factory, sets a base URL and lets Retrofit create the interface. All
 * providers here are @Singleton, so each client and each interface is built at most once per
 * application. The B2C client and the B2C API both receive the same AuthorizationManager, so token
 * refresh and the B2C base URL come from one instance.
 */
package at.melvinix.di

import android.content.Context
import at.melvinix.BuildConfig
import at.melvinix.R
import at.melvinix.data.network.ChargeRangeHomeDeserializer
import at.melvinix.data.network.b2c.AuthorizationManager
import at.melvinix.data.network.b2c.B2CApi
import at.melvinix.data.network.b2c.interceptor.AcceptLanguageInterceptor
import at.melvinix.data.network.b2c.interceptor.AppAuthTokenRefreshInterceptor
import at.melvinix.data.network.b2c.interceptor.UnauthorizedLogoutInterceptor
import at.melvinix.data.network.poi.PoiApi
import at.melvinix.data.network.poi.PoiChargingHistoryApi
import at.melvinix.data.network.whitelabeling.WhitelabelingApi
import at.melvinix.data.network.whitelabeling.response.ChargeRangeFromNetwork
import at.melvinix.io.rest.RequestInterceptor
import at.melvinix.io.rest.smatrics.BasicAuthInterceptor
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The client of the ESB and login requests. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class EsbAndLoginApiClient

/** The client of the POI APIs. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PoiApiClient

/** The client of the whitelabeling API. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class WhitelabelingApiClient

/** The client of the B2C API, which signs its requests in. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class B2CApiClient

/**
 * Each API has its own client and base URL. The base URLs are settings: string resources where a
 * context is at hand, build constants for the POI APIs, whose providers get none.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * One instance serves every injection site, including the B2C client's refresh interceptor,
     * the B2C base URL lookup and the payment dialog, so all of them work with the same manager.
     */
    @Singleton
    @Provides
    fun provideAuthorizationManager(@ApplicationContext applicationContext: Context): AuthorizationManager =
        AuthorizationManager(applicationContext)

    /**
     * Unqualified binding: a plain OkHttpClient injection receives this one, and it carries only
     * AcceptLanguageInterceptor, with no credentials or token handling.
     */
    @Singleton
    @Provides
    fun provideOkHttpClient(@ApplicationContext applicationContext: Context): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(AcceptLanguageInterceptor())
            .build()

    /**
     * Sends the client's identification and the basic-auth credentials with every request.
     */
    @Singleton
    @EsbAndLoginApiClient
    @Provides
    fun provideEsbAndLoginApiOkHttpClient(@ApplicationContext applicationContext: Context): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(
                RequestInterceptor(
                    applicationContext.getString(R.string.clientID),
                    applicationContext.getString(R.string.clientKey)
                )
            )
            .addInterceptor(
                BasicAuthInterceptor(
                    applicationContext.getString(R.string.authUser),
                    applicationContext.getString(R.string.authPassword)
                )
            )
            .build()

    /**
     * Both POI interfaces are built on this one instance, so they share its interceptors,
     * connection pool and dispatcher.
     */
    @Singleton
    @PoiApiClient
    @Provides
    fun providePoiApiOkHttpClient(@ApplicationContext applicationContext: Context): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(AcceptLanguageInterceptor())
            .build()

    /**
     * Set up like the POI client but kept as a separate instance under its own qualifier, so
     * interceptors can be added for whitelabeling requests without affecting the POI calls.
     */
    @Singleton
    @WhitelabelingApiClient
    @Provides
    fun provideWhitelabelingApiOkHttpClient(@ApplicationContext applicationContext: Context): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(AcceptLanguageInterceptor())
            .build()

    /**
     * Adds a fresh access token to each request and reports a 401 answer as a logout.
     */
    @Singleton
    @B2CApiClient
    @Provides
    fun provideB2CApiOkHttpClient(
        @ApplicationContext applicationContext: Context,
        authorizationManager: AuthorizationManager
    ): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(AcceptLanguageInterceptor())
            .addInterceptor(AppAuthTokenRefreshInterceptor(authorizationManager))
            .addInterceptor(UnauthorizedLogoutInterceptor())
            .build()

    /**
     * The partner configuration sends an empty array instead of an object when a tariff has no
     * home charge range.
     */
    @Singleton
    @Provides
    fun provideGsonConverterFactory(): GsonConverterFactory =
        GsonConverterFactory.create(
            GsonBuilder()
                .registerTypeAdapter(ChargeRangeFromNetwork::class.java, ChargeRangeHomeDeserializer())
                .create()
        )

    /**
     * The base URL is a build constant, fixed when the app is built; Retrofit's baseUrl rejects a
     * URL whose path does not end in a slash, so that constant must keep one.
     */
    @Singleton
    @Provides
    fun providePoiApi(
        @PoiApiClient okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): PoiApi = Retrofit.Builder()
        .baseUrl(BuildConfig.POI_API_BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(gsonConverterFactory)
        .build()
        .create(PoiApi::class.java)

    /**
     * Same client and base URL as PoiApi but a separate Retrofit instance; only the interface
     * passed to create differs, and the shared converter factory applies the charge range
     * deserializer here too.
     */
    @Singleton
    @Provides
    fun providePoiChargingHistoryApi(
        @PoiApiClient okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): PoiChargingHistoryApi = Retrofit.Builder()
        .baseUrl(BuildConfig.POI_API_BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(gsonConverterFactory)
        .build()
        .create(PoiChargingHistoryApi::class.java)

    /**
     * The base URL resource is read when this provider first runs; as a singleton, the interface
     * keeps that URL even if resources change later, for example on a locale change.
     */
    @Singleton
    @Provides
    fun provideWhitelabelingApi(
        @WhitelabelingApiClient okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        @ApplicationContext applicationContext: Context
    ): WhitelabelingApi = Retrofit.Builder()
        .baseUrl(applicationContext.getString(R.string.whitelabeling_api_base_url))
        .client(okHttpClient)
        .addConverterFactory(gsonConverterFactory)
        .build()
        .create(WhitelabelingApi::class.java)

    /**
     * The base URL is read through the manager's context instead of an injected one, and the same
     * manager also backs the B2C client's refresh interceptor, so this API's requests carry the
     * tokens that manager supplies.
     */
    @Singleton
    @Provides
    fun provideB2CApi(
        @B2CApiClient okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        authorizationManager: AuthorizationManager
    ): B2CApi = Retrofit.Builder()
        .baseUrl(authorizationManager.context.getString(R.string.b2c_api_base_url))
        .client(okHttpClient)
        .addConverterFactory(gsonConverterFactory)
        .build()
        .create(B2CApi::class.java)
}
