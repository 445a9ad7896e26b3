/*
 * Part of the in-memory stand-in for Realm Java 1.x (see Realm.java). The path of Realm's default
 * file names the store (RealmStore.open); the other settings are recorded only: the store keeps
 * nothing on disk, so there is never an older schema to migrate or delete.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    /** Where Realm 1.x keeps the default file: default.realm in the app's files directory. */
    final String path;

    final long schemaVersion;

    final RealmMigration migration;

    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        path = builder.path;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {

        final String path;

        long schemaVersion;

        RealmMigration migration;

        boolean deleteRealmIfMigrationNeeded;

        public Builder(Context context) {
            path = new File(context.getFilesDir(), "default.realm").getPath();
        }

        public Builder schemaVersion(long schemaVersion) {
            // A negative version is kept here, unlike Realm, which throws IllegalArgumentException
            // for it.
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
