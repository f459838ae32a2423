/*
 * Supplies Dagger with the DatabaseManager held by DatabaseModule. The module builds it once in
 * its constructor, so each get() returns the same instance, and a null field would throw
 * NullPointerException with the message below.
 */
package com.pribebex.util.di.module;

import com.pribebex.util.data.DatabaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseManagerFactory implements Factory<DatabaseManager> {
  private final DatabaseModule module;

  public DatabaseManagerFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public DatabaseManager get() {
    return provideDatabaseManager(module);
  }

  public static DatabaseManagerFactory create(DatabaseModule module) {
    return new DatabaseManagerFactory(module);
  }

  public static DatabaseManager provideDatabaseManager(DatabaseModule instance) {
    return Preconditions.checkNotNull(instance.getDatabaseManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
