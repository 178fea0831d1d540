// Stand-in for Play services' base client of a Google API service: records the remote-service
// requests and disconnects made through it.
package common;

import java.util.Set;

import app.model.ConnectionStatus;
import services.ServiceApi;

public class BaseClient implements ServiceApi.ApiClient {
    public interface ProgressCallbacks {
        void onReportServiceBinding(ConnectionStatus result);
    }

    public final boolean signInRequired;
    public final Set defaultScopes;
    public AccountAccessor account = null;
    public Set requestedScopes = null;
    public String disconnectReason = null;

    public BaseClient(boolean signInRequired, Set defaultScopes) {
        this.signInRequired = signInRequired;
        this.defaultScopes = defaultScopes;
    }

    @Override
    public boolean requiresSignIn() {
        return signInRequired;
    }

    @Override
    public Set getDefaultScopes() {
        return defaultScopes;
    }

    /**
     * Only stores the account and scopes, where Play services' BaseGmsClient sends a service
     * request to the bound service.
     */
    @Override
    public void getRemoteService(AccountAccessor account, Set scopes) {
        this.account = account;
        this.requestedScopes = scopes;
    }

    @Override
    public void disconnect(String reason) {
        this.disconnectReason = reason;
    }
}
