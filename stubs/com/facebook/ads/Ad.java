// Stand-in for Audience Network's Ad: the ad object handed to listeners.
package com.facebook.ads;

public interface Ad {
}
