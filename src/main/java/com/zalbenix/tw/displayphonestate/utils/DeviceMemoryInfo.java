/*
 * Reports memory figures from three sources: the ActivityManager's system snapshot, the raw
 * /proc/meminfo text read through cat, and the Java runtime's heap counters. getMemoryInfo
 * combines a formatted snapshot with the meminfo text obtained through run, which executes any
 * command array and returns its merged output. getMemoryTotal and getMemoryFree pull single kB
 * fields out of meminfo through matchSystemFile and throw on any miss. The heap getters return
 * byte counts, or -1 if the Runtime call throws.
 */
package com.zalbenix.tw.displayphonestate.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.MatchResult;

public class DeviceMemoryInfo {
    private static StringBuffer buffer;
    /**
     * Matches a line such as "MemTotal:        3882184 kB" followed by a newline, capturing the
     * digits "3882184" as group 1; spaces around the colon are optional.
     */
    private static final String MEMTOTAL_PATTERN = "MemTotal[\\s]*:[\\s]*(\\d+)[\\s]*kB\n";
    private static final String MEMFREE_PATTERN = "MemFree[\\s]*:[\\s]*(\\d+)[\\s]*kB\n";

    public static String getMemoryInfo(Context context) {

        //顯示可用記憶格式
        StringBuffer sb = new StringBuffer();
        // This label appears twice, first before the kB figure and then before the MB figure.
        sb.append("\nTotal Available Memory :");

        // 裝置可用記憶體能力
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Fills info in place. availMem is in bytes, so ">> 10" divides by 1024 and ">> 20" by
        // 1048576, rounding down: 3221225472 bytes gives 3145728k and 3072M.
        am.getMemoryInfo(info);

        //可用記憶體(KB)
        sb.append(info.availMem >> 10).append("k");

        //顯示可用記憶格式
        sb.append("\nTotal Available Memory :");

        //可用記憶體(MB)
        sb.append(info.availMem >> 20).append("M");

        //顯示可用記憶格式
        sb.append("\nIn low memory situation:");

        // 系統是否處於低記憶體狀態
        sb.append(info.lowMemory);

        String fileName = "/proc/meminfo";
        String memInfo = null;
        try {
            // Uses the same cat approach as matchSystemFile but returns the whole file text
            // instead of one field.
            memInfo = run(new String[]{"/system/bin/cat", fileName}, "/system/bin/");

        } catch (IOException ex) {
            // 輸出異常錯誤
            Log.i("fetch_process_info", "ex=" + ex.toString());
        }
        //顯示回覆格式
        sb.append("\n\n");
        sb.append(memInfo);
        return sb.toString();
    }
    // 執行特定的指令，並夾帶工作目錄
    public static synchronized String run(String[] cmd, String workDirectory)
            throws IOException {
        // The method is synchronized on the class, so concurrent callers run one command at a
        // time. Each chunk is also printed to standard output, and a failure after start returns
        // the text read so far.
        String result = "";
        try {
            // 建立指令
            ProcessBuilder cmdProcess = new ProcessBuilder(cmd);
            // 設定工作目錄
            if (workDirectory != null)
                cmdProcess.directory(new File(workDirectory));

            // 設定錯誤重新導向
            cmdProcess.redirectErrorStream(true);
            // 開始執行指令
            Process process = cmdProcess.start();

            // 取得指令輸出串流
            InputStream commandOutput = process.getInputStream();

            // 初始化內部資料快取
            byte[] fetchData = new byte[1024];
            // Reading until -1 waits for the command to close its output, which normally happens
            // when it exits.
            int count;
            // 逐段讀取輸出
            while ((count = commandOutput.read(fetchData)) != -1) {
                // 列印讀到的輸出
                System.out.println(new String(fetchData, 0, count));
                // 累加輸出內容
                result += new String(fetchData, 0, count);
            }

            // 關閉串流
            commandOutput.close();
        } catch (Exception e) {
            // 列印堆疊結果
            e.printStackTrace();
        }

        // 回覆執行結果
        return result;
    }

