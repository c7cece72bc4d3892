/*
 * Runs fixed system commands and returns their output as one string, covering CPU details, network
 * connections, kernel messages, a single process snapshot, network interfaces and mounts. Each
 * public method builds a ProcessBuilder from its argument array and sets the shared working
 * directory. It merges stderr into stdout, reads the output in chunks of up to 1024 bytes and
 * appends each decoded chunk to the result. Exceptions are caught and only printed, so a caller
 * gets whatever was read before the failure, or an empty string. Every method except getCPUInfo
 * also logs each chunk at error level.
 */
package com.zalbenix.tw.displayphonestate.utils;

import android.util.Log;

import java.io.File;
import java.io.InputStream;

// =====================================
// 裝置資訊
// =====================================
public class DeviceInfoUtil {
    /**
     * Tag for the per-chunk Log.e calls in every method except getCPUInfo.
     */
    private static String TAG = "DeviceInfo";

    //工作目錄
    private static String strWorkDirectory="/system/bin/";
    //CPU資訊
    private static String[] strCPUInfoPath={"/system/bin/cat","/proc/cpuinfo"};
    //網路資訊
    private static String[] strNetStatInfoPath={"/system/bin/netstat"};
    //kernel message
    private static String[] strDmesgInfoPath={"/system/bin/dmesg"};
    //處理程序資訊
    private static String[] strProcessInfoPath={"/system/bin/top","-n","1"};
    //網路設定
    private static String[] strNetcfgInfoPath={"/system/bin/netcfg"};
    //掛載資訊
    private static String[] strMountInfoPath={"/system/bin/mount"};

