/*
 * Wraps DatabaseModule.provideMappingDataDao as a Dagger Factory. The constructor and create()
 * only store the module and the manager provider. Work happens in get(), which resolves the
 * provider and then routes through provideMappingDataDao, where a null result is rejected.
 */
package com.pribebex.util.di.module;

import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.MappingDataDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a MappingDataDao through the DatabaseModule. This factory keeps no instance. Each get()
 * first obtains a manager from the provider.
 */
public final class MappingDataDaoFactory implements Factory<MappingDataDao> {
  private final DatabaseModule module;

  /**
   * Not resolved at construction, so a manager that is not yet ready is asked for only when a DAO
   * is first needed.
   */
  private final Provider<DatabaseManager> databaseManagerProvider;

  public MappingDataDaoFactory(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public MappingDataDao get() {
    // Each call can build a new DAO. How often the module returns the same object is up to
    // DatabaseModule.
    return provideMappingDataDao(module, databaseManagerProvider.get());
  }

  public static MappingDataDaoFactory create(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new MappingDataDaoFactory(module, databaseManagerProvider);
  }

  /**
   * Works without providers. A null DAO returned by the module is turned into a
   * NullPointerException carrying the message below.
   */
  public static MappingDataDao provideMappingDataDao(DatabaseModule instance,
      DatabaseManager databaseManager) {
    return Preconditions.checkNotNull(instance.provideMappingDataDao(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
