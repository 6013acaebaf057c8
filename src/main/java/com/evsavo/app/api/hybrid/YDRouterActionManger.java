/*
 * Builds the router handlers that hybrid H5 requests pass through, once when the class loads, and
 * exposes three entry points that hand a request's JSON text and callback to a chain head. Each
 * handler is constructed around the handler given to it. That gives a network chain (network, then
 * home HTTP), a local chain (local, menu nav bar, nav bar, search bar) and a data handler standing
 * alone. Static fields initialize in textual order, so each handler is built before the one that
 * wraps it.
 */
package com.evsavo.app.api.hybrid;

import com.evsavo.app.api.hybrid.action.YDDataRouterAction;
import com.evsavo.app.api.hybrid.action.YDHomeHttpAction;
import com.evsavo.app.api.hybrid.action.YDLocalRouterAction;
import com.evsavo.app.api.hybrid.action.YDMenuNavBarRouterAction;
import com.evsavo.app.api.hybrid.action.YDNavBarRouterAction;
import com.evsavo.app.api.hybrid.action.YDNetworkRouterAction;
import com.evsavo.app.api.hybrid.action.YDSearchBarRouterAction;

import phone.dial.api.DIALBridgeCallback;
import phone.dial.api.DIALHybridFragment;

public class YDRouterActionManger {

	/**
	 * Built with null, so the home HTTP handler ends the network chain.
	 */
	private static YDHomeHttpAction mYDHomeHttpAction = new YDHomeHttpAction(null);
	private static YDNetworkRouterAction mYDNetworkRouterAction = new YDNetworkRouterAction(mYDHomeHttpAction);
	public static YDSearchBarRouterAction mYDSearchBarRouterAction = new YDSearchBarRouterAction(null);
	public static YDNavBarRouterAction mYDNavBarRouterAction = new YDNavBarRouterAction(mYDSearchBarRouterAction);
	public static YDMenuNavBarRouterAction mYDMenuNavBarRouterAction = new YDMenuNavBarRouterAction(mYDNavBarRouterAction);
	private static YDLocalRouterAction mYDLocalRouterAction = new YDLocalRouterAction(mYDMenuNavBarRouterAction);
	public static YDDataRouterAction mYDDataRouterAction = new YDDataRouterAction(null);

	public static void ydNetworkRouterChainExec(DIALHybridFragment context, String jsonObj, DIALBridgeCallback bridgeCallback) {
		mYDNetworkRouterAction.chainResponsibilityTransmit(context, jsonObj, bridgeCallback);
	}
	public static void ydLocalRouterChainExec(DIALHybridFragment context,String jsonObj, DIALBridgeCallback bridgeCallback) {
		mYDLocalRouterAction.chainResponsibilityTransmit(context, jsonObj, bridgeCallback);
	}
	public static void ydDataRouterChainExec(DIALHybridFragment context,String jsonObj, DIALBridgeCallback bridgeCallback) {
		mYDDataRouterAction.chainResponsibilityTransmit(context, jsonObj, bridgeCallback);
	}
}
