package phone.dial.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a DIALHybridFragment subclass; DIALHybridFragment reads it at runtime.
 * With CUSTOM the subclass supplies its own web view field and bridge methods.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface DIALHybridControllerTag {
    DIALHybridControllerType type();
}
