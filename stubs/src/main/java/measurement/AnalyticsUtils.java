// Stands in for the analytics engine's utilities: a campaign from a referrer's utm parameters.
package measurement;

import android.net.Uri;
import android.os.Bundle;

public final class AnalyticsUtils {
    private static final String[][] CAMPAIGN_PARAMS = {{"utm_campaign", "campaign"}, {"utm_source", "source"},
            {"utm_medium", "medium"}, {"utm_term", "term"}, {"utm_content", "content"}, {"gclid", "gclid"}};

    /** The campaign's parameters, or null when the referrer defines none. */
    public Bundle parseCampaign(Uri uri) {
        Bundle campaign = new Bundle();
        for (String[] param : CAMPAIGN_PARAMS) {
            String value = uri.getQueryParameter(param[0]);
            if (value != null) {
                campaign.putString(param[1], value);
            }
        }
        return campaign.isEmpty() ? null : campaign;
    }
}
