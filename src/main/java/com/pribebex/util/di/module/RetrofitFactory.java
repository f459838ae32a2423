/*
 * Supplies a Retrofit builder to Dagger. Nothing is cached, so every get() runs
 * AppModule.provideRetrofit again and returns a new builder over a new OkHttp client.
 */
package com.pribebex.util.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit.Builder> {
  private final AppModule module;

  public RetrofitFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    return provideRetrofit(module);
  }

  public static RetrofitFactory create(AppModule module) {
    return new RetrofitFactory(module);
  }

  public static Retrofit.Builder provideRetrofit(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
