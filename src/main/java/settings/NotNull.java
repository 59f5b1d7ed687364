/*
 * Runtime-visible field marker; store(ViewGroup) rejects the form when a String field carrying it
 * is left blank.
 */
package settings;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})

public @interface NotNull {}
