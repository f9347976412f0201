/*
 * Decides when to show the rate prompt: ask() pushes AskForRateMenuState only once at least 20
 * levels are solved across all packs and no earlier ask is recorded.
 */
package com.welsanix.blockconnect.rateasker;

import com.welsanix.blockconnect.application.Application;
import com.welsanix.blockconnect.level.LevelPack;
import com.welsanix.blockconnect.menu.AskForRateMenuState;

public class RateAsker {
    private final Application application;
    private boolean canAskInThisSession;

    public RateAsker(Application application) {
        this.application = application;

        canAskInThisSession = !application.getPreferencesManager().isRateAsked();
    }

    private boolean isPlayerReady() {
        return application.getProgressManager().getSolvedLevels(LevelPack.getLevelPacks()) >= 20;
    }

    private void askForRate() {
        // Cleared first so a later ask() in the same session cannot prompt again.
        canAskInThisSession = false;
        application.getPreferencesManager().rememberRateAskedDate();
        application.pushState(new AskForRateMenuState(application));
    }

    public void ask() {
        if (canAskInThisSession && isPlayerReady()) {
            askForRate();
        }
    }
}
