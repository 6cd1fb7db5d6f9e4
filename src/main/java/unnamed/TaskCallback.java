/*
 * Marks a method with the Groundy task classes whose results it handles, and is kept at run time
 * so reflection can read it.
 */
package unnamed;

import com.telly.groundy.GroundyTask;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TaskCallback {
    Class<? extends GroundyTask>[] value();
}
