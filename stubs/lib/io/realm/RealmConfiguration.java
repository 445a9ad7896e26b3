/*
 * Part of the in-memory stand-in for Realm Java 1.x (see Realm.java). The settings are recorded
 * only: the store keeps nothing on disk, so there is never an older schema to migrate or delete.
 */
package io.realm;

import android.content.Context;

public class RealmConfiguration {

    final long schemaVersion;

    final RealmMigration migration;

    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {

        long schemaVersion;

        RealmMigration migration;

        boolean deleteRealmIfMigrationNeeded;

        public Builder(Context context) {
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
