/*
 * Persists counters, flags and timestamps in the libGDX Preferences store named "preferences".
 * Every setter writes one key and flushes straight away. Times are stored as epoch milliseconds by
 * rememberDate, and the getters turn them into whole elapsed days or hours, with -1 meaning never
 * recorded. The first-run, rate-asked and installer-asked dates are kept once written, until
 * removed. The interstitial and hint-refill dates are overwritten on every call.
 */
package com.welsanix.blockconnect.preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PreferencesManager {

  private static final String HINT_REFILL_DATE = "hint_refill_date";
  private static final String HINT_TOTAL_USED = "hint_total_used";
  private static final String GS_ASKED = "gs_asked";
  private static final String GS_SIGNED = "gs_signed";
  private static final String KEY_ADS_BLOCKED = "ablock";
  private static final String KEY_AVAILABLE_HINTS = "available_hints";
  private static final String KEY_FIRST_RUN_DATE = "first_run_date";
  private static final String KEY_TIMES_RUN = "times_run";
  private static final String KEY_RATE_ASKED_DATE = "rate_asked_date";
  private static final String KEY_INTERSTITIAL_DATE = "interstitial_date";
  private static final String KEY_INTERSTITIAL_DISPLAYED = "interstitial_displayed";
  private static final String KEY_INSTALLER_LINKYDOTS_ASKED = "installer_linkydots_asked";

  private final Preferences preferences;
  private static final String SHARE_ASKED = "share_asked";

  public PreferencesManager() {
    super();
    preferences = Gdx.app.getPreferences("preferences");
  }

  public int getTimesRun() {
    // Returns 0 before the first increaseTimesRun.
    return preferences.getInteger(KEY_TIMES_RUN, 0);
  }

  public void increaseTimesRun() {
    preferences.putInteger(KEY_TIMES_RUN, getTimesRun() + 1);
    preferences.flush();
  }

  public void rememberFirstRunDate() {
    // Stores the time only on the first call; later calls keep the original timestamp.
    rememberDate(false, KEY_FIRST_RUN_DATE);
  }

  public int getDaysFromFirstRun() {
    return getDaysFromDate(KEY_FIRST_RUN_DATE);
  }

  public void rememberRateAskedDate() {
    rememberDate(false, KEY_RATE_ASKED_DATE);
  }

  public void forgetRateAskedDate() {
    // Once removed, isRateAsked returns false, getDaysFromRateAsked returns -1, and the next
    // rememberRateAskedDate stores a fresh time.
    preferences.remove(KEY_RATE_ASKED_DATE);
    preferences.flush();
  }

  public boolean isRateAsked() {
    return preferences.contains(KEY_RATE_ASKED_DATE);
  }

  public int getDaysFromRateAsked() {
    return getDaysFromDate(KEY_RATE_ASKED_DATE);
  }

  public void rememberInterstitialDate() {
    rememberDate(true, KEY_INTERSTITIAL_DATE);
  }

  public int getHoursFromInterstitialDate() {
    return getHoursFromDate(KEY_INTERSTITIAL_DATE);
  }

  public void setShareAsked(boolean value) {
    preferences.putBoolean(SHARE_ASKED, value);
    preferences.flush();
  }

  public boolean isShareAsked() {
    // libGDX returns false for a missing boolean key, so this is false until set.
    return preferences.getBoolean(SHARE_ASKED);
  }

  public int getAvailableHints() {
    // The -1 default separates "never stored" from zero hints left.
    return preferences.getInteger(KEY_AVAILABLE_HINTS, -1);
  }

  public void setAvailableHints(int value) {
    preferences.putInteger(KEY_AVAILABLE_HINTS, value);
    preferences.flush();
  }

  public void rememberHintRefillDate() {
    rememberDate(true, HINT_REFILL_DATE);
  }

  public int getHoursFromHintRefillDate() {
    return getHoursFromDate(HINT_REFILL_DATE);
  }

  public int getTotalUsedHints() {
    return preferences.getInteger(HINT_TOTAL_USED, 0);
  }

  public void increaseTotalUsedHints() {
    preferences.putInteger(HINT_TOTAL_USED, getTotalUsedHints() + 1);
    preferences.flush();
  }

  public void setGsSigned(boolean value) {
    preferences.putBoolean(GS_SIGNED, value);
    preferences.flush();
  }

  public boolean isGsSigned() {
    return preferences.getBoolean(GS_SIGNED);
  }

  public void setAdsBlocked(boolean value) {
    preferences.putBoolean(KEY_ADS_BLOCKED, value);
    preferences.flush();
  }

  public boolean getAdsBlocked() {
    return preferences.getBoolean(KEY_ADS_BLOCKED);
  }

  private void rememberDate(boolean override, String key) {
    // With override false, the write happens only when the key is absent.
    if (!preferences.contains(key) || override) {
      preferences.putLong(key, System.currentTimeMillis());
      preferences.flush();
    }
  }

  private int getDaysFromDate(String key) {
    int days;
    // The default 0 doubles as the marker for a key that was never written.
    long then = preferences.getLong(key, 0);
    if (then == 0) {
      days = -1;
    } else {
      long diff = System.currentTimeMillis() - then;
      // Whole days, rounded down. For example, a diff of 129,600,000 ms gives 1.5 days, which
      // floors to 1.
      days = (int) Math.floor(diff / (1000.0D * 60 * 60 * 24));
    }
    return days;
  }

  private int getHoursFromDate(String key) {
    int hours;
    long then = preferences.getLong(key, 0);
    if (then == 0) {
      hours = -1;
    } else {
      long diff = System.currentTimeMillis() - then;
      // Whole hours, rounded down. For example, a diff of 5,400,000 ms gives 1.5 hours, which
      // floors to 1.
      hours = (int) Math.floor(diff / (1000.0D * 60 * 60));
    }
    return hours;
  }

  public void setGsAsked(boolean value) {
    preferences.putBoolean(GS_ASKED, value);
    preferences.flush();
  }

  public boolean isGsAsked() {
    return preferences.getBoolean(GS_ASKED);
  }

  public boolean isInstallerLinkyDotsAsked() {
    // Only the key's presence is checked; the timestamp stored under it is never read as a date
    // here.
    return preferences.contains(KEY_INSTALLER_LINKYDOTS_ASKED);
  }

  public void rememberInstallerLinkyDotsAsked() {
    rememberDate(false, KEY_INSTALLER_LINKYDOTS_ASKED);
  }

  public void forgetInstallerLinkyDotsDate() {
    // Removing the key makes isInstallerLinkyDotsAsked return false again.
    preferences.remove(KEY_INSTALLER_LINKYDOTS_ASKED);
    preferences.flush();
  }

  public void setInterstitialDisplayed(boolean value) {
    preferences.putBoolean(KEY_INTERSTITIAL_DISPLAYED, value);
    preferences.flush();
  }

  public boolean getInterstitialDisplayed() {
    return preferences.getBoolean(KEY_INTERSTITIAL_DISPLAYED);
  }
}
