/*
 * Stand-in for Realm Java 1.x (io.realm.Realm), which needs Realm's native core and runs on
 * Android devices only. This stand-in is an in-memory object store with just the members the app
 * calls: all Realm instances share one store and one write transaction (see RealmStore). The
 * store stands for the file of the default configuration: a configuration with another path (an
 * app with a new files directory, as in each Robolectric test) starts from an empty store.
 *
 * The store keeps nothing on disk, so there is never an older schema to migrate: the schema
 * version, the RealmMigration and deleteRealmIfMigrationNeeded() given to RealmConfiguration are
 * recorded and never acted on, and Migration.migrate() is never called.
 */
package io.realm;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public final class Realm {

    private static RealmConfiguration defaultConfiguration;

    /** Like Realm's per-thread cache: every getDefaultInstance() hands out the same instance. */
    private static final Realm defaultInstance = new Realm();

    private Realm() {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Throws, as Realm 1.x does, while no default configuration has been set.
     */
    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        RealmStore.open(defaultConfiguration.path);
        return defaultInstance;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        RealmStore.keepDates();
        return new RealmQuery<>(clazz);
    }

    /**
     * Stores a new object whose fields hold the column defaults (0, false, null; the primary key
     * too, as in 1.x) and whose RealmList fields hold empty managed lists.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        RealmStore.checkInTransaction();
        return RealmStore.create(clazz);
    }

    /**
     * A managed object is returned as it is; an unmanaged one is copied in as a new object, and a
     * primary key that is already stored is refused.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        RealmStore.checkInTransaction();
        return RealmStore.copyIn(object, false, new IdentityHashMap<>());
    }

    /**
     * A managed object is returned as it is. Otherwise the object stored under the same primary key
     * (or a new one) takes the field values of the given object; nested objects and list elements
     * are copied in the same way. The given object stays unmanaged.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        RealmStore.checkInTransaction();
        return RealmStore.copyIn(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        RealmStore.checkInTransaction();
        IdentityHashMap<RealmObject, RealmObject> copied = new IdentityHashMap<>();
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(RealmStore.copyIn(object, true, copied));
        }
        return managed;
    }

    /**
     * A detached deep copy: later changes to it do not reach the store, and the other way round.
     */
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        if (!RealmStore.isManaged(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return RealmStore.detach(realmObject, new IdentityHashMap<>());
    }

    public void beginTransaction() {
        RealmStore.beginTransaction();
    }

    public void commitTransaction() {
        RealmStore.commitTransaction();
    }

    public boolean isInTransaction() {
        return RealmStore.isInTransaction();
    }

    /**
     * An in-memory store cannot roll back the changes already made to the objects, so the
     * transaction is only closed.
     */
    public void cancelTransaction() {
        RealmStore.checkInTransaction();
        RealmStore.endTransaction();
    }

    /**
     * Runs the transaction and commits it. An in-memory store cannot roll back the changes already
     * made to the objects, so on an exception the transaction is only closed, then the exception
     * is rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        // A null transaction gives a NullPointerException after the transaction is opened and
        // closed; Realm throws IllegalArgumentException before opening one.
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            RealmStore.endTransaction();
            throw e;
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
