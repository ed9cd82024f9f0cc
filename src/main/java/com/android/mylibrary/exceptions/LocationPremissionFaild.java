/*
 * Checked exception without message or cause, recognised by callers only through its type.
 */
package com.android.mylibrary.exceptions;

/**
 * 定位权限被拒绝
 */
public class LocationPremissionFaild extends Exception {

    public LocationPremissionFaild() {
    }
}
