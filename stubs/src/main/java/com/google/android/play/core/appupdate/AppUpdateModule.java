// Stand-in for Play in-app update's module: provides the one update manager.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateModule {
    public AppUpdateManager manager;

    public AppUpdateModule(Context context) {
    }

    public final synchronized AppUpdateManager provideAppUpdateManager() {
        if (manager == null) {
            manager = new AppUpdateManager();
        }
        return manager;
    }
}
