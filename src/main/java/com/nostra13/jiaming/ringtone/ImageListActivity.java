/*
 * Lists the ringtones of one category and opens the ringtone screen for a tapped row. The "type"
 * extra names a string-array resource of file names. Rows show each name without its extension,
 * while the click handler passes on the full file name, the type, the IMAGES extra and the row
 * position.
 */
package com.nostra13.jiaming.ringtone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The ringtones of one type, from the string-array named as the type; a row opens its ringtone screen. */
public class ImageListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getIntent().getExtras();
        final String type = bundle.getString("type");
        setTitle(bundle.getString("name"));
        // getIdentifier looks up the array by name at run time, so type must match a string-array
        // in the app's resources; an unknown name gives id 0, which getStringArray cannot resolve.
        final String[] songs = getResources().getStringArray(
                getResources().getIdentifier(type, "array", getPackageName()));
        String[] names = new String[songs.length];
        for (int i = 0; i < songs.length; i++) {
            // Cuts at the last dot, so "Summer Hit.mp3" shows as "Summer Hit"; a name with no dot
            // gives -1 and substring throws.
            names[i] = songs[i].substring(0, songs[i].lastIndexOf("."));
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ImageListActivity.this, PathButtonActivity.class);
                // The full file name plus "_jake_" and the row position: row 1 "Summer Hit.mp3"
                // gives "Summer Hit.mp3_jake_1".
                intent.putExtra("universalimageloader.SongName", songs[position] + "_jake_" + position);
                intent.putExtra("universalimageloader.SongType", type);
                intent.putExtra("com.nostra13.example.universalimageloader.IMAGES",
                        bundle.getStringArray("com.nostra13.example.universalimageloader.IMAGES"));
                // The row position is also passed as the picture position.
                intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
                startActivity(intent);
            }
        });
        setContentView(listView);
    }
}
