// Stand-in for the component builder's marker argument (always null).
package com.google.android.play.core.appupdate;

public final class ComponentBuilderMarker {
}