    //CPU資訊
    public static String getCPUInfo(){
        // Stays empty if the working directory is null or the process cannot start; for example, a
        // device without the binary makes start() throw an IOException, which the catch swallows.
        String result = "";
        try {
            // 建立指令
            ProcessBuilder cmd = new ProcessBuilder(strCPUInfoPath);
            // 有工作目錄時才執行指令
            if (strWorkDirectory != null) {
                // The working directory does not choose the binary, because the first array
                // element is an absolute path. The merged error stream puts any message the
                // command prints to stderr into the returned text.
                cmd.directory(new File(strWorkDirectory));
                // 設定錯誤重新導向
                cmd.redirectErrorStream(true);
                // 開始執行指令
                Process process = cmd.start();
                // 取得指令輸出串流
                InputStream commandOutput = process.getInputStream();

                // 初始化內部資料快取
                byte[] fetchData = new byte[1024];
                // read returns the number of bytes it got, or -1 at end of stream, and it blocks
                // until the command writes more or closes its output. A 2500-byte output might
                // therefore arrive as chunks of 1024, 1024 and 452 bytes.
                int count;
                // 逐段讀取輸出
                while ((count = commandOutput.read(fetchData)) != -1)
                    result += new String(fetchData, 0, count);

                // 關閉串流
                commandOutput.close();
            }
        } catch (Exception e) {
            // 列印堆疊結果
            e.printStackTrace();
        }
        // 回覆指令輸出
        return result;
    }
    /**
     * Returns the netstat listing of network connections and sockets, logging each chunk as it
     * arrives.
     */
    public static String getNetStatInfo(){
        String result = "";
        try {
            // 建立指令
            ProcessBuilder cmd = new ProcessBuilder(strNetStatInfoPath);
            // 有工作目錄時才執行指令
            if (strWorkDirectory != null) {
                cmd.directory(new File(strWorkDirectory));
                // 設定錯誤重新導向
                cmd.redirectErrorStream(true);
                // 開始執行指令
                Process process = cmd.start();
                // 取得指令輸出串流
                InputStream commandOutput = process.getInputStream();

                // 初始化內部資料快取
                byte[] fetchData = new byte[1024];
                int count;
                // 逐段讀取輸出
                while ((count = commandOutput.read(fetchData)) != -1) {
                    // 輸出記錄到Log
                    Log.e(TAG, new String(fetchData, 0, count));
                    // Each chunk is logged before it is appended, so logcat shows the output in
                    // pieces of at most 1024 bytes rather than as one block.
                    result += new String(fetchData, 0, count);
                }

                // 關閉串流
                commandOutput.close();
            }
        } catch (Exception e) {
            // 列印堆疊結果
            e.printStackTrace();
        }
        // 回覆指令輸出
        return result;
    }
    /**
     * Returns the kernel message buffer as dmesg prints it. If the command is refused, its error
     * text comes back as the result because of the merged streams.
     */
    public static String getDmesgInfo(){
        String result = "";
        try {
            // 建立指令
            ProcessBuilder cmd = new ProcessBuilder(strDmesgInfoPath);
            // 有工作目錄時才執行指令
            if (strWorkDirectory != null) {
                cmd.directory(new File(strWorkDirectory));
                // 設定錯誤重新導向
                cmd.redirectErrorStream(true);
                // 開始執行指令
                Process process = cmd.start();
                // 取得指令輸出串流
                InputStream commandOutput = process.getInputStream();

                // 初始化內部資料快取
                byte[] fetchData = new byte[1024];
                int count;
                // 逐段讀取輸出
                while ((count = commandOutput.read(fetchData)) != -1) {
                    // 輸出記錄到Log
                    Log.e(TAG, new String(fetchData, 0, count));
                    result += new String(fetchData, 0, count);
                }

                // 關閉串流
                commandOutput.close();
            }
        } catch (Exception e) {
            // 列印堆疊結果
            e.printStackTrace();
        }
        // 回覆指令輸出
        return result;
    }
    /**
     * The "-n 1" arguments make top print a single snapshot and exit, which lets the read loop
     * reach end of stream; without them top keeps refreshing and the loop does not finish.
     */
    public static String getProcessInfo(){
        String result = "";
        try {
            // 建立指令
            ProcessBuilder cmd = new ProcessBuilder(strProcessInfoPath);
            // 有工作目錄時才執行指令
            if (strWorkDirectory != null) {
                cmd.directory(new File(strWorkDirectory));
                // 設定錯誤重新導向
                cmd.redirectErrorStream(true);
                // 開始執行指令
                Process process = cmd.start();
                // 取得指令輸出串流
                InputStream commandOutput = process.getInputStream();

                // 初始化內部資料快取
                byte[] fetchData = new byte[1024];
                int count;
                // 逐段讀取輸出
                while ((count = commandOutput.read(fetchData)) != -1) {
                    // 輸出記錄到Log
                    Log.e(TAG, new String(fetchData, 0, count));
                    result += new String(fetchData, 0, count);
                }

                // 關閉串流
                commandOutput.close();
            }
        } catch (Exception e) {
            // 列印堆疊結果
            e.printStackTrace();
        }
        // 回覆指令輸出
        return result;
    }
    /**
     * Returns netcfg's listing of network interfaces, using the same chunked read and logging as
     * the other commands.
     */
    public static String getNetConfInfo() {
        String result = "";
        try {
            // 建立指令
            ProcessBuilder cmd = new ProcessBuilder(strNetcfgInfoPath);
            // 有工作目錄時才執行指令
            if (strWorkDirectory != null) {
                cmd.directory(new File(strWorkDirectory));
                // 設定錯誤重新導向
                cmd.redirectErrorStream(true);
                // 開始執行指令
                Process process = cmd.start();
                // 取得指令輸出串流
                InputStream commandOutput = process.getInputStream();

                // 初始化內部資料快取
                byte[] fetchData = new byte[1024];
                int count;
                // 逐段讀取輸出
                while ((count = commandOutput.read(fetchData)) != -1) {
                    // 輸出記錄到Log
                    Log.e(TAG, new String(fetchData, 0, count));
                    result += new String(fetchData, 0, count);
                }

                // 關閉串流
                commandOutput.close();
            }
        } catch (Exception e) {
            // 列印堆疊結果
            e.printStackTrace();
        }
        // 回覆指令輸出
        return result;
    }
    /**
     * With no arguments mount lists the current mounts rather than mounting anything.
     */
    public static String getMountInfo() {
        String result = "";
        try {
            // 建立指令
            ProcessBuilder cmd = new ProcessBuilder(strMountInfoPath);
            // 有工作目錄時才執行指令
            if (strWorkDirectory != null) {
                cmd.directory(new File(strWorkDirectory));

                // 設定錯誤重新導向
                cmd.redirectErrorStream(true);
                // 開始執行指令
                Process process = cmd.start();
                // 取得指令輸出串流
                InputStream commandOutput = process.getInputStream();

                // 初始化內部資料快取
                byte[] fetchData = new byte[1024];
                int count;
                // 逐段讀取輸出
                while ((count = commandOutput.read(fetchData)) != -1) {
                    // 輸出記錄到Log
                    Log.e(TAG, new String(fetchData, 0, count));
                    result += new String(fetchData, 0, count);
                }

                // 關閉串流
                commandOutput.close();
            }
        } catch (Exception e) {
            // 列印堆疊結果
            e.printStackTrace();
        }
        // 回覆指令輸出
        return result;
    }
}
