/*
 * Checks the screenshot path. Selecting Screenshot in MainActivity saves the window as a PNG and
 * starts ScreenshotActivity with the file's folder and name as extras; that screen shows the path
 * and image, deletes the file and finishes on request. Each test builds ScreenshotActivity from
 * the intent MainActivity started, so the two activities share only those extras. External storage
 * counts as mounted only when a test sets it, and that alone decides whether a file is written.
 */
package com.zalbenix.tw.displayphonestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {

    @Rule
    public final ExternalResource checkip = new StartApp.CheckIp();

    @Test
    public void screenshotSavesTheWindowAndShowsIt() throws Exception {
        // Without this line nothing is saved, as the not-mounted test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = StartApp.showList();
        Intent shown = StartApp.selectScreenshot(activity);
        // The file path is rebuilt from the same two extras that ScreenshotActivity receives.
        File png = new File(shown.getStringExtra("strSavePhotoPath"), shown.getStringExtra("strImgName"));

        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        View window = activity.getWindow().getDecorView();
        // The saved bitmap has the decor view's size, so the whole window is captured, not just
        // the list.
        assertEquals(window.getWidth(), saved.getWidth());
        assertEquals(window.getHeight(), saved.getHeight());
        assertEquals(ScreenshotActivity.class.getName(), shown.getComponent().getClassName());

        ScreenshotActivity screen = Robolectric.buildActivity(ScreenshotActivity.class, shown).setup().get();
        assertEquals("Screen shot path:\n" + png.getPath(),
                ((TextView) screen.findViewById(R.id.tv_displayImgPath)).getText().toString());
        assertNotNull(shownImage(screen));
    }

    @Test
    public void withStorageNotMountedNoFileIsWrittenAndNoImageShows() throws Exception {
        Intent shown = StartApp.selectScreenshot(StartApp.showList());
        File png = new File(shown.getStringExtra("strSavePhotoPath"), shown.getStringExtra("strImgName"));
        // The intent still carries a folder and a name even though no file was written there.
        assertFalse(png.exists());

        ScreenshotActivity screen = Robolectric.buildActivity(ScreenshotActivity.class, shown).setup().get();
        assertNull(shownImage(screen));
    }

    @Test
    public void deleteRemovesTheFileAndUpFinishes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent shown = StartApp.selectScreenshot(StartApp.showList());
        File png = new File(shown.getStringExtra("strSavePhotoPath"), shown.getStringExtra("strImgName"));
        assertTrue(png.exists());

        ScreenshotActivity screen = Robolectric.buildActivity(ScreenshotActivity.class, shown).setup().get();
        screen.findViewById(R.id.bt_deleteImg).performClick();
        assertFalse(png.exists());
        // With a saved file at /x/a.png, for example, the toast reads "/x/a.png deleted
        // successfully".
        assertEquals(png.getPath() + " deleted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // A fresh screen from the same intent tests the Up action on its own, and it still sets up
        // after the file is gone.
        screen = Robolectric.buildActivity(ScreenshotActivity.class, shown).setup().get();
        // android.R.id.home is the action bar's Up item. A true result means the activity handled
        // it.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    /**
     * Throws if the view holds no drawable or a drawable that is not a bitmap. A null result
     * therefore means a bitmap drawable whose bitmap is null.
     */
    private static Bitmap shownImage(ScreenshotActivity screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_displayImg)).getDrawable()).getBitmap();
    }
}
