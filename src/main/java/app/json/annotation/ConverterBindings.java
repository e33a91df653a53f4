package app.json.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.util.Converter;

/**
 * Runtime annotation binding converters, deserializers, a builder and
 * value, content and key types. {@code Void} and the nested {@code None}
 * classes mark a binding that is not set.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConverterBindings
{
    /**
     * Each default is a sentinel meaning unset: Converter.None, JsonDeserializer.None,
     * KeyDeserializer.None or Void. Code reading this annotation must treat these sentinels as
     * absent.
     */
    Class converter() default Converter.None.class;

    Class as() default Void.class;

    Class using() default JsonDeserializer.None.class;
    Class builder() default Void.class;

    Class contentConverter() default Converter.None.class;
    Class contentAs() default Void.class;
    Class contentUsing() default JsonDeserializer.None.class;

    Class keyUsing() default KeyDeserializer.None.class;
    Class keyAs() default Void.class;
}
