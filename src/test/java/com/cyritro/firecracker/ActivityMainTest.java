/*
 * Drives ActivityMain as a user would: it clicks a list row, then an item in the latest action
 * dialog. It checks the effects for each action index: default sounds for 0 to 2, a contact pick
 * for 3, and a share chooser or failure toast for 4. The tests share CONST's static fields with
 * the app, so each one sets the sound again before choosing an action.
 */
package com.cyritro.firecracker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.Contacts;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    private ActivityMain activity;

    @Before
    public void setUp() {
        // Runs AsyncTask background work on the calling thread, so SetTone's work has finished by
        // the time chooseAction returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private void chooseSound(int position) {
        // setContentView(list) makes the ListView the only child of the content frame.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, position, position);
    }

    private void chooseAction(int which) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        // Drains the paused main looper so posted results, such as onPostExecute, run before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File saved(String name) {
        // Mirrors getSavedUri for a shown name without ".mp3".
        return new File(AudioStream.getInstance().getRingtonePath(activity), name + ".mp3");
    }

    @Test
    public void setsRingtoneNotificationAndAlarm() throws Exception {
        int[] kinds = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        for (int i = 0; i < 3; i++) {
            chooseSound(0);
            // Index i maps through TYPES to kinds[i], so each pass checks one default.
            chooseAction(i);
            assertEquals(Uri.fromFile(saved("Cracker")), RingtoneManager.getActualDefaultRingtoneUri(activity, kinds[i]));
        }
        // The saved file must hold exactly the bytes of R.raw.cracker, the raw sound for position
        // 0.
        assertArrayEquals(activity.getResources().openRawResource(R.raw.cracker).readAllBytes(), Files.readAllBytes(saved("Cracker").toPath()));
    }

    @Test
    public void contactPickGetsSavedSound() {
        chooseSound(1);
        // Action 3 gives type 104, which the test expects to start the contacts picker with
        // request 505.
        chooseAction(3);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(Contacts.CONTENT_URI, pick.intent.getData());
        assertEquals(505, pick.requestCode);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // A cancelled pick must leave the contacts untouched.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(resolver.getUpdateStatements().isEmpty());
        Uri contact = Uri.withAppendedPath(Contacts.CONTENT_URI, "7");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        // Row 1 is expected to be named "Rocket", so the contact gets Rocket.mp3's file URI.
        assertEquals(Uri.fromFile(saved("Rocket")).toString(), update.getContentValues().get(Contacts.CUSTOM_RINGTONE));
    }

    // A name holding ".mp3" keeps it; a folder where the file goes makes the copy fail.
    @Test
    public void sharesSavedSoundOrToastsFailure() throws Exception {
        chooseSound(2);
        // Set after the click but before the action, so the copy uses raw sound 2 under the name
        // Boom.mp3.
        CONST.SELECTED_SHOW_FILE_NAME = "Boom.mp3";
        chooseAction(4);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(CONST.SHARE_AUDIO_TITLE, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mp3", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a FileProvider content URI, not a file URI.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("/Boom.mp3"));
        assertArrayEquals(activity.getResources().openRawResource(R.raw.sparkler).readAllBytes(),
                activity.getContentResolver().openInputStream(stream).readAllBytes());
        saved("Sparkler").mkdirs();
        chooseSound(2);
        chooseAction(4);
        assertEquals("Something Want Wrong...", ShadowToast.getTextOfLatestToast());
        // On failure no chooser is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
