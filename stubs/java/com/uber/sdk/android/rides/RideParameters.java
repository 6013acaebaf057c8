// Stand-in for the Uber SDK's RideParameters.
package com.uber.sdk.android.rides;

/** What a ride request asks for: here, the product. */
public class RideParameters {

    final String productId;

    private RideParameters(String productId) {
        this.productId = productId;
    }

    public static class Builder {
        private String productId;

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public RideParameters build() {
            return new RideParameters(productId);
        }
    }
}
