/*
 * Shows the pictures of the IMAGES extra one per swipeable page, titled by the "name" extra.
 */
package com.nostra13.jiaming.ringtone;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** The pictures one a page, from the position given. */
public class ImagePagerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("name"));
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new ImagePagerAdapter(
                bundle.getStringArray("com.nostra13.example.universalimageloader.IMAGES"), this,
                DisplayImageOptions.createSimple(), imageLoader));
        // Opens at the IMAGE_POSITION extra, or the first page when it is absent; set after the
        // adapter so the pager has pages to move to.
        pager.setCurrentItem(bundle.getInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0));
        setContentView(pager);
    }
}
