/*
 * Sends a blocking HTTP GET to a URL string and returns the response body as text. It returns an
 * empty string when the status is not 200 or when any step throws. getResultToServer sets
 * 30-second connect and read timeouts, reads the body only on HTTP 200, and closes the stream and
 * the connection in finally whatever the outcome.
 */
package com.zalbenix.tw.displayphonestate.api;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestServerConnection {
    private static final String TAG = RequestServerConnection.class.getName();

    /**
     * 當沒有設定request parameters時，可以使用此方法來發送Request
     */
    public static String getResultToServer(String reqUrl) {
        // 連線物件
        HttpURLConnection conn = null;
        // 暫存回應字串用的字串緩衝區物件
        StringBuilder buffer = new StringBuilder();
        // 暫存server response的物件
        InputStream is = null;

        try {
            // 建立url連線物件
            URL url = new URL(reqUrl);

            // 初始化HttpURLConnection物件
            conn = (HttpURLConnection) url.openConnection();

            // 因為是用Get+Json的方式Request
            // 所以把server配發資料的時間設長一點
            conn.setReadTimeout(30 * 1000);
            // 把Server連接時間設長一點
            conn.setConnectTimeout(30 * 1000);

            // Method為GET
            conn.setRequestMethod("GET");
            // 允許從連線讀取回應
            conn.setDoInput(true);
            // A GET sends no body; with output allowed, Android's connection would send a POST.
            conn.setDoOutput(false);

            // Header要描述RequestContentType，已傳送較大的JSON資料結構
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // Header參數
            conn.setRequestProperty("X-Requested-With", "XMLHttpRequest");


            conn.connect();

            // 取得回應碼
            int responseCode = conn.getResponseCode();
            // 記錄回應碼到Log
            Log.e(TAG, "[ResponseCode] --- [" + responseCode + "]");


            // Any other status, such as 404 or 204, skips the read and ends at the final return
            // with an empty buffer.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 建立BufferedInputStream
                is = new BufferedInputStream(conn.getInputStream());

                // 建立InputStreamReader
                InputStreamReader inputStreamReader = new InputStreamReader(is);

                // 取得BufferedReader捕捉
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                // readLine strips line endings, so a body made of the lines "a" and "b" comes back
                // as "ab".
                String line = "";

                // 把一行一行地內容先塞進buffer裡面
                while ((line = bufferedReader.readLine()) != null)
                    buffer.append(line);

                Log.e(TAG, buffer.toString());

                // The returned string is built before finally runs, so closing the stream there
                // does not change the result.
                return buffer.toString();
            }
        } catch (Exception e) {
            // 印出錯誤訊息
            Log.e(TAG, String.valueOf(e.getMessage()));
            // 清空回應資料
            buffer.delete(0, buffer.length());
            // 顯示錯誤堆疊
            e.printStackTrace();


        } finally {
            // A failure in close or disconnect is caught here, so it is only logged rather than
            // replacing the value being returned.
            try {
                // 只要response有傳回來就把回應資訊關閉
                if (is != null) {
                    is.close();
                }

                // 程式結束後，釋放所有資源
                if (conn != null) {
                    conn.disconnect();
                }

            } catch (Exception e) {
                // 顯示錯誤訊息
                Log.e(TAG, String.valueOf(e.getMessage()));
                // 尋找擲出錯誤的地點
                e.printStackTrace();
            }
        }
        // Reached after a non-200 status or after an exception; the catch clears any partly read
        // text, so both cases return an empty string.
        return buffer.toString();
    }
}
