package com.nostra13.jiaming.ringtone;

public final class Constants {
    public static final String[] IMAGES = new String[] {
            "drawable://" + R.drawable.photo_1,
            "drawable://" + R.drawable.photo_2,
            "drawable://" + R.drawable.photo_3 };
    public static final String[] IMAGESTwo = new String[] {
            "drawable://" + R.drawable.photo_3,
            "drawable://" + R.drawable.photo_1 };
    /** Placeholder start of the cloud store's secret key: the code appends the rest. */
    public static final String secretKeyBeg = "YOUR_BCS_SECRET_KEY_BEGIN";
}
