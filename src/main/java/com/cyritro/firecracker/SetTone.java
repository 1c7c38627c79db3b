/*
 * Copies the selected raw audio resource to a file in the ringtone directory on a background
 * thread, then on the UI thread acts on it according to the selected type: set it as ringtone,
 * notification or alarm, open a contact picker, or share the saved file. Which resource, file name
 * and action apply are read from the shared static fields CONST.POS, CONST.SELECTED_SHOW_FILE_NAME
 * and CONST.SELECTED_TYPE, so these must be set before execute is called. doInBackground returns
 * "SUCCESS" or "FAIL" and records the written file in savedFile, which only the share branch
 * reads.
 */
package com.cyritro.firecracker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SetTone extends AsyncTask<String, String, String> {

    /**
     * Used for resources, paths and starting intents; for type 104 it must be an ActivityMain.
     */
    private Activity _context;
    /**
     * Assigned only after a successful write and stays null on "FAIL"; the share branch reads it
     * only when the result is "SUCCESS".
     */
    private File savedFile;
    private static final String TAG = "SetTone";

    SetTone(Activity context) {
        this._context = context;
    }


    @Override
    protected String doInBackground(String... strings) {

        InputStream inputStream = _context.getResources().openRawResource(CONST.rawArray[CONST.POS]);

        byte[] audio;

        try {
            // The buffer is sized from available() and filled by a single read call, so the whole
            // resource is held in memory before writing.
            audio = new byte[inputStream.available()];
            inputStream.read(audio);
            inputStream.close();
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
            return "FAIL";
        }

        String file = AudioStream.getInstance().getRingtonePath(_context).getAbsolutePath();
        String fileName;

        // Appends ".mp3" only when the name lacks it anywhere, e.g. "boom" becomes "boom.mp3"
        // while "boom.mp3" stays as is.
        if (CONST.SELECTED_SHOW_FILE_NAME.contains(".mp3")) {
            fileName = CONST.SELECTED_SHOW_FILE_NAME;
        } else {
            fileName = CONST.SELECTED_SHOW_FILE_NAME + ".mp3";
        }

        // Creates any missing parent directories so that opening the output stream below does not
        // fail with FileNotFoundException.
        if (!new File(file).exists()) {
            new File(file).mkdirs();
        }

        // Try-with-resources closes the stream on success and on error; an existing file of the
        // same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file + "/" + fileName)) {
            out.write(audio);
            out.flush();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "FileNotFoundException: " + e.getMessage());
            return "FAIL";
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
            return "FAIL";
        }

        String uriString = file + "/" + fileName;
        savedFile = new File(uriString);

        return "SUCCESS";

    }


    @Override
    protected void onPostExecute(String mTask) {

        // A SELECTED_TYPE value matching none of these cases does nothing.
        switch (CONST.SELECTED_TYPE) {
            case RingtoneManager.TYPE_RINGTONE: {
                AudioStream.getInstance().setRingtone(_context, CONST.POS);
            }

            break;
            case RingtoneManager.TYPE_NOTIFICATION: {
                AudioStream.getInstance().setNotification(_context, CONST.POS);
            }
            break;

            case RingtoneManager.TYPE_ALARM: {
                AudioStream.getInstance().setAlarm(_context, CONST.POS);
            }

            break;


            case 104: {


                Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

                // The cast throws ClassCastException if the context is not an ActivityMain;
                // request code 505 identifies this pick result.
                safedk_ActivityMain_startActivityForResult((ActivityMain) _context, pickContactIntent, 505); //passing back the result

            }

            break;

            case 105: {
                if (mTask.equals("SUCCESS")) {
                    // The authority is the package name plus ".provider", which must match a
                    // FileProvider configured to cover this directory, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(_context, _context.getPackageName() + ".provider", savedFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("audio/mp3");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    Intent shareIntents = Intent.createChooser(shareIntent, CONST.SHARE_AUDIO_TITLE);
                    // Grants read and write on the content URI to every activity the chooser
                    // resolves to, beyond the read flag carried by the intent.
                    List<ResolveInfo> resInfoList = _context.getPackageManager().queryIntentActivities(shareIntents, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        _context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    safedk_Activity_startActivity(_context, shareIntents);
                } else {
                    _context.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(_context, "Something Want Wrong...", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            break;
        }
    }

    /**
     * Logs the call, then starts the activity for a result; a null intent is ignored.
     */
    public static void safedk_ActivityMain_startActivityForResult(ActivityMain activity,
            Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/cyritro/firecracker/ActivityMain;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void safedk_Activity_startActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
