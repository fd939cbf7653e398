package jp.obdeTia;

import android.content.DialogInterface;

class NameCancelListener
    implements DialogInterface.OnClickListener
{

    final NameDialogTask dialog;

    NameCancelListener(NameDialogTask task)
    {
        dialog = task;
    }

    /**
     * Cancel leaves userName untouched; the dialog closes on its own.
     */
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
