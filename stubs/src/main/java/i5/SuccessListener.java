// Stand-in for Play services' OnSuccessListener.
package i5;

public interface SuccessListener<T> {
    void onSuccess(T result);
}
