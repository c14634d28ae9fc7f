/*
 * Stand-in for the Guohe ad SDK's listener interface, with the four callbacks the quiz screens
 * implement.
 */
package com.guohead.sdk;

public interface GuoheAdStateListener
{
	void onFail();

	void onClick();

	void onReceiveAd();

	void onRefreshAd();
}
