/*
 * Dialog button handler whose click does nothing itself, so closing the dialog is left to the
 * platform's default button handling.
 */
package com.branora.fishing_deluxe;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener 
{
	
    final RussianFishingDeluxe activity;

    DismissDialogListener(RussianFishingDeluxe activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Click Dismiss
    }


}
