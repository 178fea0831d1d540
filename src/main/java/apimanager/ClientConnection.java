/*
 * Connection callbacks for one api client under an ApiManager, found in the manager's connections
 * by key. A binding result is posted to the manager's handler as a ConnectRunnable. A sign-in
 * failure disconnects the registered ApiConnection's client and reports the status to that
 * connection. The mutable service, scopes and inProgress fields are read by ConnectRunnable when
 * it decides whether to fetch the remote service.
 */
package apimanager;

import app.model.ConnectionStatus;

import common.AccountAccessor;
import common.BaseClient;
import common.Checks;

import services.ServiceApi;

import java.util.Set;

public final class ClientConnection implements BaseClient.ProgressCallbacks, SignInCallbacks {
    public final ApiManager manager;
    public AccountAccessor service = null;
    public Set scopes = null;
    public boolean inProgress = false;
    public final ServiceApi.ApiClient apiClient;
    public final ApiKey key;

    public ClientConnection(ApiManager manager, ServiceApi.ApiClient client, ApiKey key) {
        this.manager = manager;
        this.apiClient = client;
        this.key = key;
    }

    @Override
    public final void onReportServiceBinding(ConnectionStatus result) {
        this.manager.handler.post(new ConnectRunnable(this, result));
    }

    public final void onSignInFailed(ConnectionStatus status) {
        // A key with no registered connection makes this a no-op.
        ApiConnection connection = (ApiConnection) this.manager.connections.get(this.key);
        if (connection != null) {
            Checks.checkHandlerThread(connection.manager.handler);
            ServiceApi.ApiClient client = connection.client;
            client.disconnect("onSignInFailed for " + client.getClass().getName() + " with " + status);
            connection.onConnectionFailed(status, null);
        }
    }
}
