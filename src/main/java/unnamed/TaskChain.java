/*
 * Runtime-retained method annotation holding an array of GroundyTask subclasses, readable by
 * reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TaskChain {

    Class<? extends com.telly.groundy.GroundyTask>[] value();
}
