// Stands in for Play services' Continuation: work run on a task's outcome.
package tasks;

public interface Continuation {
    Object handleResult(Task task);
}
