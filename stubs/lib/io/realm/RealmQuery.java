/*
 * Part of the in-memory stand-in for Realm Java 1.x (see Realm.java): a query over the stored
 * objects of one model class, reading fields by name. Conditions are ANDed; or() starts a new
 * alternative, so a.or().b.c means a OR (b AND c), as in Realm.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;

    /** Alternatives (ORed), each a list of conditions (ANDed). */
    private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
        alternatives.add(new ArrayList<>());
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        // Only a field of the class itself is found, so a linked path such as a.b throws here,
        // unlike Realm, which follows the link.
        final Field field = RealmStore.field(clazz, fieldName);
        alternatives.get(alternatives.size() - 1).add(object -> test.test(RealmStore.get(object, field)));
        return this;
    }

    /** A null value matches null. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    /** Works on int and Integer fields; a null value matches null. */
    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> value == null ? v == null : v != null && ((Number) v).longValue() == value.longValue());
    }

    /** Exact to the millisecond; a null value matches null. */
    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return add(fieldName, v -> v != null && ((Date) v).getTime() > value.getTime());
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return add(fieldName, v -> v != null && ((Date) v).getTime() >= value.getTime());
    }

    /** Both ends included. */
    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return add(fieldName, v -> v != null && ((Date) v).getTime() >= from.getTime() && ((Date) v).getTime() <= to.getTime());
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return add(fieldName, v -> v != null && ((String) v).startsWith(value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, v -> v != null && ((String) v).contains(value));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, v -> v != null);
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public long count() {
        return matches().size();
    }

    /**
     * Largest value of an integer field as a Long, or null if nothing matches.
     */
    public Number max(String fieldName) {
        Field field = RealmStore.field(clazz, fieldName);
        Long max = null;
        for (E object : matches()) {
            Object value = RealmStore.get(object, field);
            if (value != null && (max == null || ((Number) value).longValue() > max)) {
                max = ((Number) value).longValue();
            }
        }
        return max;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, matches());
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    /**
     * Sorts by the field, nulls first; Sort has only ASCENDING, the one order the app asks for.
     */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        final Field field = RealmStore.field(clazz, fieldName);
        List<E> found = matches();
        found.sort(Comparator.comparing(object -> (Comparable<Object>) RealmStore.get(object, field),
                Comparator.nullsFirst(Comparator.naturalOrder())));
        return new RealmResults<>(clazz, found);
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    private List<E> matches() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : RealmStore.rows(clazz)) {
            for (List<Predicate<Object>> conditions : alternatives) {
                if (conditions.stream().allMatch(condition -> condition.test(object))) {
                    found.add((E) object);
                    break;
                }
            }
        }
        return found;
    }
}
