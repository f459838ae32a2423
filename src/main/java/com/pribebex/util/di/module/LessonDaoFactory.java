/*
 * Supplies LessonDao to Dagger. Each get() takes a DatabaseManager from the provider and returns
 * DatabaseModule.provideLessonDao for it, throwing NullPointerException with the message below if
 * that result is null. The static provideLessonDao lets callers that already hold a manager skip
 * the provider.
 */
package com.pribebex.util.di.module;

import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.LessonDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LessonDaoFactory implements Factory<LessonDao> {
  private final DatabaseModule module;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public LessonDaoFactory(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public LessonDao get() {
    return provideLessonDao(module, databaseManagerProvider.get());
  }

  public static LessonDaoFactory create(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new LessonDaoFactory(module, databaseManagerProvider);
  }

  public static LessonDao provideLessonDao(DatabaseModule instance,
      DatabaseManager databaseManager) {
    return Preconditions.checkNotNull(instance.provideLessonDao(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
