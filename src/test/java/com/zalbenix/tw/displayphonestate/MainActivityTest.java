package com.zalbenix.tw.displayphonestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.google.android.gms.ads.AdView;
import com.google.android.gsf.GservicesProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import checkip.CheckIpServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the authority the app queries for the GSF id. The stub provider is registered under
     * it, so the test and the app read the same row.
     */
    private static final String GSERVICES = "com.google.android.gsf.gservices";
    private final Application application = RuntimeEnvironment.getApplication();

    @Rule
    public final ExternalResource checkip = new StartApp.CheckIp();

    @Test
    public void firstDisplayListsTheDeviceRowsBetweenTwoBanners() throws Exception {
        Robolectric.setupContentProvider(GservicesProvider.class, GSERVICES);
        MainActivity activity = StartApp.showList();
        List<String> rows = StartApp.rows(activity);

        // There are fifteen rows when no battery intent is sticky. The seven battery rows appear
        // only once a battery state is known, as the 22-row test shows.
        assertEquals(15, rows.size());
        assertEquals("Phone Type: " + Build.BRAND + " " + Build.MODEL, rows.get(0));
        // Queries the same provider as the app, with selection argument android_id. The stub
        // answers one (key, value) row, so column 1 holds the decimal id.
        Cursor gservices = application.getContentResolver().query(
                Uri.parse("content://" + GSERVICES), null, null, new String[]{"android_id"}, null);
        gservices.moveToFirst();
        // The row shows the id in hex, so a stored value of 255 would appear as ff.
        assertTrue(rows.get(1).endsWith("(GSF ID KEY): " + Long.toHexString(Long.parseLong(gservices.getString(1)))));
        // Without READ_PHONE_STATE granted, both the IMEI row and the subscriber row read -1.
        assertEquals("IMEI/MEID: -1", rows.get(3));
        assertEquals("Subscriber ID: -1", rows.get(4));
        assertEquals("External IP Address: 127.0.0.1", rows.get(6));
        // The stub advertising id is a random UUID, so only its 36-character shape is checked.
        assertTrue(rows.get(8), rows.get(8).matches("Open Advertising Id: [0-9a-f-]{36}"));
        // Figures such as "cpu MHz" may move between two reads of /proc/cpuinfo.
        assertEquals(("CPU Info: " + Files.readString(Paths.get("/proc/cpuinfo"))).replaceAll("[\\d.]+", "0"),
                rows.get(11).replaceAll("[\\d.]+", "0"));
        // Only checks that a MemTotal line follows a line break, because the meminfo figures
        // change between reads.
        assertTrue(rows.get(12).contains("\nMemTotal:"));
        // Memory figures must be positive whole numbers with no leading zero and no unit.
        assertTrue(rows.get(13), rows.get(13).matches("Memory Total: [1-9][0-9]*"));
        assertTrue(rows.get(14), rows.get(14).matches("Memory Free: [1-9][0-9]*"));

        ListView list = activity.findViewById(R.id.lv_displayState);
        ListAdapter adapter = list.getAdapter();
        // The footer is the adapter's last item and holds the bottom banner. The top banner sits
        // in a layout outside the list.
        ViewGroup footer = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, list);
        assertTrue(((ViewGroup) activity.findViewById(R.id.le_advertiseTop)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) footer.findViewById(R.id.le_advertiseBottom)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void withReadPhoneStateTheTelephonyIdsShow() throws Exception {
        // Grants the permission and sets both ids before launch, so the first list already shows
        // them.
        ShadowTelephonyManager telephony = StartApp.grantPhoneState("358240051111110");
        telephony.setSubscriberId("310260000000000");
        MainActivity activity = StartApp.showList();
        List<String> rows = StartApp.rows(activity);
        assertEquals("IMEI/MEID: 358240051111110", rows.get(3));
        assertEquals("Subscriber ID: 310260000000000", rows.get(4));

        // A rebuild with no subscriber id names it as not found.
        telephony.setSubscriberId(null);
        // A plain, non-sticky battery broadcast is enough to rebuild the list. Idling the main
        // looper delivers it.
        application.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A missing subscriber id reads Not Found, unlike the -1 shown when the permission is
        // missing.
        assertEquals("Subscriber ID: Not Found", StartApp.rows(activity).get(4));
    }

    @Test
    public void withoutGservicesOrCheckipTheirRowsAreEmpty() throws Exception {
        // Stopping the server before launch makes the IP request fail. The rule's after() then
        // finds nothing to stop.
        CheckIpServer.stop();
        // No Gservices provider is registered in this test, so the GSF lookup also comes back
        // empty.
        List<String> rows = StartApp.rows(StartApp.showList());
        // The count stays 15 because a failed lookup leaves its row in place with empty content
        // instead of dropping it.
        assertEquals(15, rows.size());
        assertTrue(rows.get(1), rows.get(1).endsWith("(GSF ID KEY): "));
        assertEquals("External IP Address: ", rows.get(6));
    }

    @Test
    public void closingBeforeTheListShowsDoesNotCrash() {
        // Destroys the activity straight after create, before its worker thread can fill the list.
        // The test passes as long as nothing throws.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
    }

    @Test
    public void eachBatteryChangeRebuildsTheListWithBatteryRows() throws Exception {
        // Sticky, so the activity receives this state as soon as it registers for battery changes
        // at launch.
        application.sendStickyBroadcast(StartApp.battery(BatteryManager.BATTERY_STATUS_CHARGING,
                BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_PLUGGED_USB));
        MainActivity activity = StartApp.showList();
        List<String> rows = StartApp.rows(activity);
        // The 15 device rows come first, followed by 7 battery rows.
        assertEquals(22, rows.size());
        assertEquals("Phone Type: " + Build.BRAND + " " + Build.MODEL, rows.get(0));
        // Values come from StartApp.battery. The temperature extra 325 is in tenths of a degree
        // and shows as 32.5 °C, while voltage 4012 and level 80 show unchanged.
        assertEquals(List.of("Battery Status: Charging", "Battery Health: Good", "Battery Level: 80",
                "Battery Plugged: Plugged USB", "Battery Voltage: 4012 mV", "Battery Temperature: 32.5 °C",
                "Battery Technology: Li-ion"), rows.subList(15, 22));

        // A second change replaces the battery rows rather than appending to them, so the count
        // stays 22.
        application.sendBroadcast(StartApp.battery(BatteryManager.BATTERY_STATUS_DISCHARGING,
                BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
        rows = StartApp.rows(activity);
        assertEquals(22, rows.size());
        // Only the four rows this change alters are compared. Level, voltage, temperature and
        // technology are the same as before.
        assertEquals(List.of("Battery Status: Discharging", "Battery Health: Overheat", "Battery Level: 80",
                "Battery Plugged: Plugged AC"), rows.subList(15, 19));
    }

    @Test
    public void popupShareSendsTheRowText() throws Exception {
        MainActivity activity = StartApp.showList();
        clickPopupItem(activity, 0, R.id.item_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the content of row 0 is shared, without its "Phone Type" title.
        assertEquals(Build.BRAND + " " + Build.MODEL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void popupCopyPutsTheRowTextOnTheClipboard() throws Exception {
        // The grant gives row 3 a real IMEI to copy instead of -1.
        StartApp.grantPhoneState("358240051111110");
        MainActivity activity = StartApp.showList();
        clickPopupItem(activity, 3, R.id.item_copy);

        ClipboardManager clipboard = application.getSystemService(ClipboardManager.class);
        // The clipboard gets only the content. The toast joins title and content with a colon and
        // no space, then adds " to clipboard".
        assertEquals("358240051111110", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("IMEI/MEID:358240051111110 to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingOpensTheStorePageOfThisPackage() throws Exception {
        MainActivity activity = StartApp.showList();
        // A RoboMenu stands in for the real options menu, so onCreateOptionsMenu can fill it and
        // items can be looked up.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The rating item is looked up by the plain id 1, not a resource id, so it must match the
        // id onCreateOptionsMenu gives that item.
        activity.onOptionsItemSelected(menu.findItem(1));

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The store link's id parameter is this app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.zalbenix.tw.displayphonestate",
                view.getDataString());
    }

    /**
     * Opens the overflow popup of a list row and clicks one of its items by id. getChildAt counts
     * only visible children, so the position is shifted by the first visible position, and the row
     * must be on screen. Calling the listener from the popup shadow directly stands in for a tap
     * on the item.
     */
    private static void clickPopupItem(MainActivity activity, int row, int itemId) {
        ListView list = activity.findViewById(R.id.lv_displayState);
        list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.iv_overflow).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }
}
