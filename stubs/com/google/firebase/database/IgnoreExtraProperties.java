// Stands in for com.google.firebase.database.IgnoreExtraProperties from firebase-database, which
// Maven Central doesn't serve: Firebase skips stored properties the annotated class has no
// field or setter for.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
