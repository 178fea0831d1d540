// Stands in for the analytics engine's upload job task: the job service that hosts it.
package measurement;

public final class UploadJobTask {
    public final Object host;

    public UploadJobTask(Object host) {
        this.host = host;
    }
}
