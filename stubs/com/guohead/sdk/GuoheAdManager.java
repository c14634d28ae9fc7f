/*
 * Stand-in for the Guohe ad SDK, which no registry serves. It only takes the app id; no ad network
 * is reached.
 */
package com.guohead.sdk;

public class GuoheAdManager
{
	public static void init(String appId)
	{
	}
}
