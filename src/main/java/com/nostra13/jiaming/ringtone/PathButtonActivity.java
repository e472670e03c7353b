/*
 * Shows an image pager for one song and downloads that song's audio file from a remote bucket into
 * a local folder in the background. It plays the file through MusicPlayerManage and lets the user
 * install it as a ringtone, notification or alarm sound. onCreate reads the song name, type and
 * image list from intent extras, starts downMusic, and wires the buttons. The handler gets
 * play-state messages from the player manager and swaps the start and stop buttons. setToringtone
 * moves the downloaded file into a media folder and registers it with MediaStore, and onDestroy
 * deletes the local copy if it is still there.
 */
package com.nostra13.jiaming.ringtone;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.inf.iis.bcs.BaiduBCS;
import com.baidu.inf.iis.bcs.auth.BCSCredentials;
import com.baidu.inf.iis.bcs.request.GetObjectRequest;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.markupartist.widget.ActionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.playservive.manager.MusicPlayerManage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public class PathButtonActivity extends BaseActivity {

	private static int width;
	private static int height;
	private Animation animationRotate;
	private Animation animationTranslate;
	private Animation animationScale;
	private Button buttonSleep;
	private Button buttonMusic;
	private Button buttonThought;
	private Button buttonCamera;
	private Button buttonPlace;
	private Button buttonDelete;
	private Button buttonWith;
	private TextView refresh;
	AdView adView = null;

	private static Boolean isClick = false;

	private static final String TAG  = "jake";
	ViewPager pager;
	Button startButton;
	Button stopButton;
	ProgressBar progressBar;
	private Handler handler;

	/**
	 * Static, so it is shared by every instance; onStop sets it and onResume clears it, so a
	 * download that finishes while the screen is hidden does not start playback.
	 */
	static boolean stopflag = false;
	/**
	 * Local folder for the downloaded copy; songName is appended directly, so the trailing slash
	 * is required.
	 */
	private String songFilePathString = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/ringtone/";
	private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			0, 0);
	// 单选框分组
	RadioGroup m_RadioGroup;
	// 单选框布局对象
	RadioButton m_Radio1;
	RadioButton m_Radio2;
	RadioButton m_Radio3;
	RadioButton m_Radio4;
	/**
	 * Sound-type index 0..3 from the radio group; setToringtone adds 1 before choosing a folder.
	 */
	private int id = 0;
	String tempfilepath=null;
	String songtype=null;
	String songNameString;
	/**
	 * The part of the extra before the last "_jake_" marker; it serves as both the remote object
	 * name and the local file name.
	 */
	String songName = null;
	DisplayImageOptions options;
	LinearLayout adlayout = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.path_button);
		Bundle bundle = this.getIntent().getExtras();
		songNameString = bundle.getString("universalimageloader.SongName");
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbarsong);
		Log.v(TAG, "songName:"+songNameString);
		// Without the extra, songName stays null and the title is not set.
		if (songNameString != null) {
			// If the marker is absent, lastIndexOf returns -1 and substring throws; for
			// "Song_jake_01.mp3" this yields "Song", while the title below becomes "Song_jake_01".
			songName = songNameString.substring(0,
					songNameString.lastIndexOf("_jake_"));
			String namenoExtend = songNameString.substring(0, songNameString.lastIndexOf("."));
			actionBar.setTitleC(namenoExtend);
		}
		actionBar.setHomeAction(new ActionBar.IntentAction(this, createIntent(
				this, null), R.drawable.ic_title_home_default));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.addAction(new ActionBar.IntentAction(this,
				createShareIntent(), R.drawable.ic_title_share_default));
		actionBar.addAction(new ExampleAction());
		
		// Receiving passed object
		String[] imageUrls = bundle.getStringArray("com.nostra13.example.universalimageloader.IMAGES");
		int pagerPosition = bundle.getInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
		songtype = bundle.getString("universalimageloader.SongType");

		// A restored position overrides the one from the intent; getInt falls back to 0 if the key
		// is absent.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt("STATE_POSITION");
		}

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(imageUrls, this, options,
				imageLoader));
		pager.setCurrentItem(pagerPosition);
		
		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		startButton = (Button) this.findViewById(R.id.start);
		stopButton = (Button) this.findViewById(R.id.stop);
		
		
		// The same handler is passed to MusicPlayerManage.getInstance on every call; message 1
		// means playing, so stop is shown, and 2 means paused or stopped, so start is shown.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 在这里进行 UI 操作，根据播放状态切换按钮

				switch (msg.what) {
				case 1:
					startButton.setVisibility(View.GONE);
					stopButton.setVisibility(View.VISIBLE);
					break;
				case 2:
					stopButton.setVisibility(View.GONE);
					startButton.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}

			}
		};
		// Both buttons stay hidden until a download succeeds and onPostExecute reveals stop.
		startButton.setVisibility(View.GONE);
		stopButton.setVisibility(View.GONE);
		HashMap<String, String> eventValues = new HashMap<String, String>();
		eventValues.put("name", songName);
		eventValues.put("types", songtype);

		MobclickAgent.onEvent(this, "ringname", eventValues);
		// Starts the fetch; if the file already exists locally, doInBackground skips the network
		// and returns it at once.
		new downMusic().execute(songName);
		stopButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MusicPlayerManage.getInstance(handler).pause();
			}
		});
		startButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MusicPlayerManage.getInstance(handler).play();
			}
		});
		m_Radio1 = (RadioButton) this.findViewById(R.id.RadioButton1);
		m_Radio2 = (RadioButton) this.findViewById(R.id.RadioButton2);
		m_Radio3 = (RadioButton) this.findViewById(R.id.RadioButton3);
		m_Radio4 = (RadioButton) this.findViewById(R.id.RadioButton4);
		m_RadioGroup = (RadioGroup) this.findViewById(R.id.RadioGroup01);
		m_RadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// A checked id that matches none of the four buttons leaves the previous id
					// unchanged.
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// 根据选中项的ID确定铃声类型
						if (checkedId == m_Radio1.getId())
							id = 0;
						else if (checkedId == m_Radio2.getId())
							id = 1;
						else if (checkedId == m_Radio3.getId())
							id = 2;
						else if (checkedId == m_Radio4.getId())
							id = 3;
					}
				});
		Button button = (Button) this.findViewById(R.id.yes);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File path = Environment.getExternalStorageDirectory();
					StatFs stat = new StatFs(path.getPath());
				}
				// Passes the downloaded copy's path; the chosen index reaches setToringtone
				// unchanged, and 1 is added there.
				setToringtone(songFilePathString + songName, id);
			}
		});
		// 广告

		addads();

		
	}
	
