// Stands in for Play services' OnSuccessListener: given a task's result.
package tasks;

public interface OnSuccessListener {
    void onTokenChanged(Object result);
}
