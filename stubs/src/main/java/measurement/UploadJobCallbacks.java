// Stands in for the analytics job service's callbacks: the host hears that a job finished.
package measurement;

import android.app.job.JobParameters;

public interface UploadJobCallbacks {
    void onJobFinished(JobParameters params);
}
