package app.json.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.fasterxml.jackson.databind.JsonSerializer;

/**
 * Runtime annotation holding a single class binding.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializerBinding
{
    /**
     * The bound class; defaults to {@link JsonSerializer}.
     */
    @SuppressWarnings("rawtypes")
    Class value() default JsonSerializer.class;
}
