/*
 * Checked exception with no message or cause, told apart from others solely by its type.
 */
package com.android.mylibrary.exceptions;

/**
 * 未知网络错误
 */
public class NetworkUnknownException extends Exception {

    public NetworkUnknownException() {
    }
}
