/*
 * Shows the picture URIs passed in the IMAGES extra as a three-column grid titled by the "name"
 * extra. Each cell is an ImageView that the shared image loader fills for its position.
 */
package com.nostra13.jiaming.ringtone;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/** A grid of the pictures, each shown through the image loader. */
public class ImageGridActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen needs both the "name" and IMAGES extras; an intent with no extras makes
        // getExtras return null.
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("name"));
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        // Resource id 0 is never inflated, because getView is overridden and builds its own views.
        gridView.setAdapter(new ArrayAdapter<String>(this, 0,
                bundle.getStringArray("com.nostra13.example.universalimageloader.IMAGES")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the view the grid hands back when scrolling, so cells are not rebuilt per
                // item; displayImage then loads the picture for the new position into it.
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                imageLoader.displayImage(getItem(position), imageView);
                return imageView;
            }
        });
        setContentView(gridView);
    }
}