    /**
     * 獲取JVM已使用的記憶體大小
     *
     * @return 返回JVM已使用的記憶體大小，單位是byte，失敗時為-1
     */
    public static long getUsedMemorySize() {
        long usedSize = -1;
        try {
            Runtime runtime = Runtime.getRuntime();
            // 獲取目前JVM尚未使用的記憶體
            long freeSize = runtime.freeMemory();
            // 獲取目前JVM已分配的記憶體
            long totalSize = runtime.totalMemory();
            // 計算已使用的記憶體
            usedSize = totalSize - freeSize;
        } catch (Exception e) {
            // 檢查並列出程式堆疊中的錯誤訊息
            e.printStackTrace();
        }
        // 回覆已使用記憶體
        return usedSize;
    }

    /**
     * 獲取JVM空閒記憶體大小
     *
     * @return 返回JVM空閒記憶體大小，單位是byte，失敗時為-1
     */
    public static long getFreeMemorySize() {
        // This is the unused part of the heap already reserved, not of the maximum the heap may
        // grow to.
        long freeSize = -1;
        try {
            // 獲取目前JVM尚未使用的記憶體
            freeSize = Runtime.getRuntime().freeMemory();
        } catch (Exception e) {
            // 檢查並列出程式堆疊中的錯誤訊息
            e.printStackTrace();
        }
        // 回覆空閒記憶體
        return freeSize;
    }

    /**
     * 獲取虛擬機分配記憶體大小
     *
     * @return 返回虛擬機已分配記憶體大小，單位是byte，失敗時為-1
     */
    public static long getTotalMemorySize() {
        // The reserved heap can grow or shrink between calls, so values from separate getters need
        // not add up exactly.
        long totalSize = -1;
        try {
            // 獲取目前JVM已分配的記憶體
            totalSize = Runtime.getRuntime().totalMemory();
        } catch (Exception e) {
            // 檢查並列出程式堆疊中的錯誤訊息
            e.printStackTrace();
        }
        // 回覆總記憶體
        return totalSize;
    }

    /**
     * 回覆在/proc/meminfo檔案中所記錄的記憶體大小
     *
     * @return 手機記憶體大小(kB)
     */
    public static int getMemoryTotal() throws Exception {
        // 讀取/proc/meminfo檔案內容
        MatchResult m = matchSystemFile("/proc/meminfo", MEMTOTAL_PATTERN, 1000);

        try {
            // group(1) holds the captured digits, for example 3882184 for a MemTotal line of that
            // value.
            if (m.groupCount() > 0) {
                // 回覆MemTotal數值
                return Integer.parseInt(m.group(1));
            } else {
                throw new Exception();
            }
        } catch (NumberFormatException ee) {
            // Because the pattern captures only digits, parseInt fails only when the value exceeds
            // 2147483647; that error is rethrown wrapped in a plain Exception.
            throw new Exception(ee);
        }
    }

    /**
     * 回覆在/proc/meminfo檔案中所記錄的可用記憶體大小
     *
     * @return 手機可用記憶體大小(kB)
     */
    public static int getMemoryFree() throws Exception {
        // 讀取/proc/meminfo檔案內容
        MatchResult m = matchSystemFile("/proc/meminfo", MEMFREE_PATTERN, 1000);
        try {
            if (m.groupCount() > 0) {
                // Same extraction as getMemoryTotal, applied to the MemFree line.
                return Integer.parseInt(m.group(1));
            } else {
                throw new Exception();
            }
        } catch (NumberFormatException ee) {
            throw new Exception(ee);
        }
    }


    /**
     * horizon is the Scanner horizon, a character count: only the first 1000 characters
     * of output are searched, and a field further down throws a plain Exception.
     */
    private static MatchResult matchSystemFile(String path, String expr, int horizon) throws Exception {
        // 以cat指令讀取檔案
        Process sh;
        try {
            // The path is passed straight to cat with no working directory set; a start failure is
            // rethrown wrapped.
            sh = new ProcessBuilder("/system/bin/cat", path).start();
        } catch (IOException ex) {
            throw new Exception(ex);
        }
        // 取得cat的輸出串流
        InputStream in = sh.getInputStream();

        // 以Scanner比對規則
        Scanner s = new Scanner(in);
        // 在指定字元範圍內尋找符合的字串
        boolean found = s.findWithinHorizon(expr, horizon) != null;
        // findWithinHorizon returns null on a miss; after a hit, s.match() returns the groups of
        // that same find.
        if (found) {
            return s.match();
        } else {
            throw new Exception();
        }
    }


    /**
     * Builds a fresh MemoryInfo and lets ActivityManager fill it, as getMemoryInfo does inline.
     */
    private ActivityManager.MemoryInfo getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi;
    }
}
