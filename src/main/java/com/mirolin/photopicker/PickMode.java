/*
 * String constants for single and multi pick modes, and an unchecked exception type.
 */
package com.mirolin.photopicker;

public class PickMode {
    public static final String SINGLE_MODE = "SINGLE_MODE";
    public static final String MULTI_MODE = "MULTI_MODE";

    public static class InvalidModeException extends RuntimeException {
    }
}
