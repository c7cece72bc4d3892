/*
 * Holds the shared Robolectric helpers that the other tests call, as well as the start run itself.
 * start first sets host state (mounted storage, a sticky battery intent, phone permission and ids,
 * an Android id, the Gservices provider), because MainActivity reads it when it builds its list.
 * It then launches, prints the rows, takes a screenshot and copies the PNG into target. showList
 * must come before rows, selectScreenshot or any lookup in the list, since the adapter appears
 * only after the main looper has run the worker's result.
 */
package com.zalbenix.tw.displayphonestate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gsf.GservicesProvider;
import com.zalbenix.tw.displayphonestate.constants.APIURLConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import checkip.CheckIpServer;

/**
 * The README's start command: Robolectric plays the host, launches MainActivity, prints each row
 * of its list, then takes a screenshot and shows it. Run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public final ExternalResource checkip = new CheckIp();

    @Test
    public void start() throws Exception {
        // The host's part: storage, the sticky battery state, the phone's ids and the services.
        Application application = RuntimeEnvironment.getApplication();
        // The screenshot file is written only with mounted storage. Without it, the copy at the
        // end fails because the file does not exist.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        application.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING,
                BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_PLUGGED_USB));
        grantPhoneState("358240051111110").setSubscriberId("310260000000000");
        // Sets the secure-settings Android id, which is a separate source from the android_id the
        // Gservices provider returns.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Registered under the authority the app queries, the same one as MainActivityTest's
        // GSERVICES.
        Robolectric.setupContentProvider(GservicesProvider.class, "com.google.android.gsf.gservices");

        // Launch the app from its launcher activity and print its list.
        MainActivity mainActivity = showList();
        for (String row : rows(mainActivity)) {
            System.out.println(row);
        }

        // Select Screenshot from the options menu, then open the screen that it starts.
        Intent shown = selectScreenshot(mainActivity);
        ScreenshotActivity screenshotActivity =
                Robolectric.buildActivity(ScreenshotActivity.class, shown).setup().get();
        System.out.println(((TextView) screenshotActivity.findViewById(R.id.tv_displayImgPath)).getText());
        // The same two extras that ScreenshotActivity reads give the saved file.
        File png = new File(shown.getStringExtra("strSavePhotoPath"), shown.getStringExtra("strImgName"));
        System.out.println("Screenshot size: " + png.length() + " bytes");
        // target is resolved against the working directory and must already exist, since
        // Files.copy creates no parent folders. REPLACE_EXISTING lets repeated runs overwrite the
        // last image.
        Files.copy(png.toPath(), Paths.get("target", "screenshot.png"), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Runs the checkip stand-in at the app's setting around each test. */
    static class CheckIp extends ExternalResource {
        @Override
        protected void before() throws Exception {
            // Uses the app's own checkip URL, so the server listens on the port the app will
            // request.
            CheckIpServer.start(APIURLConstants.AMAZON_CHECKIP);
        }

        @Override
        protected void after() {
            // Stop does nothing on a server that is already stopped, so a test may stop it early.
            CheckIpServer.stop();
        }
    }

    /** Grants READ_PHONE_STATE and sets the phone's IMEI; gives the telephony shadow for more. */
    static ShadowTelephonyManager grantPhoneState(String deviceId) {
        Application application = RuntimeEnvironment.getApplication();
        // Without this grant the activity's phone rows read -1.
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // This is the shadow of the application's own TelephonyManager, so ids set on it are what
        // the activity reads. Callers may go on to set a subscriber id.
        ShadowTelephonyManager telephony = shadowOf(application.getSystemService(TelephonyManager.class));
        telephony.setDeviceId(deviceId);
        return telephony;
    }

    /** A battery-changed intent with the given codes, level 80, 4012 mV, 32.5 °C and Li-ion. */
    static Intent battery(int status, int health, int plugged) {
        // The keys are the string values of BatteryManager's EXTRA_ constants. Temperature is in
        // tenths of a degree, so 325 shows as 32.5 °C, and with no scale extra the level row shows
        // the raw 80.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", status).putExtra("health", health)
                .putExtra("level", 80).putExtra("plugged", plugged).putExtra("voltage", 4012)
                .putExtra("temperature", 325).putExtra("technology", "Li-ion");
    }

    /** Launches MainActivity and waits until its worker thread has shown the list. */
    static MainActivity showList() throws InterruptedException {
        // setup runs create, start and resume before the wait begins.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_displayState);
        // Polls for up to 60 s. The list is filled from a worker thread, and its result reaches
        // the ListView only when the main looper runs, hence the idle on each pass. After the
        // deadline the activity is returned anyway, and rows then gives an empty list.
        long deadline = System.currentTimeMillis() + 60_000;
        while (list.getAdapter() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Selects Screenshot from MainActivity's options menu; gives the intent that it starts. */
    static Intent selectScreenshot(MainActivity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The screenshot is taken inside onOptionsItemSelected itself, so the file exists when
        // this returns, given mounted storage.
        activity.onOptionsItemSelected(menu.findItem(R.id.item_screenshot));
        // getNextStartedActivity removes the intent it returns, so a second call would not give
        // the same intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list's rows as "title: content", footer left out. */
    static List<String> rows(MainActivity activity) {
        ListView list = activity.findViewById(R.id.lv_displayState);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // A null adapter, as after a timed-out showList, gives an empty list. Footer views sit at
        // the end of the adapter, so subtracting their count leaves only the data rows.
        for (int i = 0; adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // A fresh view is built for each position with no recycled view, so the text comes
            // from the adapter's data, not from what is on screen.
            View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_content)).getText());
        }
        return rows;
    }
}
