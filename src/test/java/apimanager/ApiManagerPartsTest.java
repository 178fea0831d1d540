/*
 * Exercises the connection parts of ApiManager under Robolectric, with the manager on the main
 * looper, so posted work runs only when that looper is idled. ApiKey is checked for value
 * equality, and ResultHolder for releasing its pending result when finalized. ClientConnection is
 * checked for what follows a reported service binding: it either requests the remote service with
 * the client's scopes, or records a failure status and disconnects. The bind helper puts a fresh
 * ApiConnection under the one shared key before each report, so manager.connections.get(key) holds
 * the connection from the latest bind.
 */
package apimanager;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.os.Looper;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.ConnectionStatus;
import common.AccountAccessor;
import common.BaseClient;
import services.ServiceApi;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerPartsTest {
    final ApiManager manager = new ApiManager(Looper.getMainLooper());
    final ServiceApi api = new ServiceApi("drive");
    /**
     * The service and account parts are null, and every bind in this class uses this one key.
     */
    final ApiKey key = new ApiKey<>(api, null, null);
    final Set scopes = Set.of("files");

    @Test
    public void equalKeysGiveOneEntry() {
        Set<ApiKey> keys = new HashSet<>();
        keys.add(new ApiKey<>(api, null, "me"));
        // A separate String instance with the same text still counts as the same key, so the three
        // adds leave two entries.
        keys.add(new ApiKey<>(api, null, new String("me")));
        keys.add(new ApiKey<>(api, null, "you"));
        assertEquals(2, keys.size());
    }

    @Test
    public void collectedHolderReleasesTheResult() throws Throwable {
        boolean[] released = {false};
        BasePendingResult pending = new BasePendingResult();
        pending.result = (BasePendingResult.Releasable) () -> released[0] = true;
        // finalize is called directly, as the collector would call it, and must call release on
        // the held result.
        new ResultHolder(pending).finalize();
        assertTrue(released[0]);
    }

    ClientConnection bind(BaseClient client, int status) {
        // Replaces any earlier connection under the key, so a failure read afterwards belongs to
        // this bind.
        manager.connections.put(key, new ApiConnection(manager, client));
        ClientConnection connection = new ClientConnection(manager, client, key);
        connection.onReportServiceBinding(new ConnectionStatus(status, null, null));
        return connection;
    }

    @Test
    public void bindingRequestsTheServiceOnTheHandlerOnceSignedIn() {
        BaseClient client = new BaseClient(false, scopes);
        bind(client, 0);
        // Nothing is requested until the posted work runs on the main looper.
        assertNull(client.requestedScopes);
        idleMainLooper();
        assertSame(scopes, client.requestedScopes);
        // A sign-in client waits for the account.
        BaseClient signIn = new BaseClient(true, scopes);
        bind(signIn, 0);
        idleMainLooper();
        assertNull(signIn.requestedScopes);
        // The service and scopes are set after the binding report but before idling, so the posted
        // work reads them when it runs, not when it is posted; the earlier sign-in bind, without
        // them, requested nothing.
        ClientConnection connection = bind(signIn, 0);
        connection.service = new AccountAccessor() {
        };
        connection.scopes = scopes;
        idleMainLooper();
        assertSame(scopes, signIn.requestedScopes);
    }

    @Test
    public void failuresGoToTheFailurePath() {
        // A non-zero binding status, here 8, is stored unchanged as the connection's failure.
        bind(new BaseClient(false, scopes), 8);
        idleMainLooper();
        assertEquals(8, manager.connections.get(key).failure.statusCode);
        BaseClient refused = new BaseClient(false, scopes) {
            @Override
            public void getRemoteService(AccountAccessor account, Set scopes) {
                throw new SecurityException();
            }
        };
        bind(refused, 0);
        idleMainLooper();
        // A SecurityException from getRemoteService becomes failure status 10 and also disconnects
        // the client.
        assertEquals(10, manager.connections.get(key).failure.statusCode);
        assertNotNull(refused.disconnectReason);
        BaseClient client = new BaseClient(true, scopes);
        // A sign-in failure is handled at once, without idling the looper, and its status 4
        // becomes the failure.
        bind(client, 0).onSignInFailed(new ConnectionStatus(4, null, null));
        assertNotNull(client.disconnectReason);
        assertEquals(4, manager.connections.get(key).failure.statusCode);
    }
}
