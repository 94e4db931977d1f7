// Stand-in for the ad SDK's TTFeedAd: a loaded feed ad (never produced here).
package com.bytedance.sdk.openadsdk;

/**
 * Empty here, unlike the SDK interface, which declares the feed ad's content methods.
 */
public interface TTFeedAd {
}
