package phone.dial.api.annotation;

/**
 * How a hybrid page is put together (see DIALHybridControllerTag).
 */
public enum DIALHybridControllerType {
    /** the subclass's @DIALHybridWebViewTag field and @DIALRouterMethodTag methods are used */
    CUSTOM
}
