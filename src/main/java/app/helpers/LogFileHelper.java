/*
 * Appends request/response records to a single log file, tracks when that file was last uploaded
 * and last recreated, and starts uploads. Writes and sendLogFile are gated by isLoggingDisabled,
 * which allows them only for role 6 and while the shared XBAppController.initialized flag is
 * false; LogUploadTask raises that flag and UploadListener clears it. Two timestamps in default
 * shared preferences drive the cycle: lastSync, written after a completed upload and read by
 * isUploadDue, and key_create_time, written on recreation and read by isLogCreateTimeExpired.
 * After a completed upload, a file over an hour old is deleted and restarted with a header entry.
 */
package app.helpers;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.app.XBAppController;

import app.hub.model.UserProfile;

import app.ui.TextEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LogFileHelper
{
	public static void writeLog(String url, String request, String response, Context context)
    {
        // With null headers, the entry has no Headers part.
        writeLogDetailed(url, request, response, context, null);
    }

    
    public static void writeLogDetailed(String url, String request, String response, Context context, String headers)
    {
        if(isLoggingDisabled(context))
            return;
        
        FileOutputStream fileoutputstream;
        PrintWriter printwriter;
        StringBuilder stringbuilder;
        SimpleDateFormat simpledateformat;
        try
        {
            // The xb_logs path is the log file itself, opened in append mode so each entry goes at
            // the end. When getLogDirectory returns null, the stream constructor throws, the last
            // catch prints it and the entry is dropped.
            fileoutputstream = new FileOutputStream(getLogDirectory(context), true);
            printwriter = new PrintWriter(fileoutputstream);
            stringbuilder = new StringBuilder();
            simpledateformat = new SimpleDateFormat("dd/MM/yy hh:mm a", Locale.US);
            stringbuilder.append("\n ---------------------------------------------------------------------------------");
            stringbuilder.append("\n");
            stringbuilder.append("Time : ");
            stringbuilder.append(simpledateformat.format(new Date()));
            stringbuilder.append("\n");
            stringbuilder.append("URL : ");
            stringbuilder.append(url);
            stringbuilder.append("\n");
            // Headers have no newline of their own. With headers the record reads URL, Headers,
            // Request on separate lines; without them, an empty line follows the URL line.
            if(headers != null && !headers.isEmpty())
            {
                stringbuilder.append("Headers : ");
                stringbuilder.append(headers);
            }
            stringbuilder.append("\n");
            stringbuilder.append("Request : ");
            stringbuilder.append(request);
            stringbuilder.append("\n");
            stringbuilder.append("Response : ");
            stringbuilder.append(response);
            // Only the assembled record passes through TextEncoder.encode. The newline and the
            // "-----" separator are added afterwards, so the separator stays plain text between
            // encoded records.
            String entry = TextEncoder.encode(stringbuilder.toString());
            StringBuilder stringbuilder1 = new StringBuilder(entry);
            stringbuilder1.append("\n");
            stringbuilder1.append("-----");
            printwriter.println(stringbuilder1.toString());
            printwriter.flush();
            printwriter.close();
            fileoutputstream.close();
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This is the same path writeLogDetailed appends to, and it may be null when no storage
     * qualifies.
     */
    public static File getLogFile(Context context)
    {
        return getLogDirectory(context);
    }

    /**
     * Stamps lastSync through onLogUploadSuccess.
     */
    public static void onLogUploaded(Context context)
    {
        onLogUploadSuccess(context);
    }

    /**
     * True when the recorded creation time is over an hour old or was never set.
     */
    public static boolean shouldRecreateLogFile(Context context)
    {
        return isLogCreateTimeExpired(context);
    }

    /**
     * Does not check the age itself; UploadListener calls shouldRecreateLogFile first.
     */
    public static void recreateLogFileIfNeeded(Context context)
    {
        createNewLogFile(context);
    }

    /**
     * After the delete, the next append starts a fresh file. The header entry goes through
     * writeLog, so it is encoded like any record and is written only when logging is enabled and a
     * user is logged in, which buildNewFileHeader needs.
     */
    public  static  void createNewLogFile(Context context)
    {
        File logFile = getLogDirectory(context);
        if(logFile != null)
            logFile.delete();
        getLogDirectory(context);
        // isLogCreateTimeExpired compares against this time, so the file is not recreated again
        // for at least an hour.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("key_create_time", System.currentTimeMillis()).apply();
        if(!isLoggingDisabled(context) && AppUtils.getLoggedInUser(context) != null)
            writeLog(buildNewFileHeader(context), "", "", context);
        Log.d("LogFileSync", (new StringBuilder()).append("Created new log file at ").append(AppUtils.formatDateTime(new Date())).toString());
    }

    /**
     * Chooses the app's internal files dir when StorageUtils reports internal space. Otherwise it
     * uses the external app files dir if storage is mounted with enough space, and returns null
     * when neither holds. Nothing here creates the file.
     */
    public  static File getLogDirectory(Context context)
    {
        File file;
        if(StorageUtils.hasInternalSpace(context))
        {
            file = new File((new StringBuilder()).append(context.getFilesDir()).append("/xb_logs").toString());
        } else
        {
            if(!StorageUtils.isExternalStorageMounted() || !StorageUtils.hasEnoughSpace())
                return null;
            file = new File((new StringBuilder()).append(context.getExternalFilesDir(null)).append("/xb_logs").toString());
        }
        return file;
    }

    /**
     * Needs a logged-in user, because the profile is read without a null check; createNewLogFile
     * checks for one first. The header holds the user id, hub id, a fixed build label,
     * manufacturer, model and API level.
     */
    public static String buildNewFileHeader(Context context)
    {
        UserProfile userprofile = AppUtils.getLoggedInUser(context);
        return String.format(Locale.US, "New file created\nUserName:- %s,  HubId:- %s\nVersion:- %s\nDevice:- %s %s(API level %d)",
            Integer.valueOf(userprofile.getUserId()), userprofile.getHubId(), "11.7 - 24th April Sector Sorting P2", Build.MANUFACTURER, Build.MODEL, Integer.valueOf(Build.VERSION.SDK_INT));
    }

    public static boolean isUploadDue(Context context)
    {
        Calendar calendar = Calendar.getInstance();
        // An upload is due after 60 minutes; a missing timestamp
        // of -1 is always due.
        calendar.add(Calendar.MINUTE, -60);
        // Only onLogUploadSuccess writes lastSync, after a completed upload.
        long l1 = PreferenceManager.getDefaultSharedPreferences(context).getLong("lastSync", -1L);
        Log.d("LogFileSync", (new StringBuilder()).append("Last upload was at ")
            .append(l1 == -1L ? (Object)Integer.valueOf(-1) : (Object)AppUtils.formatDateTime(new Date(l1)))
            .append("   Current time is ").append(AppUtils.formatDateTime(new Date())).toString());
        // Example: last upload at 10:00 and now 10:59 give a cutoff of 9:59, so the result is
        // false. At 11:01 the cutoff is 10:01, so the result is true.
        return l1 < calendar.getTimeInMillis();
    }

    public static boolean isLogCreateTimeExpired(Context context)
    {
        long l1 = PreferenceManager.getDefaultSharedPreferences(context).getLong("key_create_time", -1L);
        Log.d("LogFileSync", (new StringBuilder()).append("Log file was last created at ")
            .append(l1 == -1L ? (Object)Integer.valueOf(-1) : (Object)AppUtils.formatDateTime(new Date(l1)))
            .append(" current time ").append(AppUtils.formatDateTime(new Date())).toString());
        Calendar calendar = Calendar.getInstance();
        // Field 11 is Calendar.HOUR_OF_DAY, so this moves back one hour. A creation time older
        // than that, or -1 when never set, counts as expired.
        calendar.add(11, -1);
        return l1 < calendar.getTimeInMillis();
    }

    // Logging runs only for role 6 and while no log upload is in progress
    public static boolean isLoggingDisabled(Context context)
    {
        // A null context counts as disabled, so such calls never write.
        if(context == null) return true;
        // LogUploadTask sets this flag before an upload starts, and UploadListener clears it on a
        // terminal transfer state.
        if(XBAppController.initialized) return true;
        
        // An unset role reads as -1, which also disables logging.
        boolean disabled = (UserPrefs.getRole(context) != 6) ? true : false;
        return disabled;
    }

    /**
     * flag marks a foreground call, which uploads at once with a progress dialog. A background
     * call uploads only when isUploadDue reports an hour has passed. Without network, a foreground
     * call shows an alert and a background call does nothing.
     */
    public static void sendLogFile(Context context, boolean flag)
    {
        if(isLoggingDisabled(context))
            return;
        Log.d("LogFileSync", (new StringBuilder()).append("SendLogFile function called with isForeground = ").append(flag).toString());
        if(NetworkUtils.isNetworkAvailable(context))
        {
            if(!flag)
            {
                if(isUploadDue(context))
                    startLogUpload(context, false);
            } else
            {
                startLogUpload(context, true);
            }
        } else if(flag)
        {
            DialogHelper.showResourceAlert(context, R.string.no_internet_connection_title, R.string.err_msg_chk_internet);
        }
    }

    public  static void onLogUploadSuccess(Context context)
    {
        Log.d("LogFileSync", (new StringBuilder()).append("Log file successfully uploaded on ").append(AppUtils.formatDateTime(new Date())).toString());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("lastSync", System.currentTimeMillis()).apply();
    }

    /**
     * Skips while an upload is already running, and passes flag to LogUploadTask as its
     * showProgress setting. Unlike sendLogFile, it does not check the role.
     */
    public static void startLogUpload(Context context, boolean flag)
    {
        if(XBAppController.initialized)
            return;
        
        Log.d("LogFileSync", (new StringBuilder()).append("Started log file syncing at ").append(AppUtils.formatDateTime(new Date())).toString());
        (new LogUploadTask(flag, context)).execute(new Void[0]);
    }


}
