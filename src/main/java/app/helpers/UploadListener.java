/*
 * Receives S3 transfer callbacks for one LogUploadTask. onError and onProgressChanged only log;
 * onStateChanged does the work. On COMPLETED, CANCELED or FAILED it clears the shared
 * XBAppController.initialized flag so logging and new uploads resume. When the task shows progress
 * and its dialog is still up, it dismisses the dialog and toasts the outcome. Only COMPLETED
 * records the upload time and recreates the log file if it is over an hour old.
 */
package app.helpers;

import android.util.Log;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.selterix.unified_new_arch.common.extras.view.app.XBAppController;

public class UploadListener
    implements TransferListener
{

    public final LogUploadTask task;

    public UploadListener(LogUploadTask logUploadTask)
    {
        task = logUploadTask;
    }

    @Override
    public void onError(int i, Exception exception)
    {
        Log.d("LogFileSync", (new StringBuilder()).append("Exception while uploading log file ").append(exception.getLocalizedMessage()).toString());
    }

    @Override
    public void onProgressChanged(int i, long bytesCurrent, long bytesTotal)
    {
        Log.d("LogFileSync", String.format("Uploaded %d out of %d bytes", Long.valueOf(bytesCurrent), Long.valueOf(bytesTotal)));
    }

    @Override
    public void onStateChanged(int i, TransferState transferstate)
    {
        Log.d("LogFileSync", transferstate.toString());
        boolean completed;
        if(transferstate == TransferState.COMPLETED)
            completed = true;
        else
            completed = false;
        if(completed || transferstate == TransferState.CANCELED || transferstate == TransferState.FAILED)
        {
            XBAppController.initialized=false;
            // progressDialog is set only when showProgress is true, so showProgress must be tested
            // before the dialog is touched.
            if(task.showProgress && task.progressDialog.isShowing())
            {
                task.progressDialog.dismiss();
                String s = "Failed to upload log file, Please try again";
                if (completed) s = "Log file uploaded successfully";
                Toast.makeText(task.context, s, Toast.LENGTH_LONG).show();
            }
        }
        if(completed)
        {
            // lastSync is stamped before the age check, so the next background upload waits an
            // hour whether or not the file is recreated.
            LogFileHelper.onLogUploaded(task.context);
            if(LogFileHelper.shouldRecreateLogFile(task.context))
                LogFileHelper.recreateLogFileIfNeeded(task.context);
        }
    }
}
