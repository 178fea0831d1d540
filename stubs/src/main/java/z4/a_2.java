// Stand-in for Play in-app update's AppUpdateInfo: availability 1 none, 2 available, 3 update in progress.
package z4;

public final class a_2 {
    public final int availability;

    public a_2(int availability) {
        this.availability = availability;
    }

    /** Whether an update of the type (1 immediate, 0 flexible) can be started. */
    public final boolean allowed(int updateType) {
        return availability != 1;
    }
}
