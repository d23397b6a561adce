// Stand-in for Audience Network's AdError: the error handed to onError (here always "no fill").
package com.facebook.ads;

/**
 * Carries no error code or message, unlike Audience Network's AdError.
 */
public class AdError {
}
