/*
 * Shows the editor's leave prompt from the dialog_editor_exit layout with three choices: save and
 * exit, exit without saving, or stay. Each choice goes to the listener given through setCallback.
 * None of the click handlers calls dismiss, so closing the dialog or leaving the screen is up to
 * the listener.
 */
package com.weltemex.pip.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.weltemex.pip.R;

public class EditorExitDialog extends Dialog {

    private EditorExitDialogListener listener = null;

    public EditorExitDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Must be called before the save or discard buttons can be pressed, because their handlers
     * call the listener directly.
     */
    public void setCallback(EditorExitDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_editor_exit);
        findViewById(R.id.editor_exit_dialog_exit_and_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onExitAndSaveClick();
            }
        });
        findViewById(R.id.editor_exit_dialog_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the stay button checks for a missing listener and does nothing in that
                // case.
                if(listener != null){
                    listener.onStayClick();
                }
            }
        });
        findViewById(R.id.eidtor_exit_dialog_without_saving).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onExitWithoutSaveClick();
            }
        });
    }


    public interface EditorExitDialogListener{
        void onExitAndSaveClick();
        void onExitWithoutSaveClick();
        void onStayClick();
    }

}
