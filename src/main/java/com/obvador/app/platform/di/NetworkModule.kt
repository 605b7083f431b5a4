package com.obvador.app.platform.di

import android.content.Context
import androidx.preference.PreferenceManager
import com.hottopic.android.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** Default SharedPreferences key holding the API base URL; the string resource is the fallback. */
const val API_BASE_URL_KEY = "api_base_url"

fun apiBaseUrl(context: Context): String =
    PreferenceManager.getDefaultSharedPreferences(context).getString(API_BASE_URL_KEY, null)
        ?: context.getString(R.string.api_base_url)

/**
 * Moshi (the generated *JsonAdapter classes are found by their @JsonClass models; reflection
 * for the rest), OkHttp and the Retrofit instance that the *Api interfaces are created from.
 * Headers are passed per call by the callers (@HeaderMap).
 */
val networkModule = module {
    single<Moshi> { Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build() }
    single<OkHttpClient> { OkHttpClient.Builder().build() }
    single<Retrofit> {
        Retrofit.Builder()
            .baseUrl(apiBaseUrl(androidContext()))
            .client(get())
            .addConverterFactory(MoshiConverterFactory.create(get()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
