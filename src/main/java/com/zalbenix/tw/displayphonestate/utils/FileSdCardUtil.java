/*
 * Saves a bitmap as a PNG file in a given directory on external storage, creating the directory if
 * needed. It does nothing when external storage is not mounted, and it reports failures only by
 * printing stack traces.
 */
package com.zalbenix.tw.displayphonestate.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileSdCardUtil {
    private static String TAG = "FileSdCardTools";

    /***
     * 儲存圖片到SD區塊檔案
     * @param bmp     圖片檔案
     * @param path    路徑
     * @param file    檔名
     */
    public static void saveImgToSdCard(Bitmap bmp, String path, String file){
        //在SD卡上儲存截圖
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            //查看SD卡上是否有路徑
            File f= new File(path);
            // mkdirs' result is not checked; if it fails, the stream constructor below throws and
            // the catch handles it.
            if(f.exists()==false){
                //建立路徑
                f.mkdirs();
            }
            //設定圖片路徑
            f= new File(path, file);
            FileOutputStream fos=null;
            try{
                // Opening the stream creates or truncates the file before compression, so a null
                // bitmap or a failed compress leaves an empty file behind.
                fos= new FileOutputStream(f);
                //圖片存入資料流中，成功時才寫出
                if (bmp != null && bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)){
                    fos.flush();
                }
            }catch(Exception e) {
                e.printStackTrace();
            }finally{
                try {
                    //關閉資料流
                    if (fos != null) {
                        // Runs in finally so the stream is closed on both the success and the
                        // failure path.
                        fos.close();
                    }
                }catch (IOException io){
                    io.printStackTrace();
                }
            }
        }
    }
}
