/*
 * Builds the settings dialog from one SharedPreferences instance. The current player choice is
 * read to preselect its row, and a tap stores the new index and closes the dialog. The neutral
 * button only sets a flag for other code to act on.
 */
package com.peldenex.Ketchupcanlitv.wigdet;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.peldenex.Ketchupcanlitv.R;

/**
 * The settings dialog: picks the player (PREF_PLAYER, "0".."6", the index in R.array.player) and
 * asks for the cache to be cleared (PREF_CACHE), both in the default SharedPreferences.
 */
public class PrefsFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An unset value reads as "0", so the first player row starts selected.
        int checked = Integer.parseInt(prefs.getString("PREF_PLAYER", "0"));
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        build.setTitle(R.string.player)
                .setSingleChoiceItems(R.array.player, checked, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the row index as text; for example, the third row gives "2".
                        // apply writes it in the background.
                        prefs.edit().putString("PREF_PLAYER", String.valueOf(which)).apply();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.cache, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only records the request; no cache is touched here, and the button still
                        // closes the dialog.
                        prefs.edit().putBoolean("PREF_CACHE", true).apply();
                    }
                })
                .setNegativeButton(R.string.text_cancel_caps, null);
        return build.create();
    }
}
