package com.nostra13.jiaming.ringtone;

/** The app's settings: whether ads may show. */
public class Configs {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final Configs instance = new Configs();
    private boolean showads;

    public static Configs getInstance() {
        return instance;
    }

    public void setShowads(boolean showads) {
        this.showads = showads;
    }
}
