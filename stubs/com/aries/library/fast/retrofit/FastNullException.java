package com.aries.library.fast.retrofit;

/**
 * Stand-in for FastLib's FastNullException: a successful answer that carried no content.
 */
public class FastNullException extends Exception {
}
