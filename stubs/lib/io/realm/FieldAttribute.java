/*
 * Part of the in-memory stand-in for Realm Java 1.x (see Realm.java): attributes of a field added
 * by RealmObjectSchema.addField.
 */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
