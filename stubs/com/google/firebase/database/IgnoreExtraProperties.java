// Stand-in for Firebase Realtime Database's @IgnoreExtraProperties: keys a class has no property
// for are skipped when a snapshot is mapped to it (the stand-in's mapper skips them for every class).
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
