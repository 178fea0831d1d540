// Stands in for Play services' task source under a second name: a TaskCompletionSource.
package tasks;

public final class TaskSource extends TaskCompletionSource {
}
