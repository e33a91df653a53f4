package app.json.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation naming the build method and the mutator prefix of a builder.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BuilderConfig
{
    /**
     * Name of the method that creates the built instance; defaults to "build".
     */
    String buildMethodName() default "build";

    /**
     * Prefix of the builder's mutator methods; defaults to "with".
     */
    String withPrefix() default "with";

    /**
     * Holds the two builder names as plain values, filled either from an annotation or from
     * explicit strings.
     */
    class BuilderNames
    {
        public final String buildMethodName;
        public final String withPrefix;

        /**
         * Copies both values from the annotation, so its defaults apply.
         */
        public BuilderNames(BuilderConfig cfg) {
            this(cfg.buildMethodName(), cfg.withPrefix());
        }

        public BuilderNames(String buildName, String prefix)
        {
            buildMethodName = buildName;
            withPrefix = prefix;
        }
    }
}
