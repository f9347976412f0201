/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: the platform's dialogs, package queries and outside links. */
package com.welsanix.nebengine.nativeui;

public interface NativeUi {
	public boolean isPackageInstalled(String pkg);
	/**
	 * True when a package other than ownPackage whose name starts with prefix is installed.
	 */
	public boolean isAnyOtherPackageInstaled(String ownPackage, String prefix);
	/**
	 * Shows a dialog; a null label leaves out that button, a null listener makes it just close.
	 */
	public void showQuestionBox(String title, String message, String positive, String negative, String neutral,
			ClickListener positiveListener, ClickListener negativeListener, ClickListener neutralListener);
	public void openGooglePlay(String pkg);
	public void openGooglePlayMoreGames();
	public void followTwitter();
	public void email(String subject);
}
