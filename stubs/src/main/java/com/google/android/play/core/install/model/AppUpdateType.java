// Stand-in for Play Core's AppUpdateType: the immediate update the app asks for.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;
}
