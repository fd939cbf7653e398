/*
 * Builds and shows a name-entry dialog on the screen's activity, prefilled with the current
 * userName; OK hands the text to NameSaveListener and Cancel does nothing further.
 */
package jp.obdeTia;

import android.app.AlertDialog;
import android.widget.EditText;

class NameDialogTask
    implements Runnable
{

    final RankView screen;

    /**
     * NameSaveListener reads this field when OK is tapped, so it holds the edit box from the
     * latest run.
     */
    public EditText input;

    NameDialogTask(RankView entry)
    {
        screen = entry;
    }

    public void run()
    {
        input = new EditText(screen.screen.activity);
        if(screen.screen.userName != null)
        {
            input.setText(screen.screen.userName);
        }
        (new AlertDialog.Builder(screen.screen.activity)).setTitle(GameController.isJapanese ? "\u3042\u306A\u305F\u306E\u540D\u524D" : "your name").setView(input).setPositiveButton("OK", new NameSaveListener(this)).setNegativeButton("Cancel", new NameCancelListener(this)).show();
    }
}
