// Stand-in for the ad service, whose SDK cannot be had here: it shows nothing.
package com.qvkcnide.micfyknj233310;

public class AdConfig {

	public enum AdType {
		smartwall
	}

	public static void setAppId(int appId) {
	}

	public static void setApiKey(String apiKey) {
	}

	public static void setCachingEnabled(boolean enabled) {
	}

	public static void setPlacementId(int placementId) {
	}
}
