/*
 * Checks that CallAdapter turns a wrapped Retrofit call into the RxJava type chosen by its flags,
 * and that each type both runs the request and reports its outcome. Before each test a local HTTP
 * server starts on a loopback port, and after each test it stops. The adapt helper points a
 * Gson-backed Retrofit at that server, builds the adapter with at most one flag set and wraps the
 * call before adapting it, so every assertion makes a real request.
 */
package adapter;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import call.Call;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class CallAdapterTest {
    interface Api {
        @GET("{path}")
        retrofit2.Call<String> get(@Path("path") String path);
    }

    /**
     * Created again by startServer for every test and stopped by stopServer, so no server state
     * carries over between tests.
     */
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which adapt reads back through getAddress; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the path /ok gets 200, and any other path, such as /fail, gets 500. The
            // declared length 4 matches the four bytes of the quoted body, which Gson reads as the
            // string ok.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 500, 4);
            exchange.getResponseBody().write("\"ok\"".getBytes());
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The four booleans go to the last four constructor arguments in the same order; with all of
     * them false the adapter yields an Observable.
     */
    Object adapt(String path, boolean single, boolean completable, boolean observable, boolean deferred) {
        Api api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort())
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        return new CallAdapter<String>(String.class, true, false, single, completable, observable, deferred).adapt(new Call<>(api.get(path)));
    }

    @Test
    public void eachFlagSelectsAWrapperThatRunsTheCallAndDeliversItsOutcome() {
        assertEquals("ok", ((Observable<?>) adapt("ok", false, false, false, false)).blockingFirst());
        assertEquals("ok", ((Single<?>) adapt("ok", true, false, false, false)).blockingGet());
        ((Completable) adapt("ok", false, true, false, false)).blockingAwait();
        assertEquals("ok", ((Observable<?>) adapt("ok", false, false, true, false)).blockingFirst());
        assertEquals("ok", ((Maybe<?>) adapt("ok", false, false, false, true)).blockingGet());
        // For a failing request Completable.blockingGet returns the error instead of throwing it,
        // here an HttpException that carries the 500 status.
        assertEquals(500, ((HttpException) ((Completable) adapt("fail", false, true, false, false)).blockingGet()).code());
    }
}
