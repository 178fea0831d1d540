// Stand-in for Play services' per-API connection: keeps the last failure reported to it.
package apimanager;

import app.model.ConnectionStatus;

import services.ServiceApi;

public final class ApiConnection {
    public final ApiManager manager;
    public final ServiceApi.ApiClient client;
    public ConnectionStatus failure = null;

    public ApiConnection(ApiManager manager, ServiceApi.ApiClient client) {
        this.manager = manager;
        this.client = client;
    }

    public final void onConnectionFailed(ConnectionStatus status, Exception error) {
        this.failure = status;
    }
}
