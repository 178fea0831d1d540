// Stand-in for Play services' Api: a named API with its options and client types.
package services;

import java.util.Set;

import common.AccountAccessor;

public final class ServiceApi {
    public interface Options {
    }

    public interface ApiClient {
        boolean requiresSignIn();

        Set getDefaultScopes();

        void getRemoteService(AccountAccessor account, Set scopes);

        void disconnect(String reason);
    }

    public final String name;

    public ServiceApi(String name) {
        this.name = name;
    }
}
