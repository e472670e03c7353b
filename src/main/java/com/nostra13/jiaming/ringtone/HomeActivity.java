/*
 * Home screen of the app, locked to portrait. In onCreate it builds the action bar, reads and
 * bumps a launch counter kept by GetDataMain, asks for a market rating when that counter reads 10,
 * and preloads a banner AdView. Each public onX(View) handler opens an image list, grid, pager or
 * help activity, passing an image array, a "type" string and a "name" title, and logs an analytics
 * event. Pressing back shows a quit dialog that holds the preloaded banner and then swaps in a
 * fresh one. Lifecycle callbacks report to the analytics agent, and onResume turns ads on through
 * Configs.
 */
package com.nostra13.jiaming.ringtone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.markupartist.widget.ActionBar;
import com.playservive.manager.GetDataMain;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HomeActivity extends BaseActivity {
    /**
     * Asset name read by copyTestImageToSdCard. It is passed to getAssets().open exactly as
     * written, spaces and symbols included, so it must match the stored asset name character for
     * character.
     */
    private static final String TEST_FILE_NAME = "Universal Image Loader @#&=+-_.,!()~'%20.png";
    /**
     * Launch-count store. It is assigned in onCreate before the counter is read, and only onCreate
     * uses it.
     */
    GetDataMain datamain;
    public ActionBar actionBar;
    /**
     * Banner loaded ahead of time. onKeyDown puts the current instance into the quit dialog and
     * then replaces it, so each dialog shows a banner that began loading earlier.
     */
    AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed portrait, so turning the device does not recreate the activity and does not bump
        // the launch counter again.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ac_home_two);

        datamain = GetDataMain.getInstance(this);

        actionBar = (ActionBar) findViewById(R.id.actionbar_home);
        actionBar.setHomeAction(new ActionBar.IntentAction(this, null,
                R.drawable.ic_title_home_default));
        actionBar.setTitle(R.string.mainpage);
        actionBar.setTitleC(R.string.app_name);

        addFullScreenAds();


        // Turns on the analytics agent's error reporting for this context.
        MobclickAgent.onError(this);
        // Ask for a market rating on the tenth launch
        int usercount = datamain.getUseTimes();
        // The test is for exactly 10. Both branches store count + 1, so after a launch that reads
        // 10 the stored value becomes 11 and keeps rising. The rating dialog therefore appears
        // once, for example on the launch whose stored value is 10.
        if (usercount == 10) {
            giveevaluation(this);
            datamain.setUseTimes(usercount + 1);
        } else {
            datamain.setUseTimes(usercount + 1);
        }


        // The banner is not added to the layout here. It is loaded now so the quit dialog can show
        // content that is already fetched.
        adView = new AdView(this, AdSize.BANNER,
                "YOUR_AD_UNIT_ID");
        adView.loadAd(new AdRequest());// 请求广告
    }

    /**
     * The argument is used only for its package name. The dialog is built on HomeActivity.this and
     * has only a positive button.
     */
    private void giveevaluation(HomeActivity homeActivity) {
        final String searchString = homeActivity.getPackageName();
        AlertDialog.Builder evaluationDialog = new AlertDialog.Builder(HomeActivity.this);
        evaluationDialog.setTitle(getResources().getString(
                R.string.Invite_evaluation));
        evaluationDialog.setMessage(getResources().getString(R.string.Invite_info));
        evaluationDialog.setPositiveButton(R.string.yess,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            Uri uri = Uri.parse("market://details?id="
                                    + searchString);

                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        } catch (Exception e) {
                            Log.v("ringlog", e.getMessage());
                        }
                    }
                });
        evaluationDialog.show();
    }

    private void addFullScreenAds() {
    }

    /**
     * Layout click handler for the help entry: it opens AidActivity with IMAGESTwo, type "message"
     * and the message title. Every onX(View) handler below follows the same pattern with a
     * different target, image array, type, title and analytics label.
     */
    public void onhelpamin(View view) {
        Intent intent = new Intent(this, AidActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGESTwo);
        intent.putExtra("type", "message");
        intent.putExtra("name",
                getResources().getString(R.string.button_image_message));
        MobclickAgent.onEvent(this, "ringtype", "help");
        startActivity(intent);
    }

    public void onyueyu(View view) {
        Intent intent = new Intent(this, ImageListActivity.class);
        intent.putExtra("type", "yueyu");
        intent.putExtra("name",
                getResources().getString(R.string.button_image_yueyu));
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        MobclickAgent.onEvent(this, "ringtype", "yueyu");
        startActivity(intent);
    }

    public void onImagepopular(View view) {
        Intent intent = new Intent(this, ImageListActivity.class);
        intent.putExtra("type", "popular");
        intent.putExtra("name",
                getResources().getString(R.string.button_image_popular));
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        MobclickAgent.onEvent(this, "ringtype", "popular");

        startActivity(intent);
    }

    public void onImageMessage(View view) {
        Intent intent = new Intent(this, ImageListActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGESTwo);
        intent.putExtra("type", "message");
        intent.putExtra("name",
                getResources().getString(R.string.button_image_message));
        MobclickAgent.onEvent(this, "ringtype", "message");
        startActivity(intent);
    }

    /**
     * Opens the grid screen, but sends type "message", the same type used by the message list.
     */
    public void onImagePhotoes(View view) {
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        intent.putExtra("type", "message");
        intent.putExtra("name",
                getResources().getString(R.string.button_image_photoes));
        MobclickAgent.onEvent(this, "ringtype", "photo");
        startActivity(intent);
    }

    /**
     * The pager screen receives type "texiao", the same type that onImageTexiao sends to the list
     * screen.
     */
    public void onImagePhoto(View view) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        intent.putExtra("type", "texiao");
        intent.putExtra("name",
                getResources().getString(R.string.button_image_photo));
        MobclickAgent.onEvent(this, "ringtype", "photoes");
        startActivity(intent);
    }

    public void onImageTexiao(View view) {

        Intent intent = new Intent(this, ImageListActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        intent.putExtra("type", "texiao");
        intent.putExtra("name",
                getResources().getString(R.string.button_image_texiao));
        MobclickAgent.onEvent(this, "ringtype", "texiao");
        startActivity(intent);
    }

    public void onImageLuaghter(View view) {
        Intent intent = new Intent(this, ImageListActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        intent.putExtra("type", "laughter");
        intent.putExtra("name",
                getResources().getString(R.string.button_image_laughter));
        MobclickAgent.onEvent(this, "ringtype", "laughter");
        startActivity(intent);
    }

    public void onImageDance(View view) {
        Intent intent = new Intent(this, ImageListActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        intent.putExtra("type", "dance");
        intent.putExtra("name",
                getResources().getString(R.string.button_image_dance));
        MobclickAgent.onEvent(this, "ringtype", "dance");
        startActivity(intent);
    }

    /**
     * Sends type "move", while onImageMove sends "dongman". The method name and the type value do
     * not line up, so check both before changing either.
     */
    public void onImageFimle(View view) {
        Intent intent = new Intent(this, ImageListActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        intent.putExtra("type", "move");
        intent.putExtra("name",
                getResources().getString(R.string.button_image_fime));
        MobclickAgent.onEvent(this, "ringtype", "move");
        startActivity(intent);
    }

    public void onImageMove(View view) {
        Intent intent = new Intent(this, ImageListActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        intent.putExtra("type", "dongman");
        intent.putExtra("name",
                getResources().getString(R.string.button_image_move));
        MobclickAgent.onEvent(this, "ringtype", "dongman");
        startActivity(intent);
    }

    /**
     * The alarm button reuses type "message" and the "message" analytics label. Unlike
     * onImageMessage, it passes IMAGES and the alarm title.
     */
    public void onImageAlarm(View view) {
        Intent intent = new Intent(this, ImageListActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        intent.putExtra("type", "message");
        intent.putExtra("name",
                getResources().getString(R.string.button_image_alarm));
        MobclickAgent.onEvent(this, "ringtype", "message");
        startActivity(intent);
    }

    public void onImageWoman(View view) {
        Intent intent = new Intent(this, ImageListActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        intent.putExtra("type", "woman");
        intent.putExtra("name",
                getResources().getString(R.string.button_image_woman));
        MobclickAgent.onEvent(this, "ringtype", "woman");
        startActivity(intent);
    }

    public void onImageGame(View view) {
        Intent intent = new Intent(this, ImageListActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
        intent.putExtra("type", "game");
        intent.putExtra("name",
                getResources().getString(R.string.button_image_game));
        MobclickAgent.onEvent(this, "ringtype", "game");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Stops the inherited imageLoader before super.onBackPressed finishes the activity, so
        // pending image work ends with the screen.
        imageLoader.stop();
        super.onBackPressed();
    }

    /** Copies test image from assets to SD card */
    private void copyTestImageToSdCard(final File testImageOnSdCard) {
        // The copy runs on a new thread so asset and file I/O stay off the UI thread. Any
        // IOException is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is = getAssets().open(TEST_FILE_NAME);

                    FileOutputStream fos = new FileOutputStream(
                            testImageOnSdCard);

                    byte[] buffer = new byte[8192];
                    try {
                        int n;
                        // read returns -1 at end of stream. Only the n bytes actually read are
                        // written, so the last partial buffer is not padded.
                        while ((n = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, n);
                        }
                    } finally {
                        fos.flush();
                        fos.close();
                        is.close();
                    }
                    Log.v("ringlog", "cope file");
                } catch (IOException e) {
                    Log.v("ringlog", "Can't copy test image onto SD card");
                    Log.v("ringlog", e.getMessage());
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first event of a held key, so holding back does
        // not stack several dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle(R.string.notifaction);
            // An Android view can have only one parent. Replacing adView right after handing it to
            // this dialog means the next dialog gets a banner that is not yet attached.
            ad.setView(adView);
            // Fresh banner for the next time the dialog is shown
            adView = new AdView(this, AdSize.BANNER,
                    "YOUR_AD_UNIT_ID");
            adView.loadAd(new AdRequest());// 请求广告
            ad.setMessage(getResources().getString(R.string.surequit));
            ad.setPositiveButton(getResources().getString(R.string.yess),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Closing the activity is the only exit path offered. The negative
                            // button just lets the dialog dismiss.
                            finish();
                        }
                    });
            ad.setNegativeButton(getResources().getString(R.string.noo),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                        }
                    });
            ad.show();// 显示提示框
        }
        // Returns false for every key, including back, without calling super.onKeyDown.
        return false;
    }

    @Override
    public void onResume() {
        Log.v("ringlog", "home onresume");
        super.onResume();
        // Runs on every resume, so returning to this screen turns ads back on whatever another
        // screen set.
        Configs.getInstance().setShowads(true);
        // Each onResume report to the analytics agent is matched by an onPause report below, so
        // session time is counted only while this screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v("ringlog", "home onPause");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {

        Log.v("ringlog", "home ondestroy");
        super.onDestroy();

    }

    /**
     * Created with the activity, so it runs on the main thread. It reacts only to messages whose
     * arg1 is 10 and opens the list screen; any other message is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 10) {
                Intent intent = new Intent(HomeActivity.this,
                        ImageListActivity.class);
                intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);
                // Sends textstringList as it stands when the message is handled. Nothing in this
                // class assigns it, so the extra holds whatever value was set on the field before
                // then.
                intent.putExtra("textlist", textstringList);
                startActivity(intent);


            }

        }
    };
    String[] textstringList;

}
