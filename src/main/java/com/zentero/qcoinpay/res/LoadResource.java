/*
 * Singleton that loads drawables from the app's assets by file name and sets them as view
 * backgrounds or image content. It holds the application context of the first activity that asks.
 * A missing asset gives a null drawable rather than an exception.
 */
package com.zentero.qcoinpay.res;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class LoadResource {
    private static LoadResource instance;
    private final Context context;

    private LoadResource(Context context) {
        this.context = context;
    }

    public static synchronized LoadResource getInstance(Activity activity) {
        if (instance == null) {
            instance = new LoadResource(activity.getApplicationContext());
        }
        return instance;
    }

    public Drawable getResourceDrawable(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return Drawable.createFromResourceStream(context.getResources(), null, in, name);
        } catch (IOException e) {
            return null;
        }
    }

    /** One name sets that background; three (normal, pressed, focused) set a state list. */
    public void loadViewBackgroundDrawable(View view, String... names) {
        // Any count other than one is read as three names; fewer than three throws
        // ArrayIndexOutOfBoundsException.
        if (names.length == 1) {
            view.setBackground(getResourceDrawable(names[0]));
            return;
        }
        StateListDrawable states = new StateListDrawable();
        // A state list uses its first matching entry, so the empty default state must come last;
        // placed first, it would match every state.
        states.addState(new int[] {android.R.attr.state_pressed}, getResourceDrawable(names[1]));
        states.addState(new int[] {android.R.attr.state_focused}, getResourceDrawable(names[2]));
        states.addState(new int[0], getResourceDrawable(names[0]));
        view.setBackground(states);
    }

    public void loadImageView(ImageView view, String name) {
        view.setImageDrawable(getResourceDrawable(name));
    }
}
