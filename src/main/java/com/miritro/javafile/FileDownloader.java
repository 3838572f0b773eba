/*
 * Copies a raw audio resource to a timestamped .mp3 file at the root of external storage while a
 * modal progress dialog tracks the bytes written, then hands the file path to SettingDialog.
 * startDownload builds the dialog on the calling thread and runs downloadFile on a new thread. The
 * worker writes the file itself but posts every view update back through runOnUiThread, so the
 * byte counters and view fields are shared between the two threads.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.CalmeLia.CucakRowo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {
    /**
     * Written by the worker and read by posted runnables only when they run, so a label can show a
     * later count than the chunk that posted it. It starts at zero only at construction, so one
     * instance serves one copy; ListviewBtnClickListner builds a new one per click.
     */
    int downloadedSize = 0;
    int totalSize = 0;
    TextView cur_val;
    ProgressBar pb;
    Dialog dialog;
    String localStoreFilePath;
    Activity activity;
    int dwnload_file_id;
    String downloadedFileName;

    public FileDownloader(Activity context, int file_id) {
        activity = context;

        this.dwnload_file_id = file_id;
    }

    /**
     * Call on the UI thread: showProgress must fill dialog, pb and cur_val before the worker
     * starts, because the worker's runnables dereference them.
     */
    public void startDownload() {
        showProgress(dwnload_file_id);
        new Thread(new Runnable() {
            public void run() {
                downloadFile();
            }
        }).start();
    }

    /* Copies the raw resource to external storage, then offers the settings dialog */
    void downloadFile() {
        FileOutputStream fileOutput = null;
        InputStream inputStream = null;
        try {
            File SDCardRoot = Environment.getExternalStorageDirectory();
            // The elapsed-realtime suffix, e.g. tone5234567.mp3, gives each copy its own name, so
            // copying the same resource twice never overwrites the first file.
            downloadedFileName = "tone" + SystemClock.elapsedRealtime() + ".mp3";
            File myFile = new File(SDCardRoot, downloadedFileName);
            localStoreFilePath = myFile.getAbsolutePath();
            fileOutput = new FileOutputStream(myFile);
            inputStream = activity.getResources().openRawResource(dwnload_file_id);
            AssetFileDescriptor sampleFD = activity.getResources().openRawResourceFd(dwnload_file_id);
            // The length from a descriptor on the same resource becomes the progress bar maximum.
            totalSize = (int) sampleFD.getLength();
            sampleFD.close();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    pb.setMax(totalSize);
                }
            });
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        pb.setProgress(downloadedSize);
                        // Divides as float first: 51200 of 204800 bytes gives 25, where int
                        // division would give 0, and the label reads Downloaded 50KB / 200KB
                        // (25%).
                        float per = ((float) downloadedSize / totalSize) * 100;
                        cur_val.setText("Downloaded " + downloadedSize / 1024 + "KB / " + totalSize / 1024 + "KB (" + (int) per + "%)");
                    }
                });
            }
            fileOutput.close();
            inputStream.close();
            // Both streams are already closed here, so the file is complete before SettingDialog
            // reads it.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    dialog.dismiss();
                    SettingDialog dialog = new SettingDialog(activity, localStoreFilePath);
                    dialog.showDialog();
                }
            });
        } catch (final Exception e) {
            // Any exception during the copy closes the streams, deletes the partial file and ends as a
            // long toast posted to the UI thread.
            try {
                if (inputStream != null) inputStream.close();
                if (fileOutput != null) fileOutput.close();
            } catch (IOException ignored) {
            }
            if (localStoreFilePath != null) new File(localStoreFilePath).delete();
            showError("Error : Please check your internet connection " + e);
        }
    }

    /**
     * Toasts need the UI thread, so the worker routes its errors through here.
     */
    void showError(final String err) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Views are looked up only after setContentView, since findViewById searches the dialog's
     * content. setCancelable(false) stops back presses from closing it, which leaves closing to
     * downloadFile.
     */
    void showProgress(int file_id) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.myprogressdialog);
        dialog.setTitle("Download Progress");
        dialog.setCancelable(false);
        TextView text = dialog.findViewById(R.id.tv1);
        text.setText("Downloading... ");
        cur_val = dialog.findViewById(R.id.cur_pg_tv);
        cur_val.setText("Starting download...");
        dialog.show();
        pb = dialog.findViewById(R.id.progress_bar);
        pb.setProgress(0);
        pb.setProgressDrawable(activity.getResources().getDrawable(R.drawable.green_progress));
    }
}
