/*
 * Marker type with no fields, so an instance carries no data beyond its type.
 */
package com.evsavo.app.events;

public class FriendsRefreshEvent {

}
