/*
 * Shows a scrolling list of device identifiers, network addresses, CPU and memory figures and
 * battery readings, with one banner ad above the list and one in its footer. onCreate starts a
 * worker thread that fetches the external IP address and advertising ID, then posts a message
 * whose main-thread handler collects the other values into aryStrList, attaches the adapter and
 * registers a battery-changed receiver. Each battery broadcast clears and rebuilds that same list,
 * adds the battery rows and tells the adapter to redraw. Rows pair aryStrDevice titles with
 * aryStrList values by index, and each row's overflow popup shares or copies its value. The
 * options menu takes a screenshot or opens the store rating page.
 */
package com.zalbenix.tw.displayphonestate;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zalbenix.tw.displayphonestate.ad.AdSet;
import com.zalbenix.tw.displayphonestate.api.RequestServerConnection;
import com.zalbenix.tw.displayphonestate.constants.APIURLConstants;
import com.zalbenix.tw.displayphonestate.utils.DeviceInfoUtil;
import com.zalbenix.tw.displayphonestate.utils.DeviceMemoryInfo;
import com.zalbenix.tw.displayphonestate.utils.FileSdCardUtil;

import java.util.ArrayList;

public class MainActivity extends Activity
{
    /**
     * Log tag, the fully qualified class name.
     */
    private static final String TAG = MainActivity.class.getName();

    /**
     * Message code the worker thread sends to mHandler, which acts only on this what value.
     */
    private static final int DEFINE_GETIPADDRESS_NOTIFY = 0;

    /**
     * Index of the row whose overflow icon was last tapped; set in getView's click listener and
     * read by the popup's copy branch to choose the toast label.
     */
    private int numPos;
    private MenuItem item_share;
    private MenuItem item_copy;

    /**
     * Value text of that same row, used as the payload for both share and copy.
     */
    private String strShare;
    private LinearLayout le_advertiseTop;
    private LinearLayout le_advertiseBottom;
    /**
     * Inflated once in onCreate and attached in initGetStateFirst; it holds the bottom ad
     * container, so that banner sits after the last row.
     */
    private View footerView;

    private ListView lv_displayState;

    private DisplayStateAdapter displayStateAdapter;

    private String androidId;
    private String gsfIdKey;
    private String deviceId;
    private String imsi;
    /**
     * Written on GetIPAddressThread and left null if the request throws; the main thread reads it
     * only after that thread's message arrives, so the write has already happened.
     */
    private String externalIpAddress;
    private String macAddress;
    /**
     * Also written on the worker thread before its message is sent; null when the lookup throws.
     */
    private String advertisingId;
    private String btAddress;

    /**
     * The one list the adapter reads. GetDeviceIdCPUMemoryInfo appends 15 values and
     * GetBatteryInfo appends 7 more, giving 22 rows that line up with aryStrDevice.
     */
    private ArrayList<String> aryStrList;
    /**
     * Guards onDestroy so unregisterReceiver is not called when registration never happened.
     */
    private boolean isReceiverRegistered;

