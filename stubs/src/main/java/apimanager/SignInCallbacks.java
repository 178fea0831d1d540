// Stand-in for Play services' sign-in callbacks of a client connection.
package apimanager;

import app.model.ConnectionStatus;

public interface SignInCallbacks {
    void onSignInFailed(ConnectionStatus status);
}
