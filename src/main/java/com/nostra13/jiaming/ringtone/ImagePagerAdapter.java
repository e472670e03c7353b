/*
 * Feeds a ViewPager one ImageView per picture URI. instantiateItem builds the view, starts the
 * loader on it and adds it to the container; destroyItem removes it when the pager drops the page.
 * The view itself serves as the page key, which isViewFromObject checks by identity.
 */
package com.nostra13.jiaming.ringtone;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** One ImageView a picture, shown through the image loader. */
public class ImagePagerAdapter extends PagerAdapter {
    private final String[] images;
    private final Context context;
    private final DisplayImageOptions options;
    private final ImageLoader imageLoader;

    public ImagePagerAdapter(String[] images, Context context, DisplayImageOptions options,
            ImageLoader imageLoader) {
        this.images = images;
        this.context = context;
        this.options = options;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // Page count is the array length; an empty array gives a pager with no pages.
        return images.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageLoader.displayImage(images[position], imageView, options);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
