package com.android.mylibrary.widget;

/**
 * Declares no fields or methods, so it adds nothing beyond Object.
 */
public class MyListView {
}
