/*
 * Saves a bitmap to a file on an AsyncTask worker thread, with an optional loading indicator and
 * an optional completion listener. Configure it through Builder, then execute it: onPreExecute
 * shows the indicator on the UI thread, doInBackground writes the file, and onPostExecute hides
 * the indicator and then calls the listener with null.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.asynctasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.valvavan.appdeedee2018.smartbeautyphoto.utils.StorageUtils;
import com.valvavan.appdeedee2018.smartbeautyphoto.widgets.LoadingController;

import java.io.File;
import java.lang.ref.WeakReference;

public class SaveBitmapAsyncTask extends AsyncTask<Void, Void, Void> {
    private File file;
    private Bitmap bitmap;
    /**
     * Held weakly so that a pending save does not keep the indicator from being garbage collected,
     * and each use checks whether the reference has been cleared.
     */
    private WeakReference<LoadingController> progress;
    private OnExecuteCompleteListener<Void> listener;

    private SaveBitmapAsyncTask(Builder builder) {
        this.file = builder.file;
        this.progress = new WeakReference<>(builder.progress);
        this.bitmap = builder.bitmap;
        this.listener = builder.listener;
    }

    @Override
    protected void onPreExecute() {
        if (progress != null) {
            LoadingController controller = progress.get();
            if (controller != null) {
                controller.show();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        StorageUtils.saveBitmap(bitmap, file);
        return null;
    }

    @Override
    protected void onPostExecute(Void voids) {
        if (progress != null) {
            LoadingController controller = progress.get();
            if (controller != null) {
                controller.hide();
            }
        }
        if (listener != null) {
            // The task produces no result, so the listener only learns that the save step has
            // finished, and it is not called if the task is cancelled.
            listener.onExecuted(null);
        }
    }

    public static class Builder {
        private File file;
        private LoadingController progress;
        private Bitmap bitmap;
        private OnExecuteCompleteListener<Void> listener;

        public Builder() {
        }

        public Builder setOnExecuteCompleteListener(OnExecuteCompleteListener<Void> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setProgress(LoadingController controller) {
            this.progress = controller;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setSaveLocation(File file) {
            this.file = file;
            return this;
        }

        /**
         * build checks nothing: the bitmap and save location are passed as they are to
         * StorageUtils.saveBitmap, while progress and listener may be left null.
         */
        public SaveBitmapAsyncTask build() {
            return new SaveBitmapAsyncTask(this);
        }
    }
}
