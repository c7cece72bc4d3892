/*
 * Shows a short toast with the given text, centered on the screen and moved 50 pixels up by the
 * negative y offset.
 */
package com.zalbenix.tw.displayphonestate.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

public class ToastSetUtil {

    public static void setToast(Activity mActivity,String strTextValue){
        Toast t = Toast.makeText(mActivity, strTextValue, Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, -50);
        t.show();
    }
}
