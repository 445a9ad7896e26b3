/*
 * Part of the in-memory stand-in for Realm Java 1.x (see Realm.java). The store never holds an
 * older schema, so migrate() is never called.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
