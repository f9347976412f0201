/*
 * Tracks whether the LinkyDots offer has been made. It uses the native UI to test whether that
 * package is installed and the preferences manager to keep the asked flag across sessions.
 * InstallerState reports answers back through askedForInstall and askLater.
 */
package com.welsanix.blockconnect.installer;

import com.welsanix.blockconnect.application.Application;

public class Installer {
	public enum Game {
		LinkyDots,
	}
	
	private final Application app;
	private boolean askForInstall;
	private Game gameToInstall;
	/**
	 * Held only in memory, so it starts false for each new Installer.
	 */
	private boolean askedBetweenLevelsInThisSession;
	
	public Installer(Application app) {
	    this.app = app;
    }

	public boolean isLinkyDotsInstalled() {
		return app.getNativeUi().isPackageInstalled("com.welsanix.linkydots");
	}

	public void check() {
		askForInstall = false;

		if (isLinkyDotsInstalled()) {
			if (!app.getPreferencesManager().isInstallerLinkyDotsAsked()) {
				askedForInstall(Game.LinkyDots);
			}
		}
	}

	public void askedForInstall() {
		askedForInstall(gameToInstall);		
	}

	/**
	 * Clears the pending ask and, for LinkyDots, persists that the offer was made, which makes
	 * canShowButtonLinkyDots return false.
	 */
	public void askedForInstall(Game game) {
		askForInstall = false;
		if (game == Game.LinkyDots) {
			app.getPreferencesManager().rememberInstallerLinkyDotsAsked();
		}
	}

	public boolean shouldAskForInstall() {
	    return askForInstall;
    }

	public Game getGameToInstall() {
	    return gameToInstall;
    }

	public void askLater(Game game) {
		if (game == Game.LinkyDots) {
			app.getPreferencesManager().forgetInstallerLinkyDotsDate();
		}
	    
    }

	/**
	 * True only when the package is absent and the offer has not yet been recorded as asked.
	 */
	public boolean canShowButtonLinkyDots() {
		if (!isLinkyDotsInstalled() && !app.getPreferencesManager().isInstallerLinkyDotsAsked()) {
			return true;
		}
		return false;
	}

	public void setAskedBetweenLevelsInThisSession(boolean askedBetweenLevelsInThisSession) {
		this.askedBetweenLevelsInThisSession = askedBetweenLevelsInThisSession;
	    
    }

	public boolean isAskedBetweenLevelsInThisSession() {
	    return askedBetweenLevelsInThisSession;
    }
}
