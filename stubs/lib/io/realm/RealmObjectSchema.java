/*
 * Part of the in-memory stand-in for Realm Java 1.x (see Realm.java): one class of a schema, its
 * fields, index and primary key, and the rows of that class in the store being migrated.
 */
package io.realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    final String className;

    /** Field name to its type; a list field maps to RealmList. */
    final Map<String, Class<?>> fields = new LinkedHashMap<>();

    final Set<String> indexedFields = new HashSet<>();

    String primaryKey;

    /** Rows of this class; a schema read from the in-memory store has none. */
    final List<DynamicRealmObject> objects = new ArrayList<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        fields.put(fieldName, fieldType);
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                primaryKey = fieldName;
                indexedFields.add(fieldName);
            }
        }
        return this;
    }

    public RealmObjectSchema addIndex(String fieldName) {
        indexedFields.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        // The element class is ignored here, unlike Realm, which records it as the list's target
        // class.
        fields.put(fieldName, RealmList.class);
        return this;
    }

    /** Runs the function on every row of this class. */
    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject object : objects) {
            function.apply(object);
        }
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
