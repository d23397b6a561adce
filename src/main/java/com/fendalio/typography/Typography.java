/*
 * Process-wide entry point that keeps one instance holding the attached Activity, the two
 * listeners and a TypographyManager, and forwards calls to the manager. Call getInstance first and
 * setup next, because the manager is built only in setup, from the attached Activity and
 * container. Until then, show, hide, edit and setDefaultText do nothing, and the listener setters
 * only store their listener. Listeners stored before setup are handed to the manager when it is
 * built, and ones set afterwards are forwarded at once.
 */
package com.fendalio.typography;

import android.app.Activity;
import android.widget.RelativeLayout;

public class Typography {

    private static Typography instance;
    private Activity activity;
    private OnTypographyAddedListener addedListener;
    private OnTypographyEditedListener editedListener;
    private TypographyManager manager;
    private RelativeLayout container;

    private Typography() {
    }

    /**
     * Every call applies AndroidBug5497Workaround to the given Activity and attaches it, even when
     * the instance already exists, so the Activity from the latest call is the one setup uses.
     */
    public static synchronized Typography getInstance(Activity activity) {
        if (instance == null) {
            instance = new Typography();
        }
        AndroidBug5497Workaround.assistActivity(activity);
        instance.attachActivity(activity);
        return instance;
    }

    /**
     * Only forwarded: if this is called before setup, the text is dropped rather than kept for
     * later.
     */
    public Typography setDefaultText(String text) {
        if (manager != null) {
            manager.setDefaultText(text);
        }
        return this;
    }

    private void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public Typography setAssetFontDirectoryName(String name) {
        // Written to the shared Config that FontLoader reads, so it has to be set before the font
        // list is loaded.
        Config.getInstance().ASSET_FONT_DIR = name;
        return this;
    }

    public Typography setOnTypographyAddedListener(OnTypographyAddedListener listener) {
        this.addedListener = listener;
        if (manager != null) {
            manager.setAddedListener(addedListener);
        }
        return this;
    }

    public Typography setOnTypographyEdittedListener(OnTypographyEditedListener listener) {
        this.editedListener = listener;
        if (manager != null) {
            manager.setEditedListener(editedListener);
        }
        return this;
    }

    public void show() {
        if (manager != null) {
            manager.show();
        }
    }

    public void hide() {
        if (manager != null) {
            manager.hide();
        }
    }

    public Typography edit(TypographyItem editingItem) {
        if (manager != null) {
            manager.edit(editingItem);
        }
        return this;
    }

    public boolean onBackpressed() {
        if (manager != null) {
            // Returns false when setup has not run.
            return manager.onBackPressed();
        }
        return false;
    }

    public void onDestroy() {
        // Clearing the static instance makes the next getInstance build a new object.
        instance = null;
        activity = null;
        manager.onDestroy();
        manager = null;
    }

    public Typography setup(RelativeLayout container) {
        this.container = container;
        // Each call builds a new manager from the Activity attached at that moment.
        manager = new TypographyManager(activity, container);
        if (addedListener != null) {
            manager.setAddedListener(addedListener);
        }
        if (editedListener != null) {
            manager.setEditedListener(editedListener);
        }
        return this;
    }
}