    /**
     * Row titles by position. getView reads aryStrDevice[position], so the value list must not
     * grow past these 22 entries, and their order must match the order values are appended and the
     * numPos cases in showPopupMenu.
     */
    private String[] aryStrDevice = {
            "Phone Type",
            "Google Service Framework\n" + "(GSF ID KEY)",
            "Android Device ID",
            "IMEI/MEID",
            "Subscriber ID",
            "Internal IP Address",
            "External IP Address",
            "MAC Address",
            "Open Advertising Id",
            "Hardware Serial",
            "Fingerprint(Uniquely Identifies)",
            "CPU Info",
            "Memory Information",
            "Memory Total",
            "Memory Free",
            "Battery Status",
            "Battery Health",
            "Battery Level",
            "Battery Plugged",
            "Battery Voltage",
            "Battery Temperature",
            "Battery Technology"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        le_advertiseTop = findViewById(R.id.le_advertiseTop);
        lv_displayState = findViewById(R.id.lv_displayState);
        // Inflated without a parent because addFooterView attaches it to the list later.
        footerView = getLayoutInflater().inflate(R.layout.activity_main_listview_footer, null);
        // The bottom ad container lives in the footer layout, not the activity layout, so it is
        // looked up through footerView.
        le_advertiseBottom = footerView.findViewById(R.id.le_advertiseBottom);

        // Created before the worker thread starts, so the handler and receiver always find a list
        // to fill.
        aryStrList = new ArrayList<>();

        // ====================================================================================================
        // 初始化AdMob廣告
        initGetAd();

        // 建立取得手機外部IP位址執行緒
        GetIPAddressThread getIPAddressThread = new GetIPAddressThread();
        // Network and advertising-ID lookups run off the main thread. Until the thread posts its
        // message, the list view has no adapter and shows nothing.
        getIPAddressThread.start();
        // ====================================================================================================
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered only once the worker thread's message has built the list.
        if (isReceiverRegistered)
            unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Adapter over the shared string list: the row count comes from the list, while the titles
     * come from aryStrDevice at the same index.
     */
    class DisplayStateAdapter extends BaseAdapter
    {

        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private ArrayList<String> mAryStrList;

        public DisplayStateAdapter(Context context, ArrayList<String> aryStrList)
        {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
            mAryStrList = aryStrList;
        }

        /**
         * Overload that swaps in a list before asking the base class to refresh; the receiver
         * passes in the same instance the adapter already holds.
         */
        public void notifyDataSetChanged(ArrayList<String> aryStrList)
        {
            mAryStrList = aryStrList;
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return mAryStrList.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the boxed position rather than the string, so callers that need the value
            // read the list directly.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;
            // A row is inflated only when there is no recycled view. The holder is stored as the
            // view's tag, so later binds skip findViewById.
            if (convertView == null)
            {
                convertView = mLayoutInflater.inflate(R.layout.activity_main_listview_item, null);
                viewHolder = new ViewHolder();

                viewHolder.le_item = convertView.findViewById(R.id.le_item);
                viewHolder.iv_overflow = convertView.findViewById(R.id.iv_overflow);
                viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
                viewHolder.tv_content = convertView.findViewById(R.id.tv_content);

                // 調整標題文字與粗體
                viewHolder.tv_title.setTextSize(18f);
                // Title size and bold are set only on inflate, because recycled rows keep them.
                viewHolder.tv_title.getPaint().setFakeBoldText(true);

                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final String string = mAryStrList.get(position);

            viewHolder.tv_title.setText(aryStrDevice[position]);
            viewHolder.tv_content.setText(string);

            // 隔列設定背景顏色
            if (position % 2 == 0)
            {
                // Even positions get list_plural and odd ones list_singular, so position 3 gets
                // list_singular. Both branches set a color, so a recycled row never keeps the
                // color of the row it showed before.
                viewHolder.le_item.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.list_plural));
            }
            else
            {
                viewHolder.le_item.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.list_singular));
            }

