/*
 * Stand-in for the markupartist ActionBar widget, the title bar that the layouts hold: no registry
 * serves it, so this is a working replacement built in code. It shows a home button, an "up" mark,
 * two titles and a button per action that shows its icon and the word in the icon's name
 * (ic_title_<word>_default); a button calls its action's performAction(View).
 */
package com.markupartist.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBar extends LinearLayout {
    private final Button home;
    private final TextView up;
    private final TextView title;
    private final TextView titleC;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        home = new Button(context);
        up = new TextView(context);
        up.setText("<");
        up.setVisibility(GONE);
        title = new TextView(context);
        titleC = new TextView(context);
        titleC.setPadding(16, 0, 0, 0);
        addView(up);
        addView(home);
        addView(title);
        addView(titleC);
    }

    public void setHomeAction(Action action) {
        bind(home, action);
    }

    public void setDisplayHomeAsUpEnabled(boolean show) {
        up.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(int resid) {
        title.setText(resid);
    }

    public void setTitleC(int resid) {
        titleC.setText(resid);
    }

    public void setTitleC(CharSequence text) {
        titleC.setText(text);
    }

    public void addAction(Action action) {
        Button button = new Button(getContext());
        bind(button, action);
        addView(button);
    }

    private static void bind(Button button, final Action action) {
        button.setCompoundDrawablesWithIntrinsicBounds(0, action.getDrawable(), 0, 0);
        button.setText(button.getResources().getResourceEntryName(action.getDrawable()).split("_")[2]);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                action.performAction(view);
            }
        });
    }

    public interface Action {
        int getDrawable();

        void performAction(View view);
    }

    public static abstract class AbstractAction implements Action {
        private final int drawable;

        public AbstractAction(int drawable) {
            this.drawable = drawable;
        }

        public int getDrawable() {
            return drawable;
        }
    }

    public static class IntentAction extends AbstractAction {
        private final Context context;
        private final Intent intent;

        public IntentAction(Context context, Intent intent, int drawable) {
            super(drawable);
            this.context = context;
            this.intent = intent;
        }

        public void performAction(View view) {
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }
}
