/*
 * Stand-in for Realm's @Ignore: the in-memory store (io.realm.Realm) neither stores, copies nor
 * queries a field marked with it.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
