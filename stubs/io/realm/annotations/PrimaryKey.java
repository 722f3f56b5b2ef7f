/*
 * Stand-in for Realm's @PrimaryKey: the in-memory store (io.realm.Realm) finds it by reflection and
 * updates or adds objects by this field.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
