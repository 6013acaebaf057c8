package phone.dial.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method (String requestJson, DIALBridgeCallback) that the page calls as
 * routerName.methodName(json, callback).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface DIALRouterMethodTag {
    String methodName();

    String routerName();
}
