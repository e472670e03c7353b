/*
 * Wraps a single MediaPlayer shared across the app and reports state to whichever Handler was
 * passed last. play(path) reloads the player with a new source and starts it, while play(),
 * pause() and stop() act on the current source.
 */
package com.playservive.manager;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;

/**
 * The app's one music player. It tells the handler of the latest getInstance call what=1 when
 * playback starts or resumes, and what=2 when it pauses, stops or completes.
 */
public class MusicPlayerManage implements MediaPlayer.OnCompletionListener {
    private static MusicPlayerManage instance;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private Handler handler;

    private MusicPlayerManage() {
        mediaPlayer.setOnCompletionListener(this);
    }

    public static synchronized MusicPlayerManage getInstance(Handler handler) {
        if (instance == null) {
            instance = new MusicPlayerManage();
        }
        // Each call replaces the handler, so only the latest caller hears about play state;
        // passing null silences messages.
        instance.handler = handler;
        return instance;
    }

    public void play(String path) {
        try {
            // Clears any earlier source, since setDataSource is only allowed on an idle player.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // prepare is synchronous and blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            play();
        } catch (IOException e) {
            Log.e("MusicPlayerManage", "can't play " + path, e);
        }
    }

    public void play() {
        mediaPlayer.start();
        send(1);
    }

    public void pause() {
        mediaPlayer.pause();
        send(2);
    }

    public void stop() {
        mediaPlayer.stop();
        send(2);
    }

    public void reset() {
        // Unlike play, pause and stop, reset sends no message.
        mediaPlayer.reset();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        send(2);
    }

    private void send(int what) {
        // Before any handler is set, state changes go unreported.
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
