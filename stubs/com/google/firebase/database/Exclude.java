// Stands in for com.google.firebase.database.Exclude from firebase-database, which Maven Central
// doesn't serve: marks a field or getter that Firebase leaves out when it maps a class.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {
}
