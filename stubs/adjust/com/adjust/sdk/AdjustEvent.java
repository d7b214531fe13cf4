/*
 * Stand-in for the Adjust SDK's event (com.adjust.sdk:adjust-android, not served here): an event
 * token with an optional revenue, as the SDK's Adjust plugin (InteractionInternal) builds it.
 */
package com.adjust.sdk;

public class AdjustEvent {
	final String eventToken;
	double revenue;
	String currency;

	public AdjustEvent(String eventToken) {
		this.eventToken = eventToken;
	}

	public void setRevenue(double revenue, String currency) {
		this.revenue = revenue;
		this.currency = currency;
	}
}
