/*
 * Runs a reported binding result for one ClientConnection. A success fetches the remote service
 * from the client. Any failure, including a SecurityException during that fetch, is passed to the
 * registered ApiConnection's onConnectionFailed.
 */
package apimanager;

import android.util.Log;

import app.model.ConnectionStatus;

import common.AccountAccessor;

import services.ServiceApi;

public final class ConnectRunnable implements Runnable {
    public final ClientConnection owner;
    public final ConnectionStatus connectionResult;

    public ConnectRunnable(ClientConnection owner, ConnectionStatus connectionResult) {
        this.owner = owner;
        this.connectionResult = connectionResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ClientConnection owner = this.owner;
        ApiConnection info = (ApiConnection) owner.manager.connections.get(owner.key);
        // The connection may have been removed since the result was posted; in that case the
        // result is dropped.
        if (info == null) {
            return;
        }
        ConnectionStatus result = this.connectionResult;
        if (result.isSuccess()) {
            ClientConnection connection = this.owner;
            connection.inProgress = true;
            // A client that needs sign-in fetches the service only when an account accessor is
            // already stored in service, using the stored scopes. Otherwise the method returns
            // without fetching anything or reporting a failure.
            if (connection.apiClient.requiresSignIn()) {
                if (connection.inProgress) {
                    AccountAccessor service = connection.service;
                    if (service != null) {
                        connection.apiClient.getRemoteService(service, connection.scopes);
                    }
                }
                return;
            }
            try {
                ServiceApi.ApiClient client = this.owner.apiClient;
                // Without sign-in, no account accessor is passed and the client's default scopes
                // are used.
                client.getRemoteService(null, client.getDefaultScopes());
                return;
            } catch (SecurityException e) {
                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                this.owner.apiClient.disconnect("Failed to get service from broker.");
                // DEVELOPER_ERROR is handed on so the failure path below handles it like any other
                // failed connect.
                result = new ConnectionStatus(ConnectionStatus.DEVELOPER_ERROR, null, null);
            }
        }
        info.onConnectionFailed(result, null);
    }
}
