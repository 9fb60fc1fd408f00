/*
 * Shows the given text in a simple dialog whose OK button dismisses it, which also fires any
 * dismiss listener the caller set.
 */
package com.eltato.ghostdetectorx;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class MessageDialog extends Dialog
{
    public MessageDialog(Context context, String message)
    {
        super(context);
        setContentView(R.layout.dialog_message);
        ((TextView)findViewById(R.id.dialog_message_text)).setText(message);
        findViewById(R.id.dialog_message_button_ok).setOnClickListener((view)->
        {
            dismiss();
        });
    }
}
