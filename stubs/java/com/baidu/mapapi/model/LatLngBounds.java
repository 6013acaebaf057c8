// Stand-in for the Baidu map SDK's bounds (com.baidu.mapapi.model.LatLngBounds).
package com.baidu.mapapi.model;

/** The rectangle spanned by the points given to its builder. */
public class LatLngBounds {

    /**
     * The corners stay private and only getCenter is offered, unlike the SDK's bounds, which
     * expose public northeast and southwest LatLng fields.
     */
    private final double south, west, north, east;

    private LatLngBounds(double south, double west, double north, double east) {
        this.south = south;
        this.west = west;
        this.north = north;
        this.east = east;
    }

    public LatLng getCenter() {
        return new LatLng((south + north) / 2, (west + east) / 2);
    }

    public static class Builder {
        private double south = Double.NaN, west, north, east;

        public Builder include(LatLng point) {
            if (Double.isNaN(south)) {
                south = north = point.latitude;
                west = east = point.longitude;
            } else {
                south = Math.min(south, point.latitude);
                north = Math.max(north, point.latitude);
                west = Math.min(west, point.longitude);
                east = Math.max(east, point.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(south, west, north, east);
        }
    }
}
