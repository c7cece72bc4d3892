/*
 * Builds and loads banner ad views through one shared static field. initBannerAd creates an AdView
 * for the given activity, size and unit ID and stores it in mAdView, and loadBannerAd loads
 * whatever mAdView then holds.
 */
package com.zalbenix.tw.displayphonestate.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdSet {
    private final static String TAG = AdSet.class.getName();
    /**
     * Overwritten by every initBannerAd call, so it always refers to the most recently built view.
     */
    public static AdView mAdView;

    //初始化Google廣告用物件
    public static AdView initBannerAd(Activity mActivity,AdSize mAdsizeKey,String iAdUnitIdKey){
        //初始化Google廣告用物件
        mAdView = new AdView(mActivity);
        //設定廣告大小
        mAdView.setAdSize(mAdsizeKey);
        //設定廣告單元ID
        mAdView.setAdUnitId(iAdUnitIdKey);
        return mAdView;
    }
    //掛載AdMod廣告
    public static void loadBannerAd(){
        //產生一個AdRequest.Builder來載入廣告
        AdRequest adRequest = new AdRequest.Builder().build();
        //開始載入廣告
        mAdView.loadAd(adRequest);
    }
}
