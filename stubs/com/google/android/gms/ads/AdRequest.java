// Stand-in for the ad service, whose SDK cannot be had here: it shows nothing.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			// Holds nothing, unlike the real builder's request.
			return new AdRequest();
		}
	}
}
