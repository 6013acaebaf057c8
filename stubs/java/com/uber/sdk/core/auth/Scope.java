// Stand-in for the Uber SDK's OAuth scopes (com.uber.sdk.core.auth.Scope).
package com.uber.sdk.core.auth;

public enum Scope {
    PROFILE, RIDE_WIDGETS
}
