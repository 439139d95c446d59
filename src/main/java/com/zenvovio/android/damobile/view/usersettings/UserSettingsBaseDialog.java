/*
 * Base DialogFragment for user settings dialogs. Subclasses report OK and Cancel through an
 * optional listener set from outside. A static helper turns "id|label" strings into list items.
 */
package com.zenvovio.android.damobile.view.usersettings;

import android.app.DialogFragment;

import java.util.ArrayList;

public class UserSettingsBaseDialog extends DialogFragment {

    protected UserSettingsDialogListener listener;

    public static interface UserSettingsDialogListener {
        public void onDialogPositiveClick(DialogFragment dialog);
        public void onDialogNegativeClick(DialogFragment dialog);
    }

    public void setUserSettingsDialogListener(UserSettingsDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Turns ["id1|label1", "id2|label2"] into [{id1, label1}, {id2, label2}]
     */
    public static ArrayList<DialogListItem> parseStringArrayToDialogList(String[] stringArray) {
        ArrayList<DialogListItem> result = new ArrayList<>();
        for (String s : stringArray) {
            // Splitting at most once keeps any later '|' in the label, so "a|b|c" gives id "a" and
            // label "b|c". Each entry needs a '|', or reading splitResult[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] splitResult = s.split("\\|", 2);
            result.add(new DialogListItem(splitResult[0], splitResult[1]));
        }
        return result;
    }

    public static class DialogListItem {
        protected String id;
        protected String label;

        public DialogListItem(String id, String label) {
            this.id = id;
            this.label = label;
        }

        /**
         * Anything that renders items through toString shows the label, not the id.
         */
        @Override
        public String toString() {
            return this.label;
        }

        public String getId() {
            return this.id;
        }

        public String getLabel() {
            return this.label;
        }
    }
}
