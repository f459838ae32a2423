/*
 * Supplies CourseDao to Dagger. Each get() asks the provider for a DatabaseManager and passes it
 * to DatabaseModule.provideCourseDao, which returns that manager's DAO. When the provider is a
 * DatabaseManagerFactory, every call reaches the one Room database built in the DatabaseModule
 * constructor.
 */
package com.pribebex.util.di.module;

import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.CourseDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseDaoFactory implements Factory<CourseDao> {
  private final DatabaseModule module;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public CourseDaoFactory(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public CourseDao get() {
    return provideCourseDao(module, databaseManagerProvider.get());
  }

  public static CourseDaoFactory create(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new CourseDaoFactory(module, databaseManagerProvider);
  }

  /**
   * Can be called directly with a manager already in hand. A null DAO throws NullPointerException.
   */
  public static CourseDao provideCourseDao(DatabaseModule instance,
      DatabaseManager databaseManager) {
    return Preconditions.checkNotNull(instance.provideCourseDao(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
