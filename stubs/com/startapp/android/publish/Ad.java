/*
 * Stand-in for the StartApp SDK's Ad: what its listeners are handed.
 */
package com.startapp.android.publish;

public class Ad {

	String mErrorMessage = null;

	public String getErrorMessage() {
		return mErrorMessage;
	}
}
