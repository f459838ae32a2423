/*
 * Base class for Room schema migrations from startVersion to endVersion; subclasses supply the
 * migrate step.
 */
package com.tonyodev.fetch2.database.migration;

import androidx.room.migration.Migration;

/**
 * Defines abstract VersionMigration class to be extended to add Migrations
 */

public abstract class VersionMigration extends Migration {

    public VersionMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

}
