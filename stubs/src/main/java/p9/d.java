// Stand-in for Retrofit's Callback: b on failure, d on a response.
package p9;

public interface d<T> {
    void b(b_2<T> call, Throwable t);

    void d(b_2<T> call, y<T> response);
}
