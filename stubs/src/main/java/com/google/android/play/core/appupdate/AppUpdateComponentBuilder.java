// Stand-in for the injection component builder Play in-app update uses: module is the module.
package com.google.android.play.core.appupdate;

public final class AppUpdateComponentBuilder {
    public AppUpdateModule module;

    public AppUpdateComponentBuilder(ComponentBuilderMarker ignored) {
    }
}
