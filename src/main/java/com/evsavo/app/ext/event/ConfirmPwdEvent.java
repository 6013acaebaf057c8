/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.evsavo.app.ext.event;

public class ConfirmPwdEvent {
}
