/*
 * Takes the text typed into the name dialog as the user's name and replaces control characters
 * with spaces. It then saves the name to a file and uploads it under the Japanese, Korean and
 * English name keys. Finally it refreshes the ranking list so the new name shows.
 */
package jp.obdeTia;

import android.content.DialogInterface;

class NameSaveListener
    implements DialogInterface.OnClickListener
{

    final NameDialogTask dialog;

    NameSaveListener(NameDialogTask task)
    {
        dialog = task;
    }

    public void onClick(DialogInterface dialogInterface, int which)
    {
        dialog.screen.screen.userName = dialog.input.getText().toString();
        // An empty entry sets userName to "" and skips both the save and the upload.
        if(dialog.screen.screen.userName == null || dialog.screen.screen.userName.equals("") || dialog.screen.screen.userName.length() == 0)
        {
            dialog.screen.screen.userName = "";
        } else
        {
            String s = dialog.screen.screen.userName;
            // 制御文字を空白に置き換える
            char ac[] = s.toCharArray();
            for(int k = 0; k < ac.length; k++)
            {
                // Any char below U+0020, such as a tab or newline, becomes a plain space.
                if(ac[k] < ' ')
                {
                    ac[k] = ' ';
                }
            }

            dialog.screen.screen.userName = String.valueOf(ac);
            dialog.screen.prefs.writeStringFile("userName", dialog.screen.screen.userName);
            dialog.screen.prefs.uploadLogs("userNameJP", dialog.screen.screen.userName, "userNameKR", dialog.screen.screen.userName, "userNameEN", dialog.screen.screen.userName);
        }
        // The list is refreshed only if an adapter exists.
        if(dialog.screen.listAdapter != null)
        {
            dialog.screen.listAdapter.notifyDataSetChanged();
        }
    }
}
