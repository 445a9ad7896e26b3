/*
 * Part of the in-memory stand-in for Realm Java 1.x (see Realm.java): the one store shared by all
 * Realm instances.
 *
 * Managed objects are the app's own model instances. The store knows them by identity, so each
 * stored object is its one canonical instance, and it reads and writes their persisted fields (the
 * non-static, non-transient fields of the model class) by reflection. Because the models' setters
 * cannot be intercepted, a RealmList that the app puts into a managed object's field (as Realm's
 * proxy setter would copy in) is copied into the store when the transaction commits.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Any thread reads and writes the same objects here, unlike Realm, which throws
 * IllegalStateException when an object is used off its own thread.
 */
final class RealmStore {

    /** Stored objects per model class, in insertion order. */
    private static final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    private static final Set<RealmObject> managed = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Objects taken out of the store; the models do not override equals, so this is by identity. */
    private static final Set<RealmObject> deleted = Collections.newSetFromMap(new WeakHashMap<>());

    private static final Map<Class<?>, List<Field>> fieldsByClass = new HashMap<>();

    /** Each Date the store holds, with its stored time (see keepDates). */
    private static final Map<Date, Long> dates = new IdentityHashMap<>();

    private static boolean inTransaction;

    /** Path of the Realm file the store stands for. */
    private static String path;

    private RealmStore() {
    }

    /**
     * Makes the store stand for the file at the given path; for another file than before, it starts
     * empty and with no open transaction.
     */
    static void open(String filePath) {
        if (!filePath.equals(path)) {
            path = filePath;
            tables.clear();
            managed.clear();
            dates.clear();
            inTransaction = false;
        }
    }

    static void beginTransaction() {
        // One flag serves every thread, so a second thread gets this exception, whereas Realm
        // makes it wait for the write lock.
        if (inTransaction) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        inTransaction = true;
    }

    static void commitTransaction() {
        checkInTransaction();
        adoptLists();
        keepDates();
        inTransaction = false;
    }

    /**
     * Realm's getters return a new Date at every read, so changing a Date read from a stored object
     * changes nothing stored. The models here hand out the stored Date itself, so the store keeps
     * the time of each Date it holds and puts it back where such a Date was changed in place; a Date
     * put in by a setter is replaced by a copy, as Realm's setter copies the value. Runs when a
     * transaction commits and when a query starts.
     */
    static void keepDates() {
        for (RealmObject row : managed) {
            for (Field field : fields(row.getClass())) {
                if (field.getType() != Date.class || get(row, field) == null) {
                    continue;
                }
                Date value = (Date) get(row, field);
                Long time = dates.get(value);
                if (time == null) {
                    Date copy = new Date(value.getTime());
                    dates.put(copy, copy.getTime());
                    set(row, field, copy);
                } else if (time != value.getTime()) {
                    value.setTime(time);
                }
            }
        }
    }

    static void endTransaction() {
        // Only the flag is cleared: changes made since beginTransaction stay in the store, whereas
        // a cancelled Realm transaction is rolled back.
        inTransaction = false;
    }

    static boolean isInTransaction() {
        return inTransaction;
    }

    static void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    static boolean isManaged(RealmObject object) {
        return managed.contains(object);
    }

    static boolean isValid(RealmObject object) {
        return !deleted.contains(object);
    }

