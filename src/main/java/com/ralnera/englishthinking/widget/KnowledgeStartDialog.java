package com.ralnera.englishthinking.widget;

import android.content.Context;

/**
 * Start dialog for a lesson: the two-button alert with the lesson name as its message; the
 * setters and OnClickBottomListener come from CustomDialogAlert.
 */
public class KnowledgeStartDialog extends CustomDialogAlert {

    /**
     * Adds nothing to CustomDialogAlert; tests find this dialog by its type.
     */
    public KnowledgeStartDialog(Context context) {
        super(context);
    }
}