            // The listener is replaced on every bind, so the captured position and string belong
            // to the row now shown, not to the one the recycled view held earlier.
            viewHolder.iv_overflow.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    numPos = position;
                    strShare = string;
                    showPopupMenu(view);
                }
            });

            return convertView;
        }

        /**
         * Caches a row's four child views so rebinding avoids repeated lookups.
         */
        class ViewHolder
        {

            private LinearLayout le_item;
            private ImageView iv_overflow;
            private TextView tv_title;
            private TextView tv_content;
        }
    }

    /**
     * MobileAds.initialize runs on its own thread with an empty completion callback, and the
     * banners are built right away without waiting for it. AdSet.mAdView is one static field
     * reused for both banners, so the top banner must be added to its container before the field
     * is reassigned for the bottom one.
     */
    private void initGetAd()
    {
        // ====================================================================================================
        new Thread(
                () ->
                        MobileAds.initialize(this, new OnInitializationCompleteListener()
                {

                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus)
                    {

                    }
                }))
                .start();

        // 初始化加載 廣告橫幅父類
        AdSet.mAdView = AdSet.initBannerAd(MainActivity.this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
        // 載入廣告
        AdSet.loadBannerAd();
        // 加載廣告
        le_advertiseTop.addView(AdSet.mAdView);

        // 初始化加載 廣告橫幅父類
        AdSet.mAdView = AdSet.initBannerAd(MainActivity.this, AdSize.LARGE_BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ");
        // 載入廣告
        AdSet.loadBannerAd();
        // 加載廣告
        le_advertiseBottom.addView(AdSet.mAdView);
        // ====================================================================================================
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        getMenuInflater().inflate(R.menu.actionbar_menu, menu);

        // The share and copy items are looked up and kept, but this activity's own handler does
        // not act on them; the popup handles those ids.
        item_share = menu.findItem(R.id.item_share);
        item_copy = menu.findItem(R.id.item_copy);

        // Added in code with the literal id 1, which the switch in onOptionsItemSelected matches;
        // SHOW_AS_ACTION_ALWAYS keeps it in the action bar.
        MenuItem item1 = menu.add(Menu.NONE, 1, Menu.NONE, "Rating");
        item1.setIcon(R.drawable.icon_rating72x72);
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // R's ids are not final, so the screenshot item is compared here rather than in the switch.
        if (item.getItemId() == R.id.item_screenshot)
        {
            // 截取目前畫面
            View decorView = getWindow().getDecorView();
            // The bitmap is sized to the whole window decor, so it takes in the action bar as
            // well. At ARGB_8888 each pixel takes 4 bytes, so a 1080x2340 window needs 10,108,800
            // bytes.
            Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
            decorView.draw(new Canvas(bitmap));
            // The path ends in "/", so ScreenshotActivity's path text and its File agree.
            String strSavePhotoPath = getExternalFilesDir(null) + "/";
            // The millisecond timestamp gives each screenshot its own file name, so repeated
            // captures do not overwrite earlier ones.
            String strImgName = "screenshot_" + System.currentTimeMillis() + ".png";
            FileSdCardUtil.saveImgToSdCard(bitmap, strSavePhotoPath, strImgName);

            // 顯示截圖
            Intent intent = new Intent(MainActivity.this, ScreenshotActivity.class);
            // ScreenshotActivity receives the folder and the file name as two separate extras.
            intent.putExtra("strSavePhotoPath", strSavePhotoPath);
            intent.putExtra("strImgName", strImgName);
            startActivity(intent);
            return true;
        }

        switch (item.getItemId())
        {
            // Opens the store page for this app's own package name through ACTION_VIEW.
            case 1:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
                return true;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Queries the Google services content provider with "android_id" as the selection argument,
     * then reads column 1 of the first row as a decimal number and returns it in hex. For example,
     * "1234567890" parses to 1234567890, which becomes "499602d2". It returns null when there is
     * no cursor, no row or a parse failure, and it closes the cursor on every path.
     */
    private String getGsfId()
    {
        Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
        String ID_KEY = "android_id";
        String params[] = {ID_KEY};
        Cursor c = getContentResolver().query(URI, null, null, params, null);

        if (c == null || !c.moveToFirst())
        {
            if (c != null)
                c.close();
            return null;
        }
        try
        {

            // A null or non-numeric string makes parseLong throw; the catch below handles that,
            // and the method then returns null.
            return Long.toHexString(Long.parseLong(c.getString(1)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs after the return value has been computed, so the cursor is closed on success
            // too.
            c.close();
        }

        return null;
    }


    /**
     * Runs once, on the main thread, from the handler. It appends the 15 device values, attaches
     * the adapter and footer, then registers for ACTION_BATTERY_CHANGED. Because that broadcast is
     * sticky, the receiver is soon called with the current battery state and rebuilds the list
     * with the battery rows added.
     */
    private void initGetStateFirst()
    {
        Log.e(TAG, "--- initGetStateFirst() --- [Start]");

        // ==========================================================================================================
        // 取得各項資訊
        GetDeviceIdCPUMemoryInfo();

        // The adapter keeps this exact list object, which the receiver later clears and refills in
        // place.
        displayStateAdapter = new DisplayStateAdapter(MainActivity.this, aryStrList);
        lv_displayState.setAdapter(displayStateAdapter);
        lv_displayState.addFooterView(footerView);

        // ======================================================================================================
        // 註冊BroadcastReceiver監聽電量
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mBroadcastReceiver, intentFilter);
        // Set right after registration so onDestroy unregisters only what was registered.
        isReceiverRegistered = true;
        // ======================================================================================================
        // ==========================================================================================================

        Log.e(TAG, "--- initGetStateFirst() --- [End]");
    }

    /**
     * Re-reads the device values (the external IP and advertising ID come from fields and are not
     * fetched again), then appends the battery rows. It expects an empty list; otherwise values
     * would be appended after the old ones and run past the 22 titles.
     */
    private void initGetStateSecond(Intent intent)
    {
        Log.e(TAG, "--- initGetStateSecond() --- [Start]");

        // 取得各項資訊
        GetDeviceIdCPUMemoryInfo();

        // GetBatteryInfo returns the list it was given, so this assignment leaves the adapter's
        // reference unchanged.
        aryStrList = GetBatteryInfo(intent, aryStrList);

        Log.e(TAG, "--- initGetStateSecond() --- [End]");
    }

    // 廣播接收者
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        // Called on the main thread for every battery-changed broadcast, including the sticky one
        // delivered right after registration. Each call rebuilds the whole list from scratch.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.e(TAG, "--- BroadcastReceiver --- [Start]");

            // 清空陣列集合
            aryStrList.clear();

            // Must follow the clear above; that is what keeps the list at 22 entries instead of
            // growing with each broadcast.
            initGetStateSecond(intent);

            // Passes the same list instance, so this only triggers a redraw of the rows.
            displayStateAdapter.notifyDataSetChanged(aryStrList);

            Log.e(TAG, "--- BroadcastReceiver --- [End]");
        }
    };

    /**
     * Anchored to the tapped overflow icon. It relies on numPos and strShare, which the row
     * listener sets just before calling it. Ids other than share and copy return false, so they
     * are not consumed.
     */
    public void showPopupMenu(View view)
    {
        // View當前PopupMenu顯示的相對View的位置
        PopupMenu popupMenu = new PopupMenu(MainActivity.this, view);
        // menu的item點選事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                if (item.getItemId() == R.id.item_share)
                {
                    // 分享
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, strShare);
                    // The chooser lets the user pick any app that accepts plain text.
                    startActivity(Intent.createChooser(intent, "Share to..."));
                    return true;
                }
                else if (item.getItemId() == R.id.item_copy)
                {
                    // 複製至剪貼簿
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(
                            Context.CLIPBOARD_SERVICE);
                    // The android.text ClipboardManager stores the value as plain text.
                    clipboardManager.setText(strShare);

                    // numPos chooses the toast label. Cases 0 to 21 follow aryStrDevice order, so
                    // numPos 17 shows "Battery Level:" followed by the level. The default case
                    // shows nothing.
                    switch (numPos)
                    {
                        case 0:
                            Toast.makeText(MainActivity.this, "Phone Type:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            Toast.makeText(MainActivity.this, "Google Service Framework (GSF ID KEY):" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(MainActivity.this, "Android ID:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(MainActivity.this, "IMEI/MEID:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 4:
                            Toast.makeText(MainActivity.this, "Subscriber ID:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 5:
                            Toast.makeText(MainActivity.this, "Internal IP Address:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 6:
                            Toast.makeText(MainActivity.this, "External IP Address:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 7:
                            Toast.makeText(MainActivity.this, "MAC Address:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 8:
                            Toast.makeText(MainActivity.this, "Advertising Id:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 9:
                            Toast.makeText(MainActivity.this, "Hardware Serial:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 10:
                            Toast.makeText(MainActivity.this, "Fingerprint:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 11:
                            Toast.makeText(MainActivity.this, "CPU Info:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 12:
                            Toast.makeText(MainActivity.this, "Memory Information:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 13:
                            Toast.makeText(MainActivity.this, "Memory Total:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 14:
                            Toast.makeText(MainActivity.this, "Memory Free:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 15:
                            Toast.makeText(MainActivity.this, "Battery Status:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 16:
                            Toast.makeText(MainActivity.this, "Battery Health:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 17:
                            Toast.makeText(MainActivity.this, "Battery Level:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 18:
                            Toast.makeText(MainActivity.this, "Battery Plugged:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 19:
                            Toast.makeText(MainActivity.this, "Battery Voltage:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 20:
                            Toast.makeText(MainActivity.this, "Battery Temperature:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;
                        case 21:
                            Toast.makeText(MainActivity.this, "Battery Technology:" + strShare + " to clipboard", Toast.LENGTH_SHORT).show();
                            break;

                        default:
                            break;
                    }

                    return true;
                }

                return false;
            }
        });
        popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());

        popupMenu.show();
    }

    /**
     * Appends values in aryStrDevice order, indices 0 to 14. Null values are still added, so later
     * indices keep their places. The three memory values sit in one try block, so an exception
     * there leaves the list with fewer than 15 entries.
     */
    private void GetDeviceIdCPUMemoryInfo()
    {
        // 手機型號名稱
        String mobileModel = Build.BRAND + " " + Build.MODEL;
        // Brand and model are joined with a space; brand "X" and model "Y" give "X Y".
        aryStrList.add(mobileModel);

        // Google Service Framework (GSF ID KEY)
        gsfIdKey = getGsfId();
        // Null from getGsfId is added as-is, which keeps the Android ID at index 2.
        aryStrList.add(gsfIdKey);

        // 獲得Android Id
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        aryStrList.add(androidId);

        // 手機管理員物件
        TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        // 取得IMEI/MEID
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED)
        {
            // Without READ_PHONE_STATE, the row shows the permission check's int result as text
            // (PERMISSION_DENIED, "-1") instead of an ID.
            deviceId = String.valueOf(
                    checkSelfPermission(Manifest.permission.READ_PHONE_STATE));
        }
        else
        {
            deviceId = telephonyManager.getDeviceId();
        }
        aryStrList.add(deviceId);

        // 取得Subscriber ID
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED)
        {
            imsi = String.valueOf(
                    checkSelfPermission(Manifest.permission.READ_PHONE_STATE));
        }
        else
        {
            imsi = telephonyManager.getSubscriberId();
            if (imsi == null)
            {
                // With permission granted but no subscriber ID available, the row reads "Not
                // Found".
                imsi = "Not Found";
            }
        }
        aryStrList.add(imsi);

        // 取得手機IP位址
        WifiManager wifiManager =
                (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String internalIpAddress =
                Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        aryStrList.add(internalIpAddress);
        // Comes from the worker thread, and is null if its request failed.
        aryStrList.add(externalIpAddress);

        // 取得MAC位址
        macAddress = wifiManager.getConnectionInfo().getMacAddress();
        aryStrList.add(macAddress);

        // 取得Google Advertising Id
        aryStrList.add(advertisingId);

        // Build.SERIAL取得硬體序號
        String hardwareSerial = Build.SERIAL;
        aryStrList.add(hardwareSerial);

        // Build.FINGERPRINT取得硬體識別號碼
        String fingerprint = Build.FINGERPRINT;
        aryStrList.add(fingerprint);

        // 取得CPU Info
        String cpuInfo = DeviceInfoUtil.getCPUInfo();
        aryStrList.add(cpuInfo);

        try
        {
            // 取得記憶體資料
            String memoryInfo = DeviceMemoryInfo.getMemoryInfo(this);
            aryStrList.add(memoryInfo);

            // 取得記憶體總容量
            String memoryTotal = String.valueOf(DeviceMemoryInfo.getMemoryTotal());
            aryStrList.add(memoryTotal);

            // 取得記憶體可用容量
            String memoryFree = String.valueOf(DeviceMemoryInfo.getMemoryFree());
            aryStrList.add(memoryFree);
        }
        catch (Exception e)
        {
            // Prints the stack trace only; nothing is appended for any memory value that was not
            // reached.
            e.printStackTrace();
        }
    }

    /**
     * Reads the raw battery extras and appends 7 strings in title order, indices 15 to 21. For any
     * other action it appends nothing and returns the list unchanged. It always returns the same
     * list it was given.
     */
    private ArrayList<String> GetBatteryInfo(Intent intent, ArrayList<String> aryStrList)
    {
        if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED))
        {
            // 取得充電狀態
            int status = intent.getIntExtra("status", 0);
            // 取得電池健康資訊
            int health = intent.getIntExtra("health", 0);
            // 取得電池容量
            int level = intent.getIntExtra("level", 0);
            // 取得充電插座類型
            int plugged = intent.getIntExtra("plugged", 0);
            // 取得電池電壓
            int voltage = intent.getIntExtra("voltage", 0);
            // 取得電池溫度（單位為0.1°C）
            int temperatureTenths = intent.getIntExtra("temperature", 0);
            // Divides the tenths of a degree by 10.0, so a reading of 315 becomes 31.5 and is
            // shown as "31.5 °C".
            double temperature = temperatureTenths / 10.0;
            // 取得電池技術說明
            String technology = intent.getStringExtra("technology");

            // 判斷充電狀態
            String strStatus = "";
            // A status code that matches no case leaves the text as "".
            switch (status)
            {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    strStatus = "Charging";
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    strStatus = "Full";
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    strStatus = "Discharging";
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    strStatus = "Not Charging";
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    strStatus = "Unknown";
                    break;
            }

            // 判斷電池健康資訊
            String strHealth = "Unknown";
            // A code that matches no case gives "", while BATTERY_HEALTH_UNKNOWN gives "Unknown";
            // the over-voltage code is labelled "Voltage".
            switch (health)
            {
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    strHealth = "Good";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    strHealth = "Dead";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    strHealth = "Overheat";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    strHealth = "Voltage";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    strHealth = "Unspecified Failure";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    strHealth = "Unknown";
                    break;

                default:
                    strHealth = "";
                    break;
            }

            // 判斷充電插座類型
            String strPlugged = "";
            // Only AC and USB are named. A value of 0 (not plugged in) or any other power source
            // gives "".
            switch (plugged)
            {
                case BatteryManager.BATTERY_PLUGGED_AC:
                    strPlugged = "Plugged AC";
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                    strPlugged = "Plugged USB";
                    break;
                default:
                    strPlugged = "";
                    break;
            }

            // 充電狀態
            aryStrList.add(strStatus);

            // 電池健康資訊
            aryStrList.add(strHealth);

            // 電池容量
            aryStrList.add(String.valueOf(level));

            // 充電插座類型
            aryStrList.add(strPlugged);

            // 電池電壓
            aryStrList.add(voltage + " mV");

            // 電池溫度
            aryStrList.add(temperature + " °C");

            // 電池技術說明
            aryStrList.add(technology);
        }

        // The caller's list, now 7 entries longer when the action matched.
        return aryStrList;
    }

    /**
     * Runs two lookups in order, each in its own try, so a failure in the first does not stop the
     * second. The message is sent in every case, so the list gets built even when both values are
     * null.
     */
    class GetIPAddressThread extends Thread
    {
        @Override
        public void run()
        {
            super.run();

            // Any exception here, including one from trim, leaves externalIpAddress null.
            try
            {
                // 取得request data URL
                String requestStr = APIURLConstants.AMAZON_CHECKIP;
                // 透過伺服器連線並取得回傳字串
                externalIpAddress = RequestServerConnection.getResultToServer(requestStr).trim();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // ================================================================================
            // 取得Google Advertising Id
            AdvertisingIdClient.Info adInfo;
            try
            {
                // This call blocks and may not run on the main thread, which is why it runs here.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                advertisingId = adInfo.getId();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // ================================================================================

            Log.e(TAG, externalIpAddress);

            // Queues the message on mHandler's looper, so initGetStateFirst runs on the main
            // thread that owns the views.
            mHandler.obtainMessage(DEFINE_GETIPADDRESS_NOTIFY).sendToTarget();
        }

    }

    /**
     * Created with the no-argument constructor during field initialization, which runs on the main
     * thread when the activity is constructed, so it binds to the main looper.
     */
    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            // Only this message code is handled. The worker thread sends it once, so
            // initGetStateFirst runs once per activity.
            if (msg.what == DEFINE_GETIPADDRESS_NOTIFY)
            {
                // 初始化第一次取得相關資訊
                initGetStateFirst();
            }
        }
    };
}