    static List<RealmObject> rows(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    static <E extends RealmObject> E create(Class<E> clazz) {
        E object = newInstance(clazz);
        for (Field field : fields(clazz)) {
            if (field.getType() == RealmList.class) {
                set(object, field, managedList());
            } else if (field.getType().isPrimitive()) {
                set(object, field, Array.get(Array.newInstance(field.getType(), 1), 0));
            } else {
                set(object, field, null);
            }
        }
        store(object);
        return object;
    }

    /**
     * Returns the managed object for the given one: the object itself if it is managed, else the
     * stored object with its primary key (update) or a new stored object, filled with its values.
     * copied maps the objects of this one copy to their managed objects, so an object reached twice
     * is stored once.
     */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copyIn(E object, boolean update, Map<RealmObject, RealmObject> copied) {
        if (managed.contains(object)) {
            return object;
        }
        RealmObject target = copied.get(object);
        if (target != null) {
            return (E) target;
        }
        Class<?> clazz = object.getClass();
        Field primaryKey = primaryKey(clazz);
        if (primaryKey != null) {
            Object key = get(object, primaryKey);
            target = findByKey(clazz, primaryKey, key);
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key);
            }
        }
        if (target == null) {
            target = (RealmObject) newInstance(clazz);
            store(target);
        }
        copied.put(object, target);
        for (Field field : fields(clazz)) {
            Object value = get(object, field);
            if (field.getType() == RealmList.class) {
                // Read the elements first: the given list may be the target's own list.
                List<RealmObject> elements = value == null ? new ArrayList<>() : new ArrayList<>((RealmList<RealmObject>) value);
                RealmList<RealmObject> list = (RealmList<RealmObject>) get(target, field);
                if (list == null || !list.managed) {
                    list = managedList();
                }
                list.clear();
                for (RealmObject element : elements) {
                    list.add(copyIn(element, update, copied));
                }
                value = list;
            } else if (value instanceof RealmObject) {
                value = copyIn((RealmObject) value, update, copied);
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            set(target, field, value);
        }
        return (E) target;
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E detach(E object, Map<RealmObject, RealmObject> copied) {
        RealmObject copy = copied.get(object);
        if (copy != null) {
            return (E) copy;
        }
        copy = newInstance(object.getClass());
        copied.put(object, copy);
        for (Field field : fields(object.getClass())) {
            Object value = get(object, field);
            if (value instanceof RealmList) {
                RealmList<RealmObject> list = new RealmList<>();
                for (RealmObject element : (RealmList<RealmObject>) value) {
                    list.add(detach(element, copied));
                }
                value = list;
            } else if (value instanceof RealmObject) {
                value = detach((RealmObject) value, copied);
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            set(copy, field, value);
        }
        return (E) copy;
    }

    /**
     * Takes the object out of the store and out of every list held by a stored object.
     */
    static void delete(RealmObject object) {
        if (!managed.remove(object)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        rows(object.getClass()).removeIf(row -> row == object);
        deleted.add(object);
        // Only lists are cleaned: a plain link field still holds the deleted object, unlike Realm,
        // which sets such links to null.
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject row : table) {
                for (Field field : fields(row.getClass())) {
                    if (field.getType() == RealmList.class && get(row, field) != null) {
                        ((RealmList<?>) get(row, field)).removeIf(element -> element == object);
                    }
                }
            }
        }
    }

    /**
     * Field of the model class by name, as queries name them.
     */
    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist.");
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        return fieldsByClass.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** Looks up by the key's current value, since the app changes keys of stored objects. */
    private static RealmObject findByKey(Class<?> clazz, Field primaryKey, Object key) {
        for (RealmObject row : rows(clazz)) {
            if (Objects.equals(get(row, primaryKey), key)) {
                return row;
            }
        }
        return null;
    }

    private static void store(RealmObject object) {
        rows(object.getClass()).add(object);
        managed.add(object);
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    private static RealmList<RealmObject> managedList() {
        RealmList<RealmObject> list = new RealmList<>();
        list.managed = true;
        return list;
    }

    /**
     * What Realm's proxy setters do when a list is set on a managed object: gives every stored
     * object a managed list in each RealmList field, holding managed copies of the elements.
     */
    @SuppressWarnings("unchecked")
    private static void adoptLists() {
        List<RealmObject> all = new ArrayList<>(managed);
        for (RealmObject row : all) {
            for (Field field : fields(row.getClass())) {
                if (field.getType() != RealmList.class) {
                    continue;
                }
                RealmList<RealmObject> list = (RealmList<RealmObject>) get(row, field);
                if (list == null || !list.managed) {
                    RealmList<RealmObject> adopted = managedList();
                    if (list != null) {
                        for (RealmObject element : list) {
                            adopted.add(element);
                        }
                    }
                    set(row, field, adopted);
                }
            }
        }
    }
}
