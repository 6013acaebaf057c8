package phone.dial.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the DIALWebView field that DIALHybridFragment fills in, with the pull to refresh resources.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DIALHybridWebViewTag {
    /** drawables: up arrow, down arrow */
    int[] pullToRefreshIconId();

    /** strings: pull, release, refreshing, no more data */
    int[] pullToRefreshTitleId();
}
