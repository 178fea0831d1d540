// Stands in for Play services' LifecycleCallback: a caller's subclass hears create (c), start (f),
// resume (d) and stop (g).
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class LifecycleCallback {
    public void c(Bundle savedState) {
    }

    public void f() {
    }

    public void d() {
    }

    public void g() {
    }
}
