/*
 * Shows the names in R.array.sounds as a list. A click stores the position and name in CONST, then
 * opens a dialog of R.array.actions. Picking an action stores its TYPES entry in
 * CONST.SELECTED_TYPE and runs SetTone. onActivityResult finishes the contact case: when the 505
 * picker returns OK, it writes the saved sound's file URI as the picked contact's custom ringtone.
 */
package com.cyritro.firecracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ActivityMain extends Activity {

    // CONST.SELECTED_TYPE of each action in R.array.actions.
    private static final int[] TYPES = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM, 104, 105};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = getResources().getStringArray(R.array.sounds);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            CONST.POS = position;
            CONST.SELECTED_SHOW_FILE_NAME = names[position];
            new AlertDialog.Builder(this).setItems(R.array.actions, (dialog, which) -> {
                // which indexes TYPES directly, so action 1 gives TYPE_NOTIFICATION and action 3
                // gives the value 104.
                CONST.SELECTED_TYPE = TYPES[which];
                new SetTone(this).execute();
            }).show();
        });
        setContentView(list);
    }

    // 505: the contact picker that SetTone starts.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 505 && resultCode == RESULT_OK) {
            ContentValues values = new ContentValues();
            // The URI is rebuilt from CONST.SELECTED_SHOW_FILE_NAME, so it relies on that name
            // being unchanged since the picker opened.
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, AudioStream.getInstance().getSavedUri(this).toString());
            getContentResolver().update(data.getData(), values, null, null);
        }
    }

}
