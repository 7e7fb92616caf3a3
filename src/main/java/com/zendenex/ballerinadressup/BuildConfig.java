package com.zendenex.ballerinadressup;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zendenex.ballerinadressup";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_10_dress_up_new_ballerina";
  public static final int VERSION_CODE = 61;
  public static final String VERSION_NAME = "6.1";
  public static final String ADMOB_EXIT_BANNER = "YOUR_ADMOB_EXIT_BANNER_UNIT_ID";
  public static final String ADMOB_EXIT_NATIVE = "YOUR_ADMOB_EXIT_NATIVE_UNIT_ID";
  public static final String ADM_IDINTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
  public static final String ADM_NATIVE_FUll_Interstial = "YOUR_ADMOB_NATIVE_FULL_INTERSTITIAL_UNIT_ID";
  public static final String ADM_REW_VIDEO = "YOUR_ADMOB_REWARDED_VIDEO_UNIT_ID";
  public static final String ADM_banner = "YOUR_ADMOB_BANNER_UNIT_ID";
  public static final String AdMob_App_Open = "YOUR_ADMOB_APP_OPEN_UNIT_ID";
  public static final String AdMob_App_Open_Resume = "YOUR_ADMOB_APP_OPEN_RESUME_UNIT_ID";
  public static final String FB_EXIT_BANNER = "xxx";
  public static final String FB_EXIT_NATIVE = "xxx";
  public static final String MarketLink = "https://play.google.com/store/apps/developer?id=Example+Developer";
  public static final String More_Apps_Uri = "https://play.google.com/store/apps/developer?id=Example+Developer";
  public static final String NATIVE_EXIT_DIALOG_BACKGROUND_COLOR = "#000000";
  public static final String NATIVE_EXIT_DIALOG_BUTTON_COLOR = "#bfbaba";
  public static final String NATIVE_EXIT_DIALOG_BUTTON_TEXT_COLOR = "#5c5858";
  public static final String NATIVE_EXIT_DIALOG_CARD_BACKGROUND_COLOR = "#ffffff";
  public static final String NATIVE_EXIT_DIALOG_TITLE_COLOR = "#2e2c2c";
  public static final String Rate_Uri = "https://play.google.com/store/apps/details?id=com.example.otherapp";
  public static final String STORE = "google";
  public static final String fANALYTIC = "YOUR_FLURRY_API_KEY";
  public static final String ironSource_appKEY = "YOUR_IRONSOURCE_APP_KEY";
}
