package org.checkerframework.checker.nullness.compatqual;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a declaration whose value may be null.
 */
@Retention(RetentionPolicy.CLASS)
public @interface NullableDecl {
}
