/*
 * A runtime-visible marker on method parameters that names which task result fills each one.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the task result value that fills the annotated parameter of a TaskCallback method.
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Param {
    /**
     * The result key, such as ITEMS_RESULT or PARTS_RESULT.
     */
    String value();
}
