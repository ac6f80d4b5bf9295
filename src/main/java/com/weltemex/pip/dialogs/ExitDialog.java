/*
 * Builds the exit prompt from the dialog_exit layout with exit, stay and rate buttons, each of
 * which defers to an optional listener. With a listener set, every button only reports to it and
 * the dialog takes no action of its own. Without one, exit finishes the activity passed to the
 * constructor, and stay or rate dismisses the dialog.
 */
package com.weltemex.pip.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.weltemex.pip.R;

public class ExitDialog extends Dialog {

    private ExitDialogListener listener = null;
    /**
     * Kept so the exit button can finish the hosting activity when no listener is registered. It
     * is separate from the Context handed to the Dialog superclass.
     */
    private Activity activity;

    public ExitDialog(@NonNull Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    public void setOnDialogClickListener(ExitDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.exit_dialog_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning after the callback leaves finishing to the listener. Falling through
                // would close the activity even though the listener had already handled exit.
                if(listener != null){
                    listener.onExitClick();
                    return;
                }
                activity.finish();
            }
        });
        findViewById(R.id.exit_dilog_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as exit: the listener replaces the default dismiss rather than
                // adding to it.
                if (listener != null){
                    listener.onStayClick();
                    return;
                }
                dismiss();
            }
        });
        findViewById(R.id.exit_dilog_rate_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    // With a listener, the rate button is the listener's and the dialog stays open.
                    // Without one, it only dismisses.
                    listener.onRateUsClick();
                    return;
                }
                dismiss();
            }
        });
    }

    private void rateUs(){
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
    }

    /**
     * One callback covers all three buttons, so registering it replaces the built-in finish and
     * dismiss behaviour for every button at once.
     */
    public interface ExitDialogListener{
        void onExitClick();
        void onStayClick();
        void onRateUsClick();
    }
}
