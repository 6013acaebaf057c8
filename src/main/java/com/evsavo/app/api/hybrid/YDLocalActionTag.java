/*
 * Marks a method that YDLocalRouterAction invokes by reflection when its actionName equals the
 * request's "action" value.
 */
package com.evsavo.app.api.hybrid;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface YDLocalActionTag {
    String actionName();
    // The empty default means the method is called with the Activity alone; a class name here
    // makes the router parse "params" into that class with Gson.
    String paramsClzName() default "";
}
