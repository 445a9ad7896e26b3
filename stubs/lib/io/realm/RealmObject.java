/*
 * Part of the in-memory stand-in for Realm Java 1.x (see Realm.java): base class of the app's
 * model classes. It has no instance fields, so Gson sees only the model's own fields; whether an
 * object is managed or deleted is kept in RealmStore.
 */
package io.realm;

public abstract class RealmObject {

    protected RealmObject() {
    }

    /**
     * Takes the object out of the store and out of every RealmList of a stored object.
     */
    public final void deleteFromRealm() {
        RealmStore.checkInTransaction();
        RealmStore.delete(this);
    }

    /**
     * False once the object has been deleted; unmanaged objects are valid, as in Realm 1.x.
     */
    public final boolean isValid() {
        return RealmStore.isValid(this);
    }
}
