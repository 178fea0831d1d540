// Stand-in for Play services' LocationCallback: receives each LocationResult.
package o3;

import com.google.android.gms.location.LocationResult;

public abstract class a_2 {
    public abstract void a(LocationResult locationResult);
}
