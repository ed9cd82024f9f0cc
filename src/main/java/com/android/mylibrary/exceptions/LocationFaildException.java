/*
 * Checked exception with no message or cause; callers tell this failure apart only by its type.
 */
package com.android.mylibrary.exceptions;

/**
 * 定位失败
 */
public class LocationFaildException extends Exception {

    public LocationFaildException() {
    }
}
