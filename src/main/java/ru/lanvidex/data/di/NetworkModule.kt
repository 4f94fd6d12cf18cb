/*
 * Hilt singleton module that builds one OkHttpClient and one Retrofit, shared by all HTTP
 * interfaces here, so timeouts, logging and conversion apply the same way to each. Gson feeds the
 * MultipleConverterFactory that Retrofit uses for conversion. Retrofit produces the
 * connection-side NetworkApi and ParseApi. The lower providers assemble the older
 * NetworkRepositoryImpl from its two data sources and DbRepositoryImpl.
 */
package ru.lanvidex.data.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.lanvidex.data.repository.connection.source.http.NetworkApi
import ru.lanvidex.data.repository.connection.source.parser.ParseApi
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.data.repository.network.HtmlParseApi
import ru.lanvidex.data.repository.network.NetworkRepositoryImpl
import ru.lanvidex.data.repository.network.dataSource.NetworkDataSource
import ru.lanvidex.data.repository.network.dataSource.ParseDataSource
import ru.lanvidex.data.tools.MultipleConverterFactory
import ru.lanvidex.domain.repository.NetworkRepository

@InstallIn(SingletonComponent::class)
@Module
internal object NetworkModule {
    /**
     * Retrofit requires a base URL ending in a slash; relative endpoint paths in the created
     * interfaces resolve against this host.
     */
    @Provides
    @Singleton
    fun providesRetrofit(
        multipleConverterFactory: MultipleConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl("http://8.8.8.8/")
            .addConverterFactory(multipleConverterFactory)
            .client(okHttpClient)
            .build()

    /**
     * Connect, read and write each wait up to 200 seconds before failing.
     */
    @Provides
    @Singleton
    fun provideOkhttpClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .readTimeout(200, TimeUnit.SECONDS)
            .writeTimeout(200, TimeUnit.SECONDS)
            .connectTimeout(200, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()

    /**
     * Level NONE makes the interceptor log nothing; raise it to HEADERS or BODY to see the
     * traffic.
     */
    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }

    /**
     * Field names map to snake case, so a keyNumber property is read from and written as
     * key_number. Pretty printing only adds whitespace to the output.
     */
    @Provides
    @Singleton
    fun providesGson(): Gson = GsonBuilder()
        .setPrettyPrinting()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()

    @Provides
    @Singleton
    fun providesGsonConverterFactory(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)

    @Provides
    @Singleton
    fun providesMultipleConverterFactor(gson: Gson): MultipleConverterFactory = MultipleConverterFactory(gson).create()


    /**
     * Both interfaces come from the one Retrofit, so they share its client and converter.
     */
    @Provides
    @Singleton
    fun provideNetworkApi(retrofit: Retrofit): NetworkApi = retrofit.create(NetworkApi::class.java)

    @Provides
    @Singleton
    fun provideHtmlParseApi(retrofit: Retrofit): ParseApi = retrofit.create(ParseApi::class.java)

    // The older network repository and its data sources, which the older screens' use cases take
    @Provides
    @Singleton
    fun provideNetworkRepository(repository: NetworkRepositoryImpl): NetworkRepository = repository

    @Provides
    @Singleton
    fun provideParseDataSource(api: HtmlParseApi): ParseDataSource = ParseDataSource(api)

    /**
     * Fully qualified because this NetworkApi, from the network package, is a different type from
     * the connection-side NetworkApi imported above.
     */
    @Provides
    @Singleton
    fun provideSettingsDataSource(api: ru.lanvidex.data.repository.network.NetworkApi): NetworkDataSource = NetworkDataSource(api)

    @Provides
    @Singleton
    fun providesNetWorkRepositoryImpl(
        dataSource: NetworkDataSource,
        parseDataSource: ParseDataSource,
        db: DbRepositoryImpl
    ): NetworkRepositoryImpl = NetworkRepositoryImpl(dataSource, parseDataSource, db)

}
