// Stands in for Play Core's asset-pack session records: sessions by id, the pack a bundle names.
package assetpacks;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SessionManager {
    public final Map<Integer, AssetPackSession> sessions = new HashMap<>();

    public static String packName(Bundle bundle) {
        ArrayList<String> names = bundle.getStringArrayList("pack_names");
        return names == null || names.isEmpty() ? "" : names.get(0);
    }
}
