// Stands in for Firebase's FirebaseInstanceId: the listeners told of a new token.
package com.google.firebase.iid;

import java.util.ArrayList;
import java.util.List;

import iidinternal.FirebaseInstanceIdInternal;

public final class FirebaseInstanceId {
    public final List<FirebaseInstanceIdInternal.NewTokenListener> tokenListeners = new ArrayList<>();
}
