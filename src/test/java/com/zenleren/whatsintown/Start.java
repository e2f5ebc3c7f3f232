/*
 * start() loops on intents: each is built into an activity through setup(), settled and printed,
 * and its shadow's next started intent becomes the next one. ShadowDialog and ShadowToast are
 * reset between screens, so each printout shows only that screen's own dialogs and toast.
 * HomeScreenTest and SplashTest reuse bindStore and settle.
 */
package com.zenleren.whatsintown;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.StoreBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in Robolectric, its host here (not a test; run it with -Dtest=Start): binds the
 * Play Store's billing stand-in, launches the manifest's launcher activity, lets its downloads
 * finish and follows the screens it opens, printing each one's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bindStore();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop stops at the first screen that starts no activity; of the activities a screen
        // starts, only the first is followed.
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName());
            settle();
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                System.out.print("dialog: " + texts(dialog.getWindow().getDecorView()));
            System.out.print(texts(activity.getWindow().getDecorView()));
            if (ShadowToast.getLatestToast() != null)
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowDialog.reset();
            ShadowToast.reset();
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Binds the billing stand-in to the intent that the app binds, as the Play Store would. */
    static void bindStore() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // When the app calls bindService with an intent equal to this one, with the same action
        // and package, Robolectric connects it to this service; being a Binder, the service is
        // itself the IBinder that the app's connection receives.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", StoreBillingService.class.getName()), new StoreBillingService(app));
    }

    /** Lets Splash's two tasks, one started by the other, finish and report back. */
    static void settle() throws InterruptedException {
        for (int task = 0; task < 2; task++) {
            CountDownLatch done = new CountDownLatch(1);
            // SERIAL_EXECUTOR runs one job at a time in order, so this countDown runs only after
            // the task queued before it; idling the main looper then runs what that task posted
            // back to the main thread.
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            // The result of await is ignored: after 30 seconds the loop moves on whether or not
            // the task has finished.
            done.await(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts that a view shows, a line each; an empty field shows its hint. */
    static String texts(View view) {
        // A view that is INVISIBLE or GONE contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Example: a layout holding a TextView "Kilbrook" and an empty EditText hinted "Town"
            // gives "Kilbrook\nTown\n".
            return (text.length() > 0 ? text.getText() : text.getHint()) + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }
}
