/*
 * Resolves where a chosen sound is saved: the app's external ringtones folder plus the name in
 * CONST.SELECTED_SHOW_FILE_NAME. One shared instance serves all callers. The three setters make
 * that file's URI the system default for the ringtone, notification or alarm.
 */
package com.cyritro.firecracker;

import android.app.Activity;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class AudioStream {

    private static final AudioStream instance = new AudioStream();

    public static AudioStream getInstance() {
        return instance;
    }

    public File getRingtonePath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES);
    }

    // SetTone's file name: ".mp3" is added when the shown name lacks it.
    public Uri getSavedUri(Context context) {
        String name = CONST.SELECTED_SHOW_FILE_NAME;
        // The check matches ".mp3" anywhere in the name. "Cracker" becomes Ringtones/Cracker.mp3,
        // while "a.mp3x" is kept as it stands.
        return Uri.fromFile(new File(getRingtonePath(context), name.contains(".mp3") ? name : name + ".mp3"));
    }

    public void setRingtone(Activity context, int pos) {
        // Writing the system default needs the WRITE_SETTINGS grant on recent Android; without it
        // this call throws a SecurityException.
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, getSavedUri(context));
    }

    public void setNotification(Activity context, int pos) {
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, getSavedUri(context));
    }

    public void setAlarm(Activity context, int pos) {
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, getSavedUri(context));
    }

}
