/*
 * Holds the app's custom permission name as a constant for code to use.
 */
package com.pelvolin.haodian;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.pelvolin.haodian.permission.JPUSH_MESSAGE";
  }
}
