// Stand-in for the support library's shared helper class; AsyncTaskRunnable uses it as a constructor marker type.
package android.support.v4.media;

public class b_2 {
}
