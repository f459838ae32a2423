/*
 * Plugs DatabaseModule.provideStageDao into a Dagger Factory. The factory stores a module and a
 * manager provider. get() resolves the manager and delegates to provideStageDao, which calls the
 * module and rejects a null DAO. The static form can be used without any provider.
 */
package com.pribebex.util.di.module;

import com.pribebex.util.data.DatabaseManager;
import com.pribebex.util.database.StageDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a StageDao through the DatabaseModule. No instance is held here, so every get()
 * requests a manager from databaseManagerProvider first.
 */
public final class StageDaoFactory implements Factory<StageDao> {
  private final DatabaseModule module;

  /**
   * Asked for a manager on every get(). Any caching comes from the provider itself.
   */
  private final Provider<DatabaseManager> databaseManagerProvider;

  public StageDaoFactory(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public StageDao get() {
    // Every get() repeats the lookup and the module call, so the null check also runs every time.
    return provideStageDao(module, databaseManagerProvider.get());
  }

  public static StageDaoFactory create(DatabaseModule module,
      Provider<DatabaseManager> databaseManagerProvider) {
    return new StageDaoFactory(module, databaseManagerProvider);
  }

  /**
   * Takes a ready manager instead of a provider. If the module returns null, NullPointerException
   * is thrown with the message below.
   */
  public static StageDao provideStageDao(DatabaseModule instance,
      DatabaseManager databaseManager) {
    return Preconditions.checkNotNull(instance.provideStageDao(databaseManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
