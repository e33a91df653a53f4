package app.json.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation holding a required class binding.
 */
@SuppressWarnings("rawtypes")
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializeWith
{
    /**
     * Has no default, so every use must name a class.
     */
    Class value();
}
