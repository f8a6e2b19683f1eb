package com.cmgame.homesdk;

/** Stand-in for the China Mobile game-base HomeSDK (billing, controllers): one payment request. */
public class PaymentInfo {
	String billingIndex;
	String propertyId;
	String useSms;
	String cpparam;

	public void setBillingIndex(String billingIndex) {
		this.billingIndex = billingIndex;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public void setUseSms(String useSms) {
		this.useSms = useSms;
	}

	public void setCpparam(String cpparam) {
		this.cpparam = cpparam;
	}
}
