/*
 * Robolectric tests of the home screen and the screens it opens: the launch counter, the rating
 * and quit dialogs, the fourteen category buttons and their intents, and the list, grid, pager and
 * help screens built from those intents. Each test seeds the stored launch count before starting
 * the home screen, and screens further on are built from the intent the home screen really
 * started.
 */
package com.nostra13.jiaming.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.playservive.manager.GetDataMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Extra key that carries the picture URIs from screen to screen.
     */
    static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";

    /**
     * Writes the count before setup, since the home screen reads and bumps it while starting.
     */
    private HomeActivity start(int useTimes) {
        GetDataMain.getInstance(RuntimeEnvironment.getApplication()).setUseTimes(useTimes);
        return Robolectric.setupActivity(HomeActivity.class);
    }

    /**
     * Returns the first view in the activity's content frame, which is the whole screen for
     * activities that set a single view; the cast to T is unchecked.
     */
    static <T extends View> T content(android.app.Activity activity) {
        return (T) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Clicks the child at that index in the buttons container and returns the next intent the
     * activity started, or null if none.
     */
    private Intent click(HomeActivity home, int button) {
        ((ViewGroup) home.findViewById(R.id.buttons)).getChildAt(button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startShowsTitlesAndButtonsAndCountsTheLaunch() {
        // Nine earlier launches: starting saves ten and, as asserted below, shows no dialog.
        HomeActivity home = start(9);
        // Children 2 and 3 of the action bar are its two titles; 0 and 1 are the up mark and the
        // home button.
        assertEquals("Home", ((TextView) home.actionBar.getChildAt(2)).getText().toString());
        assertEquals("Ringtones", ((TextView) home.actionBar.getChildAt(3)).getText().toString());
        assertEquals(14, ((ViewGroup) home.findViewById(R.id.buttons)).getChildCount());
        assertEquals(10, GetDataMain.getInstance(home).getUseTimes());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tenthLaunchAsksForARatingThatOpensTheMarket() {
        // Ten earlier launches: this start raises the rating dialog and saves eleven.
        HomeActivity home = start(10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.Invite_evaluation), shadowOf(dialog).getTitle().toString());
        assertEquals(home.getString(R.string.Invite_info), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-looper work so the dialog's click has started the market activity
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.nostra13.jiaming.ringtone", market.getDataString());
        assertEquals(11, GetDataMain.getInstance(home).getUseTimes());
    }

    @Test
    public void eachButtonOpensItsScreenWithItsExtras() {
        HomeActivity home = start(0);
        List<String> opened = new ArrayList<String>();
        // Every one of the fourteen buttons must start an activity with a non-empty IMAGES array;
        // each intent is summed up as class, type and name.
        for (int button = 0; button < 14; button++) {
            Intent intent = click(home, button);
            assertTrue(intent.getStringArrayExtra(IMAGES).length > 0);
            opened.add(intent.getComponent().getShortClassName() + " " + intent.getStringExtra("type")
                    + " " + intent.getStringExtra("name"));
        }
        // Several buttons share the message type, and the last three open the grid, pager and help
        // screens instead of a list.
        assertEquals(Arrays.asList(".ImageListActivity yueyu Cantonese", ".ImageListActivity popular Popular",
                ".ImageListActivity message Messages", ".ImageListActivity texiao Sound effects",
                ".ImageListActivity laughter Laughter", ".ImageListActivity dance Dance",
                ".ImageListActivity move Films", ".ImageListActivity dongman Anime",
                ".ImageListActivity message Alarms", ".ImageListActivity woman Women",
                ".ImageListActivity game Games", ".ImageGridActivity message Photos",
                ".ImagePagerActivity texiao Photo", ".AidActivity message Messages"), opened);
    }

    @Test
    public void backKeyAsksBeforeQuitting() {
        HomeActivity home = start(0);
        // The first back press only raises the quit dialog; its negative button must leave the
        // activity running, and the second dialog's positive button finishes it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.surequit), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void categoryListsItsRingtonesAndOpensTheRingtoneScreen() {
        // Button 1 is Popular; its list is built from the very intent the home screen started.
        Intent intent = click(start(0), 1);
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, intent).setup().get();
        assertEquals("Popular", list.getTitle().toString());
        AdapterView<?> rows = content(list);
        // The popular array holds three files, shown without their extension.
        assertEquals(3, rows.getCount());
        assertEquals("Morning Bell", rows.getItemAtPosition(0));
        assertEquals("Summer Hit", rows.getItemAtPosition(1));
        // Clicking row 1 must pass the full file name with "_jake_1", the type, position 1 and the
        // same picture array on to the ringtone screen.
        rows.performItemClick(null, 1, 1);
        Intent song = shadowOf(list).getNextStartedActivity();
        assertEquals(PathButtonActivity.class.getName(), song.getComponent().getClassName());
        assertEquals("Summer Hit.mp3_jake_1", song.getStringExtra("universalimageloader.SongName"));
        assertEquals("popular", song.getStringExtra("universalimageloader.SongType"));
        assertEquals(1, song.getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0));
        assertTrue(Arrays.equals(Constants.IMAGES, song.getStringArrayExtra(IMAGES)));
    }

    @Test
    public void photosPhotoAndHelpScreensShowTheirContent() {
        HomeActivity home = start(0);
        // Buttons 11, 12 and 13 open the grid, pager and help screens; each is built from its
        // intent and checked through its single content view.
        AdapterView<?> grid = content(Robolectric.buildActivity(ImageGridActivity.class, click(home, 11)).setup().get());
        assertEquals(Constants.IMAGES.length, grid.getCount());
        android.support.v4.view.ViewPager pager = content(
                Robolectric.buildActivity(ImagePagerActivity.class, click(home, 12)).setup().get());
        assertEquals(Constants.IMAGES.length, pager.getAdapter().getCount());
        TextView help = content(Robolectric.buildActivity(AidActivity.class, click(home, 13)).setup().get());
        assertEquals(home.getString(R.string.help_text), help.getText().toString());
    }
}
