package com.syvinor.vpn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.syvinor.vpn";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_HOST = "https://backend.northghost.com";
  public static final String BASE_OAUTH_METHOD = "anonymous";
  public static final String BASE_CARRIER_ID = "afdemo";
  public static final String SHARED_PREFS = "NORTHGHOST_SHAREDPREFS";
  public static final String STORED_HOST_URL_KEY = "com.northghost.afvclient.STORED_HOST_KEY";
  public static final String STORED_CARRIER_ID_KEY = "com.northghost.afvclient.CARRIER_ID_KEY";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.0";
}
