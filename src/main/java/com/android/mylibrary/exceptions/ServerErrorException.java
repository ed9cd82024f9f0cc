/*
 * Checked exception carrying no message or cause; only its type distinguishes it for callers.
 */
package com.android.mylibrary.exceptions;

/**
 * 服务器错误
 */
public class ServerErrorException extends Exception {

    public ServerErrorException() {
    }
}