/**
 * Adds a banner ad to the ads layout; onDestroy tears it down.
 */
private void addads() {
	
			adView = new AdView(this,AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID");
			LinearLayout layout = (LinearLayout) findViewById(R.id.ads);
			layout.addView(adView);
			adView.loadAd(new AdRequest());

		}
public void setToringtone(String filepaths, int types) {
	
		// Shifts the index to 1 ringtone, 2 notification, 3 alarm, 4 ringtone folder; for example
		// radio 3 gives id 2, types 3, the alarms folder, IS_ALARM true and TYPE_ALARM.
		types = types + 1;
		File outFile = new File(filepaths);
		String sdcardPathString = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// 必须保证存在的文件夹下创建文件
		makeRootDirectory(sdcardPathString + "/media/");
		makeRootDirectory(sdcardPathString + "/media/audio/");
		String outFilePathString = makeRootDirectory(sdcardPathString
				+ "/media/audio/" + "ringtones/");
		if (types == 2) {
			outFilePathString = makeRootDirectory(sdcardPathString
					+ "/media/audio/" + "notifications/");
		}
		if (types == 3) {
			outFilePathString = makeRootDirectory(sdcardPathString
					+ "/media/audio/" + "alarms/");
		}
		if (types == 4) {
			outFilePathString = makeRootDirectory(sdcardPathString
					+ "/media/audio/" + "ringtones/");
		}

		// The destination is named by songName, not by the source path's last segment.
		File file1 = new File(outFilePathString, songName);

		// A failed rename is only logged; the missing destination then skips the insert below and
		// shows the failure toast.
		boolean moved = outFile.renameTo(file1);
		Log.v(TAG, "desFime name:"+outFilePathString);
		Log.v(TAG, moved+"_"+file1.getAbsolutePath());
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file1.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, "TwiAppclip");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		values.put(MediaStore.Audio.Media.ARTIST, "cssounds ");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, types == 1);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, types == 2);
		values.put(MediaStore.Audio.Media.IS_ALARM, types == 3);
		values.put(MediaStore.Audio.Media.IS_PODCAST, types == 4);
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(outFilePathString);
		// Removes any existing MediaStore row for the same file path, so installing twice does not
		// leave duplicate entries.
		getContentResolver().delete(uri,
				MediaStore.MediaColumns.DATA + "=?",
				new String[] { file1.getAbsolutePath() });
		Log.v("nayhz", uri.toString());
		// Inserts only when the moved file is really on disk; a null Uri leads to the failure
		// branch.
		Uri newUri = file1.exists() ? getContentResolver().insert(uri, values) : null;
		if (newUri != null) {
			// Types 1 and 4 both fall through to TYPE_RINGTONE.
			RingtoneManager.setActualDefaultRingtoneUri(this,
					types == 2 ? RingtoneManager.TYPE_NOTIFICATION
							: types == 3 ? RingtoneManager.TYPE_ALARM
									: RingtoneManager.TYPE_RINGTONE, newUri);
			Toast.makeText(PathButtonActivity.this,
					this.getResources().getString(R.string.sucess),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(PathButtonActivity.this,
					this.getResources().getString(R.string.failed),
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e(TAG, "p onStart~~~");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the activity refetches only if the local copy was removed; otherwise it
		// replays the existing file.
		new downMusic().execute(songName);
		Log.e(TAG, "p onRestart~~~");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Clearing the flag lets a download finishing after this point start playback.
		stopflag = false;
		
		Log.e(TAG, "p onResume~~~");
	}

	@Override
	protected void onStop() {
		Log.e(TAG, "p  onStop~~~");
		super.onStop();
		stopflag = true;
		// Playback stops whenever the activity leaves the screen.
		MusicPlayerManage.getInstance(handler).stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.e(TAG, "p  onPause~~~");
	}

	@Override
	protected void onDestroy() {
		if(adView != null){
			adView.removeAllViews();
			adView.destroy();
		}
		super.onDestroy();
		// Resets the player and removes the local copy; after a successful install the file has
		// already been moved, so nothing is deleted.
		MusicPlayerManage.getInstance(handler).reset();
		File file = new File(songFilePathString + songName);
		if (file.exists()) {
			file.delete();
		}
		finish();
		Log.e(TAG, "p  onDestroy~~~");
	}

	/**
	 * CLEAR_TOP returns to an existing ImageListActivity by clearing the activities above it.
	 */
	private Intent createIntent(Context context, Object object) {
		Intent i = new Intent(context, ImageListActivity.class);
		i.putExtra("com.nostra13.example.universalimageloader.IMAGES", Constants.IMAGES);

		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return i;
	}

	private Intent createShareIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "Shared from the ActionBar widget.");
		return Intent.createChooser(intent, "Share");
	}

	/**
	 * Extra action-bar button that only shows a toast.
	 */
	private class ExampleAction extends ActionBar.AbstractAction {

		public ExampleAction() {
			super(R.drawable.ic_title_export_default);
		}

		@Override
		public void performAction(View view) {
			Toast.makeText(PathButtonActivity.this, "jake action", Toast.LENGTH_SHORT)
					.show();
		}

	}

	private class ads extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Log.v(TAG, "result:"+result);
			if (result) {
			}
		}

	}
	
	/**
	 * Joins path and name by plain concatenation, so filePath must end with a separator; the
	 * returned File may not exist yet.
	 */
	public File getFilePath(String filePath, String fileName) {
		File filetempFile = null;
		makeRootDirectory(filePath);
		try {

			filetempFile = new File(filePath + fileName);
			Log.v(TAG, "make file sucessed ");
		} catch (Exception e) {
			Log.e(TAG, "make file:" + e.getMessage());
		}
		return filetempFile;
	}

	/**
	 * Uses mkdir, so only the last level is created; it returns the absolute path even when mkdir
	 * fails, and null only on an exception.
	 */
	public String makeRootDirectory(String filePath) {
		File file = null;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				file.mkdir();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			Log.e(TAG, "make path:" + e.getMessage());
		}
		return null;
	}
	
	/**
	 * Copies in 1 KB chunks into newPath; it returns false when the source is missing or any step
	 * throws.
	 */
	public boolean copyFile(File oldPath, String newPath) {
		try {
			int byteread = 0;

			if (oldPath.exists()) {
				InputStream inStream = new FileInputStream(oldPath); // 读入原文件
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1024];
				while ((byteread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
				fs.flush();
				fs.close();
				inStream.close();
				return true;
			}else{
				Log.v(TAG, "oldfile not exit");
			}
		} catch (Exception e) {
			Log.v(TAG, "复制单个文件操作出错");

		}
		return false;

	}

	/**
	 * 下载音频
	 * 
	 */
	private class downMusic extends AsyncTask<String, Integer, File> {

		@Override
		protected File doInBackground(String... params) {
			// Checking for an existing file makes earlier downloads act as a cache.
			File filetempFile = getFilePath(songFilePathString, songName);
			if (filetempFile != null && !filetempFile.exists()) {
				BCSCredentials credentials = new BCSCredentials(
						"YOUR_BCS_ACCESS_KEY", Constants.secretKeyBeg+"YOUR_BCS_SECRET_KEY_SUFFIX");
				BaiduBCS baiduBCS = new BaiduBCS(credentials, "bcs.duapp.com");	
				baiduBCS.setDefaultEncoding("GBK");
				baiduBCS.setDefaultEncoding("UTF-8");
			
				// The object key is built from the song type and name, for example type "pop" and
				// name "Song" give "/pop/Song" in the "messages" bucket.
				GetObjectRequest getObjectRequest = new GetObjectRequest(
						"messages", "/" + songtype + "/"+params[0]);
				try {
					baiduBCS.getObject(getObjectRequest, filetempFile);
				} catch (RuntimeException e) {
					// Removes a partial file so the next attempt does not treat it as complete,
					// and returns null to signal failure.
					filetempFile.delete();
					return null;
				}
			}
			return filetempFile;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			progressBar.setVisibility(View.VISIBLE);
			stopButton.setVisibility(View.INVISIBLE);
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(File result) {
			super.onPostExecute(result);
			// On failure both play buttons stay hidden.
			if (result != null) {
				stopButton.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				// Skips autoplay when onStop ran while the download was in progress.
				if (!stopflag) {
					MusicPlayerManage.getInstance(handler).play(result.getAbsolutePath());
				}
			}
		}

	}

}
