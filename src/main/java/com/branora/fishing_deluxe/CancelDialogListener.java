/*
 * Dialog button handler that cancels the dialog it belongs to; the activity reference is stored,
 * but the click only touches the dialog.
 */
package com.branora.fishing_deluxe;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener 
{
	
    final RussianFishingDeluxe activity;

    CancelDialogListener(RussianFishingDeluxe activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) 
    {
        dialog.cancel();
    }
}
