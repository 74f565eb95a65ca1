/*
 * String constants naming two custom push-message permissions, for use wherever a permission name
 * string is required.
 */
package com.galrirex.tiantiancaiqiu;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.galrirex.mhzqds.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE="com.galrirex.mhzqds.permission.MIPUSH_RECEIVE";
  }
}
