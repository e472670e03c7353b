/*
 * Robolectric tests of the ringtone screen, opened as a user would by clicking row 1 of the
 * popular list and setting up the resulting intent. A temporary folder acts as the cloud store
 * with the tone under messages/popular, and the screen is expected to copy it to ringtone/ on
 * external storage and start playing. Tests read the shared player through reflection to check its
 * real state, and a fake media provider decides whether setting a tone gets a row.
 */
package com.nostra13.jiaming.ringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.playservive.manager.MusicPlayerManage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PathButtonActivityTest {
    /**
     * Content of the tone file; every copy is compared against it byte for byte.
     */
    private static final byte[] TONE = {1, 2, 3, 4};
    /**
     * A fresh folder per test, so each starts with its own store.
     */
    @Rule
    public TemporaryFolder store = new TemporaryFolder();
    private ActivityController<PathButtonActivity> controller;
    private PathButtonActivity screen;
    private File song;
    private File object;

    @Before
    public void openSummerHitFromThePopularList() throws Exception {
        // Laid out as the store folder expects for the popular type's "Summer Hit.mp3".
        object = new File(store.getRoot(), "messages/popular/Summer Hit.mp3");
        object.getParentFile().mkdirs();
        Files.write(object.toPath(), TONE);
        // Points the store at the temporary folder; this must happen before the screen starts.
        System.setProperty("bcs.root", store.getRoot().getPath());
        // Every source reports a 60000 ms length and no preparation delay, so the shadow player
        // can prepare and play without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, new Intent()
                .putExtra("type", "popular").putExtra(HomeActivityTest.IMAGES, Constants.IMAGES)).setup().get();
        ((AdapterView<?>) HomeActivityTest.content(list)).performItemClick(null, 1, 1);
        // Built from the intent the list really started, so the screen sees the same extras as in
        // the app.
        controller = Robolectric.buildActivity(PathButtonActivity.class, shadowOf(list).getNextStartedActivity());
        screen = controller.setup().get();
        // Where the screen is expected to save the downloaded tone.
        song = new File(Environment.getExternalStorageDirectory(), "ringtone/Summer Hit.mp3");
        // Setup must end with the tone playing and the stop button showing.
        awaitPlaying(true);
    }

    /**
     * Reads the player out of the manager singleton by field name, so renaming instance or
     * mediaPlayer breaks these tests.
     */
    private MediaPlayer player() {
        Object manager = ReflectionHelpers.getStaticField(MusicPlayerManage.class, "instance");
        return ReflectionHelpers.getField(manager, "mediaPlayer");
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, draining the main looper each round so
     * posted messages are handled; it then checks the player and that exactly one of the stop and
     * start buttons shows.
     */
    private void awaitPlaying(boolean playing) throws InterruptedException {
        for (int i = 0; i < 100 && player().isPlaying() != playing; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(playing, player().isPlaying());
        assertEquals(playing, screen.stopButton.getVisibility() == View.VISIBLE);
        assertEquals(!playing, screen.startButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void downloadsPlaysPausesResumesAndCleansUp() throws Exception {
        // Child 3 of the song action bar is its second title, the name without extension; the
        // pager opens at row position 1.
        assertEquals("Summer Hit", ((TextView) ((ViewGroup) screen.findViewById(R.id.actionbarsong)).getChildAt(3)).getText());
        assertEquals(1, screen.pager.getCurrentItem());
        assertTrue(((ViewGroup) screen.findViewById(R.id.ads)).getChildAt(0) instanceof AdView);
        // The tone was copied out of the store unchanged.
        assertArrayEquals(TONE, Files.readAllBytes(song.toPath()));
        screen.stopButton.performClick();
        awaitPlaying(false);
        screen.startButton.performClick();
        awaitPlaying(true);
        // Leaving the screen must stop playback, returning must resume it, and destroying it must
        // delete the saved tone.
        controller.pause().stop();
        assertFalse(player().isPlaying());
        controller.restart().resume();
        awaitPlaying(true);
        controller.pause().stop().destroy();
        assertFalse(song.exists());
        // With the store object gone the copy cannot succeed; a crash on any thread is caught
        // through the default handler for up to one second, the handler is restored, and no crash
        // and no file may remain.
        object.delete();
        Throwable[] crash = {null};
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        Robolectric.buildActivity(PathButtonActivity.class, screen.getIntent()).setup();
        for (int i = 0; i < 20 && crash[0] == null; i++) Thread.sleep(50);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertNull(crash[0]);
        assertFalse(song.exists());
    }

    /**
     * Registers a fake media provider; givesRow decides whether insert returns a row URI ending in
     * 7 or null.
     */
    private void mediaStore(final boolean givesRow) {
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri uri) { return "audio/mpeg"; }
            public Uri insert(Uri uri, ContentValues values) { return givesRow ? ContentUris.withAppendedId(uri, 7) : null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @Test
    public void setsTheToneAsAlarm() throws Exception {
        mediaStore(true);
        // Radio 3 selects alarm: the tone must land in media/audio/alarms, be inserted with
        // IS_ALARM true and IS_RINGTONE false, and the alarm setting must point at the new row.
        screen.m_Radio3.performClick();
        screen.findViewById(R.id.yes).performClick();
        File alarm = new File(Environment.getExternalStorageDirectory(), "media/audio/alarms/Summer Hit.mp3");
        assertArrayEquals(TONE, Files.readAllBytes(alarm.toPath()));
        ShadowContentResolver.InsertStatement insert = shadowOf(screen.getContentResolver()).getInsertStatements().get(0);
        assertEquals(alarm.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(insert.getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertFalse(insert.getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals(insert.getUri() + "/7", Settings.System.getString(screen.getContentResolver(), Settings.System.ALARM_ALERT));
        assertEquals(screen.getString(R.string.sucess), ShadowToast.getTextOfLatestToast());
        // Choosing radio 1 afterwards makes no second insert, leaves the ringtone setting unset
        // and reports failure.
        screen.m_Radio1.performClick();
        screen.findViewById(R.id.yes).performClick();
        assertEquals(1, shadowOf(screen.getContentResolver()).getInsertStatements().size());
        assertNull(Settings.System.getString(screen.getContentResolver(), Settings.System.RINGTONE));
        assertEquals(screen.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedRowShowsFailedAndLeavesTheDefault() {
        // With no radio chosen the tone goes to media/audio/ringtones; without a row URI the
        // ringtone setting stays unset.
        mediaStore(false);
        screen.findViewById(R.id.yes).performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/Summer Hit.mp3").exists());
        assertNull(Settings.System.getString(screen.getContentResolver(), Settings.System.RINGTONE));
        assertEquals(screen.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionBarGoesBackToTheListSharesAndExports() {
        // Children 1, 4 and 5 of the song action bar are the home button and two added actions:
        // back to the list with FLAG_ACTIVITY_CLEAR_TOP, a share chooser, and one that only shows
        // a toast.
        ViewGroup bar = screen.findViewById(R.id.actionbarsong);
        bar.getChildAt(1).performClick();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageListActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        bar.getChildAt(4).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        bar.getChildAt(5).performClick();
        assertEquals("jake action", ShadowToast.getTextOfLatestToast());
    }
}
