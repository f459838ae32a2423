/*
 * Adapts DatabaseModule.provideCourseGroupDao to Dagger's Factory interface. create() or the
 * constructor binds a module and a manager provider. get() resolves a manager and sends it through
 * the static provideCourseGroupDao, so the null check runs on both entry points.
 */
package com.pribebex.util.di.module;

import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.coursegroup.CourseGroupDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a CourseGroupDao through the DatabaseModule. No instance is kept here, so every get()
 * fetches a manager from the provider first.
 */
public final class CourseGroupDaoFactory implements Factory<CourseGroupDao> {
  private final DatabaseModule module;

  /**
   * Queried anew on every get(). Whether the same manager comes back each time is decided by the
   * provider, not here.
   */
  private final Provider<DatabaseManager> databaseManagerProvider;

  public CourseGroupDaoFactory(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public CourseGroupDao get() {
    // The manager is obtained before the module is called, so an exception from the provider stops
    // get() before the module runs.
    return provideCourseGroupDao(module, databaseManagerProvider.get());
  }

  public static CourseGroupDaoFactory create(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new CourseGroupDaoFactory(module, databaseManagerProvider);
  }

  /**
   * Can be called directly with a ready manager. A null from the module throws
   * NullPointerException with the message below.
   */
  public static CourseGroupDao provideCourseGroupDao(DatabaseModule instance,
      DatabaseManager databaseManager) {
    return Preconditions.checkNotNull(instance.provideCourseGroupDao(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
