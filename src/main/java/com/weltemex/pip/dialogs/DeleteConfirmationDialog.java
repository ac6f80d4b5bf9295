/*
 * Shows a yes/cancel confirmation dialog from the dialog_del layout and passes each button press
 * to an optional listener. The click handlers read the field when pressed, so the listener may be
 * set before or after the dialog is shown.
 */
package com.weltemex.pip.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.weltemex.pip.R;

public class DeleteConfirmationDialog extends Dialog {

    private DelDialogListener listener = null;

    public DeleteConfirmationDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnDialogClickListener(DelDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_del);
        findViewById(R.id.del_dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, yes does nothing. Even with one, the dialog stays open
                // unless the listener closes it.
                if(listener != null){
                    listener.onYesClick();
                }
            }
        });
        findViewById(R.id.del_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a listener, cancel is left entirely to it and nothing is dismissed here.
                // Without one, cancel simply closes the dialog.
                if(listener != null){
                    listener.onCancelClick();
                    return;
                }
                dismiss();
            }
        });
    }


    public interface DelDialogListener{
        void onYesClick();
        void onCancelClick();
    }
}
