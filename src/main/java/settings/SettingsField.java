package settings;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link #name()} name of preference
 * {@link #order()} value of preference for order
 * {@link #description()} value of preference for description
 * {@link #descrId()} resource id of description
 * {@link #type()} type of preference
 * {@link #options()} possible values for preference value
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SettingsField {
    /**
     * Only name is required; every other element has a default.
     */
    String name();

    int order() default 65535;

    String description() default "";

    int descrId() default 0;

    String type() default "";

    String options() default "";

    boolean hidden() default false;

    /**
     * Annotation elements cannot default to null, so EmptySettings.class stands for "no element
     * class given".
     */
    Class<?> elementClass() default EmptySettings.class;
}
