// Stand-in for Play in-app update's AppUpdateInfo: its update availability.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateInfo {
    private final int updateAvailability;

    public AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public final int updateAvailability() {
        return updateAvailability;
    }

    /** Whether an update of the type (AppUpdateType) can be started. */
    public final boolean isUpdateTypeAllowed(int updateType) {
        return updateAvailability != UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }
}
