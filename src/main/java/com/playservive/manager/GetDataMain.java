package com.playservive.manager;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's data kept between launches: how many times it has been started. */
public class GetDataMain {
    private final SharedPreferences preferences;

    private GetDataMain(Context context) {
        preferences = context.getSharedPreferences("datamain", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper over the same "datamain" preferences file.
     */
    public static GetDataMain getInstance(Context context) {
        return new GetDataMain(context);
    }

    public int getUseTimes() {
        return preferences.getInt("usetimes", 0);
    }

    public void setUseTimes(int useTimes) {
        // commit writes before returning, so a following getUseTimes sees the new value.
        preferences.edit().putInt("usetimes", useTimes).commit();
    }
}
