// Stand-in for Firebase Remote Config's RemoteConfigComponent (declared, never made).
package com.google.firebase.remoteconfig;

public final class RemoteConfigComponent {
}
