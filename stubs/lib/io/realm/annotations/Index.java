/*
 * Part of the in-memory stand-in for Realm Java 1.x (see io/realm/Realm.java): marks an indexed
 * field. The in-memory store scans all objects, so it keeps no index.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
}
