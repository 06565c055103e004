// Stand-in for the chat UI kit's alert dialog (this customised form is not served): title, message, btn_ok (确定) and
// btn_cancel (取消, when asked).
package com.hyphenate.easeui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class EaseAlertDialog extends Dialog {

    public interface AlertDialogUser {
        void onResult(boolean confirmed, Bundle bundle);
    }

    public EaseAlertDialog(Context context, String title, String msg, final Bundle bundle,
                           final AlertDialogUser user, boolean showCancel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ease_alert_dialog);
        TextView titleView = (TextView) findViewById(R.id.title);
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) findViewById(R.id.alert_message)).setText(msg);
        View cancel = findViewById(R.id.btn_cancel);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        View.OnClickListener answer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    user.onResult(v.getId() == R.id.btn_ok, bundle);
                }
                dismiss();
            }
        };
        cancel.setOnClickListener(answer);
        findViewById(R.id.btn_ok).setOnClickListener(answer);
    }
}
