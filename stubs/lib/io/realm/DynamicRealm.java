/*
 * Part of the in-memory stand-in for Realm Java 1.x (see Realm.java): the schema-level view a
 * RealmMigration works on. The store never holds an older schema, so none is ever created.
 */
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
