/* Stand-in for the Google ads banner size: only the banner that the app asks for. */
package com.google.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
