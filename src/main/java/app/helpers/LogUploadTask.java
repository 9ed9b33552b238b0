/*
 * Runs one log-file upload off the main thread. onPreExecute raises the shared
 * XBAppController.initialized flag and optionally shows a progress dialog. doInBackground then
 * hands the current log file to S3UploadHelper with an UploadListener, which later clears the
 * flag, dismisses the dialog and records success.
 */
package app.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.selterix.unified_new_arch.common.extras.view.app.XBAppController;

import app.ui.S3UploadHelper;

import java.io.File;

public final class LogUploadTask extends AsyncTask<Void, Void, Boolean>
{
    /**
     * Set only when showProgress is true; UploadListener reads it once the transfer ends.
     */
    public ProgressDialog progressDialog;
    public final boolean showProgress;
    public final Context context;

    public LogUploadTask(boolean flag, Context context)
    {
        showProgress = flag;
        this.context = context;
    }

    @Override
    public Boolean doInBackground(Void... params)
    {
        File file = LogFileHelper.getLogFile(context);
        return S3UploadHelper.uploadLogFile(context, "UnifiedApp", file, new UploadListener(this));
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        XBAppController.initialized=true;
        if(showProgress)
            progressDialog = ProgressDialog.show(context, null, "Uploading log file");
    }
}
