/* Part of the game's small engine library (com.welsanix.nebengine), written from its callers: NativeUi on Android (AlertDialog, PackageManager, intents). */
package com.welsanix.nebengine.nativeui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AndroidNativeUi implements NativeUi {
	
	private static final String PUBLISHER_NAME = "YOUR_PUBLISHER_NAME";
	private static final String TWITTER_ACCOUNT = "YOUR_TWITTER_ACCOUNT";
	private static final String CONTACT_EMAIL = "YOUR_CONTACT_EMAIL";
	
	private final Activity activity;

	public AndroidNativeUi(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isPackageInstalled(String pkg) {
		try {
			activity.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean isAnyOtherPackageInstaled(String ownPackage, String prefix) {
		for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
			if (info.packageName.startsWith(prefix) && !info.packageName.equals(ownPackage)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void showQuestionBox(final String title, final String message, final String positive, final String negative,
			final String neutral, final ClickListener positiveListener, final ClickListener negativeListener,
			final ClickListener neutralListener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(title);
				builder.setMessage(message);
				if (positive != null) {
					builder.setPositiveButton(positive, toDialogListener(positiveListener));
				}
				if (negative != null) {
					builder.setNegativeButton(negative, toDialogListener(negativeListener));
				}
				if (neutral != null) {
					builder.setNeutralButton(neutral, toDialogListener(neutralListener));
				}
				builder.show();
			}
		});
	}
	
	/**
	 * A null listener gives a button that just closes the dialog.
	 */
	private DialogInterface.OnClickListener toDialogListener(final ClickListener listener) {
		if (listener == null) {
			return null;
		}
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick();
			}
		};
	}

	@Override
	public void openGooglePlay(String pkg) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
	}

	@Override
	public void openGooglePlayMoreGames() {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + PUBLISHER_NAME)));
	}

	@Override
	public void followTwitter() {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + TWITTER_ACCOUNT)));
	}

	@Override
	public void email(String subject) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + CONTACT_EMAIL));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		activity.startActivity(intent);
	}
}
