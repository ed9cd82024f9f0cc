// A small working replacement of ActiveAndroid's @Column: maps a public field of a Model to a
// column (String as TEXT, int/long/boolean as INTEGER, double as REAL).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * Required; ActiveAndroid otherwise uses the field name.
     */
    String name();
}
