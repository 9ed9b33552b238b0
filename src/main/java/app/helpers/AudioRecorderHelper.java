/*
 * Records microphone audio for a DTO shipment or RTO handover task and registers the file as a
 * task record. startRecording tracks an analytics event, builds a recorder whose output path comes
 * from getAudioFilePath, then prepares and starts it. stopRecording stops it and saves a
 * TaskRecord pointing at the same path, which matches because the path is rebuilt from the same
 * task id and type.
 */
package app.helpers;

import android.content.Context;
import android.media.MediaRecorder;

import com.selterix.unified_new_arch.R;

import data.TaskRecord;

import java.io.IOException;

public class AudioRecorderHelper {

    public static String getAudioFilePath(Context ctx, String taskId, String type) {
        String mAudioRecordingfile = null;
        // Example: task 42 with DTOShipment gives <external
        // root>/NewXBUnified/DTO_42_dto_audio.mp3; any type other than the two handled returns
        // null.
        if (type.equals("DTOShipment")) {
            mAudioRecordingfile = StorageUtils.createFile(ctx, "DTO", "dto_audio", taskId).getPath() +".mp3";
        } else if (type.equals("RTOHandover")) {
            mAudioRecordingfile = StorageUtils.createFile(ctx, "RTO", "audio", taskId).getPath() +".mp3";
        }
        return mAudioRecordingfile;
    }

    public static MediaRecorder createRecorder(Context ctx, String taskId, String type) {
        MediaRecorder mRecorder = new MediaRecorder();
        // MediaRecorder needs source, then output format, then encoder and output file, all before
        // prepare.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(getAudioFilePath(ctx, taskId, type));
        return mRecorder;
    }

    public static MediaRecorder startRecording(Context ctx, String taskId, String type) throws IOException {
        MediaRecorder recorder = null;
        AppUtils.trackEvent(ctx.getString(R.string.ga_category_audio_recorder), ctx.getString(R.string.ga_start_recording),
                taskId + "|" + AppUtils.getCurrentDateTimeString(), ctx);
        recorder = createRecorder(ctx, taskId, type);
        // prepare can throw IOException, which reaches the caller before recording starts.
        recorder.prepare();
        recorder.start();
        return recorder;
    }

    public static void stopRecording(Context ctx, MediaRecorder recorder, String taskId, String clientId, String type) {
        AppUtils.trackEvent(ctx.getString(R.string.ga_category_audio_recorder), ctx.getString(R.string.ga_stop_recording),
                taskId + "|" + AppUtils.getCurrentDateTimeString(), ctx);
        // With a null recorder only the stop event is tracked.
        if(recorder != null) {
            try {
                // Any exception from stop, from parsing clientId or from saving the record is
                // caught below and only logged and tracked.
                recorder.stop();
                if (type.equals("DTOShipment")) {
                    new TaskRecord(taskId, "DTO", "dto_audio", clientId, getAudioFilePath(ctx, taskId, type), "", Integer.valueOf(clientId),
                            false, false).updateWithClientId(ctx, true);
                } else if (type.equals("RTOHandover")) {
                    new TaskRecord(taskId, "RTO", "audio", clientId,
                            getAudioFilePath(ctx, taskId, type), "", Integer.valueOf(clientId), false, false).updateWithClientId(ctx, true);
                }
            } catch (Exception e) {
                LogFileHelper.writeLog("audio recording", e.getLocalizedMessage(), "", ctx);
                AppUtils.trackEvent(ctx.getString(R.string.ga_category_audio_recorder), ctx.getString(R.string.ga_action_rto_exception), e.getLocalizedMessage(), ctx);
            }
        }
    }
}
