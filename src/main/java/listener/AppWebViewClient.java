/*
 * Connects MainActivity's web view to its loading UI. The progress bar appears when a page starts
 * and hides when it finishes, which also ends any pull-to-refresh spinner. Each link is checked
 * against the stored intentDomains text. A link whose host matches one of its words goes to an
 * ACTION_VIEW intent instead of the web view, and any other link loads in place.
 */
package listener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirazo.delivery.ui.Activity.MainActivity;

import util.PreferenceHelper;

/**
 * Shows the spinner while a page loads and opens links to the stored intentDomains outside the
 * app.
 */
public final class AppWebViewClient extends WebViewClient {
    public final Context context;
    public final MainActivity activity;

    public AppWebViewClient(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        // intentDomains holds the setting's body as text, so every host-like word in it counts.
        for (String domain : PreferenceHelper.getString("intentDomains").split("[^A-Za-z0-9.-]+")) {
            if (domain.equalsIgnoreCase(uri.getHost())) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                // Returning true keeps the web view from loading the link itself.
                return true;
            }
        }
        // Returning false lets the web view load the URL as usual.
        return false;
    }
}
