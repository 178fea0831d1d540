/*
 * The two outcomes of an asynchronous check such as the licence lookup.
 */
package app.util2;

public interface ResultCallback {
    void onSuccess();

    void onError(String message);
}
