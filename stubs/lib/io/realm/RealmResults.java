/*
 * Part of the in-memory stand-in for Realm Java 1.x (see Realm.java): the objects a query found
 * when it ran. Objects deleted since then drop out; changes to the others do not move them in or
 * out. Iteration runs over a copy, so the loop body may change or delete what it iterates over.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Class<E> clazz;

    private final List<E> objects;

    /**
     * The list is fixed when the query runs, unlike Realm's results on a looper thread, which gain
     * and lose matches after each commit.
     */
    RealmResults(Class<E> clazz, List<E> objects) {
        this.clazz = clazz;
        this.objects = objects;
    }

    private List<E> objects() {
        objects.removeIf(object -> !object.isValid());
        return objects;
    }

    @Override
    public E get(int location) {
        return objects().get(location);
    }

    @Override
    public int size() {
        return objects().size();
    }

    /**
     * Skips objects deleted while the loop runs.
     */
    @Override
    public Iterator<E> iterator() {
        final Iterator<E> copy = new ArrayList<>(objects()).iterator();
        return new Iterator<E>() {
            E next;

            @Override
            public boolean hasNext() {
                while (next == null && copy.hasNext()) {
                    E object = copy.next();
                    if (object.isValid()) {
                        next = object;
                    }
                }
                return next != null;
            }

            @Override
            public E next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                E object = next;
                next = null;
                return object;
            }
        };
    }

    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(size() - 1);
    }

    /**
     * Keeps the first object for each value (each combination of values) of the fields, in the
     * current order.
     */
    public RealmResults<E> distinct(String firstFieldName, String... remainingFieldNames) {
        List<Field> fields = new ArrayList<>();
        fields.add(RealmStore.field(clazz, firstFieldName));
        for (String fieldName : remainingFieldNames) {
            fields.add(RealmStore.field(clazz, fieldName));
        }
        Set<List<Object>> values = new HashSet<>();
        List<E> distinct = new ArrayList<>();
        for (E object : objects()) {
            List<Object> key = new ArrayList<>();
            for (Field field : fields) {
                key.add(RealmStore.get(object, field));
            }
            if (values.add(key)) {
                distinct.add(object);
            }
        }
        return new RealmResults<>(clazz, distinct);
    }

    /**
     * Deletes the found objects from the store. Returns false if there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        RealmStore.checkInTransaction();
        if (isEmpty()) {
            return false;
        }
        for (E object : new ArrayList<>(objects())) {
            RealmStore.delete(object);
        }
        return true;
    }
}
