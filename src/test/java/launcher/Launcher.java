/*
 * Walks the app from its launcher activity through at most five screens. Each screen is built from
 * the intent that started it, and the main looper is pumped for about 3 s. The test then prints
 * the visible texts, buttons, WebView URLs, shown dialogs and the latest toast, and draws
 * everything into target/screen-N.png. The next screen is whatever that activity started. The walk
 * ends at five screens, when nothing was started, or when the started intent names no component;
 * an intent from the last two cases is printed as started outside the app.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import standin.Backend;
import standin.LicenceServer;

/**
 * The README's start: runs the app under Robolectric from its launcher, as a phone would, with the
 * licence-server and backend stand-ins on this machine, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        LicenceServer.start();
        Backend.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Of the activities matching MAIN and LAUNCHER in the app's own package, the first one is
        // taken.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        for (int screen = 1; intent != null && intent.getComponent() != null && screen <= 5; screen++) {
            // The activity class is loaded by name from the component, so any screen of the app
            // can be built with the intent that started it.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            for (int i = 0; i < 30; i++) { // answers from the stand-ins come from other threads
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("=== Screen " + screen + ": " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
            View root = activity.getWindow().getDecorView();
            print(root);
            // The bitmap is sized from the laid-out decor view; the NATIVE graphics mode on the
            // class is what gives real pixels when it is drawn.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (!dialog.isShowing()) continue;
                View window = dialog.getWindow().getDecorView();
                System.out.println("  Dialog:");
                print(window);
                // A dialog is drawn centred over the screen. For example, a 1080-pixel-wide screen
                // and a 900-pixel-wide dialog window give an x shift of 90.
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
            }
            if (ShadowToast.getLatestToast() != null) System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
            try (FileOutputStream out = new FileOutputStream("target/screen-" + screen + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  Screenshot: target/screen-" + screen + ".png");
            // The next intent may be implicit, in which case it has no component and the loop
            // stops.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (intent != null) System.out.println("Started outside the app: " + intent);
        LicenceServer.stop();
    }

    private static void print(View view) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Button is tested before TextView because Button is a TextView, so a button is printed
        // once, in brackets. Other TextViews are printed only when they hold text.
        if (view instanceof Button) System.out.println("  [" + ((Button) view).getText() + "]");
        else if (view instanceof TextView && ((TextView) view).length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof WebView) System.out.println("  WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
