/*
 * Checks DeviceMemoryInfo and DeviceInfoUtil under Robolectric. Their shell-command readers must
 * return a command's complete output exactly once, and their memory getters must give positive
 * figures that are bounded by the total.
 */
package com.zalbenix.tw.displayphonestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalbenix.tw.displayphonestate.utils.DeviceInfoUtil;
import com.zalbenix.tw.displayphonestate.utils.DeviceMemoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void commandReadersGiveTheWholeOutputOnce() throws Exception {
        StringBuilder text = new StringBuilder();
        // Builds at least 3000 characters of numbered lines. A reader that stops after one partial
        // read, or appends a chunk twice, would then give a different string.
        for (int line = 0; text.length() < 3000; line++) {
            text.append("line ").append(line).append('\n');
        }
        File file = File.createTempFile("meminfo", ".txt");
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        // The expected value is the file's exact text, trailing newline included, so the reader
        // must neither trim nor add line endings.
        assertEquals(text.toString(), DeviceMemoryInfo.run(new String[]{"/system/bin/cat", file.getPath()}, "/system/bin/"));

        // Runs mount directly to get the reference output. The comparison assumes the mount table
        // does not change between the two runs.
        Process mount = new ProcessBuilder("/system/bin/mount").start();
        String expected = new String(mount.getInputStream().readAllBytes());
        assertEquals(expected, DeviceInfoUtil.getMountInfo());
    }

    @Test
    public void heapSizesAreThisVmsFigures() {
        long total = DeviceMemoryInfo.getTotalMemorySize();
        assertTrue(total > 0);
        // Used and free are each read twice, so the two halves of a check may see different
        // values. Each read only has to lie in the range (0, total].
        assertTrue(DeviceMemoryInfo.getUsedMemorySize() > 0 && DeviceMemoryInfo.getUsedMemorySize() <= total);
        assertTrue(DeviceMemoryInfo.getFreeMemorySize() > 0 && DeviceMemoryInfo.getFreeMemorySize() <= total);
    }
}
