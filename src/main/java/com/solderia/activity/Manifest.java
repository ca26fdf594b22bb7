/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.solderia.activity;

public final class Manifest { 
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.solderia.activity.permission.JPUSH_MESSAGE";
  }
}
