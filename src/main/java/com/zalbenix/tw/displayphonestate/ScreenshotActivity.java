/*
 * Shows one saved screenshot and lets the user delete it. onCreate reads the directory and file
 * name from the launching intent's extras. initCell then binds the views, initGetAd fills the top
 * and bottom containers with banner ads, and initSet shows the path, decodes the image and wires
 * the Delete button. initCell must run first, because both later steps use the view fields it
 * sets. Delete removes the file if present, shows a toast with the outcome and closes the screen,
 * and the home arrow also closes it.
 */
package com.zalbenix.tw.displayphonestate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.zalbenix.tw.displayphonestate.ad.AdSet;
import com.zalbenix.tw.displayphonestate.utils.DeveloperKey;
import com.zalbenix.tw.displayphonestate.utils.ToastSetUtil;

import java.io.File;

public class ScreenshotActivity extends Activity {
    private final static String TAG = ScreenshotActivity.class.getName();

    private LinearLayout le_advertiseTop,le_advertiseBottom;//廣告介面
    private TextView tv_displayImgPath;//顯示SD卡圖片路徑
    private ImageView iv_displayImg;//顯示前景圖片
    private Button bt_shareImg;//功能按鈕：分享圖片
    private Button bt_deleteImg;//功能按鈕：刪除圖片
    /**
     * The screenshot file, built in initSet from strSavePhotoPath and strImgName and read again
     * later by the Delete listener.
     */
    private File file;

    private Uri uri;
    private String strSavePhotoPath,strImgName;//Photo保存路徑和圖片顯示名稱

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot);
        // Requires a theme with an action bar, since getActionBar() returns null otherwise; the up
        // arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Screen Shot");

        //取出傳入的參數
        Bundle bGetData = getIntent().getExtras();
        // Both extras are required: with no extras bundle getString is called on null, and a
        // missing key leaves the field null.
        strSavePhotoPath = bGetData.getString("strSavePhotoPath");
        strImgName = bGetData.getString("strImgName");
        //Init安排空間
        initCell();
        //Init取出Google廣告
        initGetAd();
        //Init設定
        initSet();
    }
    @Override public void onStart(){super.onStart();}
    @Override public void onResume(){super.onResume();}
    @Override public void onPause(){super.onPause();}
    @Override public void onStop(){super.onStop();}
    @Override public void onDestroy(){super.onDestroy();}

    /***Init初始化功能****************************************/
    private void initGetAd() {
        //AdMob廣告:頂部Banner廣告
        AdSet.mAdView = AdSet.initBannerAd(this,AdSize.BANNER,DeveloperKey.GOOGLE_AD_KEY_BANNER_TOP);
        AdSet.loadBannerAd();
        // Each view must be added before the next initBannerAd call replaces the shared
        // AdSet.mAdView, because loadBannerAd loads whichever view that field holds at the time.
        le_advertiseTop.addView(AdSet.mAdView);
        //AdMob廣告:底部Banner廣告
        AdSet.mAdView = AdSet.initBannerAd(this,AdSize.LARGE_BANNER,DeveloperKey.GOOGLE_AD_KEY_BANNER_BOTTOM);
        AdSet.loadBannerAd();
        le_advertiseBottom.addView(AdSet.mAdView);
    }

    //返回ActionBar上的按鈕事件
    @Override public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //Init安排空間
    private void initCell(){
        //Banner廣告空間
        le_advertiseTop = findViewById(R.id.le_advertiseTop);
        le_advertiseBottom = findViewById(R.id.le_advertiseBottom);
        //控制顯示圖片路徑空間
        tv_displayImgPath = findViewById(R.id.tv_displayImgPath);
        //控制顯示圖片空間
        iv_displayImg = findViewById(R.id.iv_displayImg);
        //Share的按鈕
        bt_shareImg = findViewById(R.id.bt_shareImg);
        //Delete的按鈕
        bt_deleteImg = findViewById(R.id.bt_deleteImg);
    }

    //Init設定
    private void initSet(){
        bt_shareImg.setText("Share");
        bt_deleteImg.setText("Delete");

        tv_displayImgPath.setTextColor(Color.BLACK);
        tv_displayImgPath.setTextSize(15);
        // The two strings are joined as given, so with strSavePhotoPath "/sdcard/Shots/" and
        // strImgName "a.png" the label shows "/sdcard/Shots/a.png" under its heading.
        tv_displayImgPath.setText("Screen shot path:\n"+strSavePhotoPath+strImgName);
        file = new File(strSavePhotoPath, strImgName);
        // decodeFile returns null when the file is missing or is not a decodable image, and
        // setImageBitmap(null) then shows no image.
        Bitmap mbitmap = BitmapFactory.decodeFile(file.toString());
        iv_displayImg.setImageBitmap(mbitmap);

        //刪除按鈕觸發事件
        bt_deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean deleted = false;
                // Deletion is tried only for an existing file; otherwise deleted stays false and
                // the toast reports "not deleted".
                if(file.exists()==true)
                    deleted = file.delete();

                ToastSetUtil.setToast(ScreenshotActivity.this, strSavePhotoPath + strImgName
                        + (deleted ? " deleted successfully" : " not deleted"));

                // The toast and finish run whether or not the file was deleted; no result is set
                // for the caller.
                finish();
            }
        });
    }
}
