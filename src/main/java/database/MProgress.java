/*
 * Wraps one ProgressDialog built for the given context: showProgress sets the message and shows
 * it, disProgress dismisses it.
 */
package database;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog; disProgress may be called from any thread.
 */
public class MProgress {
    private final ProgressDialog progressDialog;

    public MProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        // The back key and outside taps can't close it; only disProgress does.
        progressDialog.setCancelable(false);
    }

    public void showProgress(String msg) {
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void disProgress() {
        progressDialog.dismiss();
    }
}
