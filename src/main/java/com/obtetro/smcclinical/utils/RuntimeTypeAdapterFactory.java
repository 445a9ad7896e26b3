/*
 * A Gson factory configured by chaining of() with registerSubtype(), and added to a Gson builder.
 * When Gson asks for the exact base type, create() builds one delegate adapter per registered
 * subtype. Reading parses the object into a tree, looks up the label in the type member and hands
 * the tree to that label's delegate. Writing picks the delegate by the value's runtime class and
 * adds the label if the object lacks one.
 */
package com.obtetro.smcclinical.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson factory for a base class whose JSON objects name their subclass in one member, such as
 * Item's "itemType" ("PIC", "MRM", "NOT", "DCL"). It applies where the declared type is the base
 * class itself, e.g. the elements of an ArrayList<Item>.
 */
public class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private final Class<T> baseType;
    private final String typeFieldName;
    /**
     * Both maps are filled together by registerSubtype. A repeated label replaces the earlier
     * class, and a repeated class replaces its earlier label.
     */
    private final Map<String, Class<? extends T>> labelToSubtype = new HashMap<>();
    private final Map<Class<?>, String> subtypeToLabel = new HashMap<>();

    private RuntimeTypeAdapterFactory(Class<T> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
    }

    /**
     * Returns this for chaining. Register every subtype before Gson first asks for the base type,
     * because create copies the delegates at that moment.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        labelToSubtype.put(label, type);
        subtypeToLabel.put(type, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> type) {
        // Only an exact match is handled: a field declared as Photo falls through to Gson's own
        // adapters, since returning null tells Gson to try the next factory.
        if (type.getRawType() != baseType) {
            return null;
        }
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        final Map<String, TypeAdapter<?>> labelToDelegate = new HashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new HashMap<>();
        for (Map.Entry<String, Class<? extends T>> entry : labelToSubtype.entrySet()) {
            // getDelegateAdapter skips this factory, so a subtype's adapter never resolves back to
            // this one.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }

        // The nullSafe wrapper writes JSON null for a null value and returns null for a JSON null,
        // so read and write never see null.
        return new TypeAdapter<R>() {
            @Override
            @SuppressWarnings("unchecked")
            public R read(JsonReader in) throws IOException {
                // The whole object is read first because the type member can come after the fields
                // it decides.
                JsonElement element = elementAdapter.read(in);
                // The label stays in the object, so the subtype's own type field is filled too.
                JsonElement label = element.getAsJsonObject().get(typeFieldName);
                // A missing or JSON-null label fails the parse, and a non-object element makes
                // getAsJsonObject throw before this check.
                if (label == null || label.isJsonNull()) {
                    throw new JsonParseException("cannot deserialize " + baseType.getName()
                            + " because it has no member named " + typeFieldName);
                }
                // For example, a label of "PIC" selects whichever class was registered under
                // "PIC"; lookup is by exact, case-sensitive string.
                TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label.getAsString());
                if (delegate == null) {
                    throw new JsonParseException("cannot deserialize " + baseType.getName()
                            + " subtype named " + label.getAsString() + "; it is not registered");
                }
                return delegate.fromJsonTree(element);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void write(JsonWriter out, R value) throws IOException {
                // Matching is by exact runtime class, so a subclass of a registered type finds no
                // delegate and is rejected.
                Class<?> subtype = value.getClass();
                TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(subtype);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + subtype.getName() + "; it is not registered");
                }
                JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                // An object whose own type field is set already carries the label; it is added
                // only when that field is empty.
                JsonElement present = object.get(typeFieldName);
                // A Photo whose itemType is null gains "itemType":"PIC" if Photo was registered as
                // "PIC". A value that already has a label keeps it even when it differs from the
                // registered one.
                if (present == null || present.isJsonNull()) {
                    object.addProperty(typeFieldName, subtypeToLabel.get(subtype));
                }
                elementAdapter.write(out, object);
            }
        }.nullSafe();
    }
}
