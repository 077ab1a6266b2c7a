/*
 * Dismisses the given dialog and then finishes Main, so the dialog is closed before its activity
 * ends.
 */
package app.ludo.listeners;

import android.app.Dialog;
import android.view.View;

import com.brateno.ludo_land.Main;

public class ExitDialogClickListener implements View.OnClickListener {

    public final Main main;
    public final Dialog dialog;

    public ExitDialogClickListener(Main main, Dialog dialog) {
        this.main = main;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        main.finish();
    }
}
