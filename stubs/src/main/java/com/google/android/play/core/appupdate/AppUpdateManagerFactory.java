// Stand-in for Play in-app update's AppUpdateManagerFactory: component is the shared component.
package com.google.android.play.core.appupdate;

public final class AppUpdateManagerFactory {
    public static AppUpdateComponent component;
}
