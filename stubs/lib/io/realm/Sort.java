/*
 * Part of the in-memory stand-in for Realm Java 1.x (see Realm.java): sort order of
 * RealmQuery.findAllSorted.
 */
package io.realm;

public enum Sort {
    ASCENDING
}
