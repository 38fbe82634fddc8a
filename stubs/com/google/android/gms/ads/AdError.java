/* Stand-in for the Mobile Ads SDK (not the real SDK): only the members AndroidLauncher calls. */
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    /**
     * Takes only a message; the SDK's AdError also takes a code and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
