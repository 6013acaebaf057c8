// Stand-in for the Uber SDK's SessionConfiguration (client credentials and region; nothing uses them here).
package com.uber.sdk.rides.client;

import com.uber.sdk.core.auth.Scope;

import java.util.Collection;

public class SessionConfiguration {

    private SessionConfiguration() {
    }

    public enum Environment {
        SANDBOX
    }

    public enum EndpointRegion {
        CHINA
    }

    public static class Builder {

        /**
         * These setters drop their arguments, unlike the Uber SDK's Builder, which keeps each one
         * in the built configuration.
         */
        public Builder setClientId(String clientId) {
            return this;
        }

        public Builder setRedirectUri(String redirectUri) {
            return this;
        }

        public Builder setEnvironment(Environment environment) {
            return this;
        }

        public Builder setScopes(Collection<Scope> scopes) {
            return this;
        }

        public Builder setEndpointRegion(EndpointRegion region) {
            return this;
        }

        public SessionConfiguration build() {
            return new SessionConfiguration();
        }
    }
}
