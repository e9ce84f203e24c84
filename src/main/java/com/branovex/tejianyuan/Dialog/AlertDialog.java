/*
 * Shows a confirm/cancel dialog with a fixed layout. Only the title, message, cancel and confirm
 * views whose text is non-empty are filled in and made visible. Taps on the two buttons go to a
 * ViewCallback. setView must run before the dialog is first shown, because onCreate reads the four
 * strings once, and setCallback must run before a button is tapped.
 */
package com.branovex.tejianyuan.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branovex.tejianyuan.R;

public class AlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Each string must be non-null before onCreate, since initView calls equals on it. An empty
     * string leaves its view as the layout defines it.
     */
    String title, message, confirm, cancel;
    private ViewCallback mCallback;

    public AlertDialog(Context context) {
        super(context, R.style.Dialogcc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sure_false);
        initView();
    }

    /**
     * Only stores the texts and returns this, so it can be chained before show(). Calling it after
     * the dialog has been created does not update the views.
     */
    public AlertDialog setView(String title, String message, String confirm, String cancel) {
        this.title = title;
        this.message = message;
        this.confirm = confirm;
        this.cancel = cancel;
        return this;
    }

    private void initView() {
        // A title also reveals textView11 beside it.
        if (!title.equals("")) {
            TextView textView = findViewById(R.id.tv_title);
            textView.setVisibility(View.VISIBLE);
            findViewById(R.id.textView11).setVisibility(View.VISIBLE);
            textView.setText(title);
        }
        if (!message.equals("")) {
            TextView textView = findViewById(R.id.tv_content);
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }
        // A cancel text also reveals textView10, and only a non-empty button gets this dialog as
        // its click listener.
        if (!cancel.equals("")) {
            TextView textView = findViewById(R.id.tv_cancel);
            textView.setOnClickListener(this);
            textView.setVisibility(View.VISIBLE);
            findViewById(R.id.textView10).setVisibility(View.VISIBLE);
            textView.setText(cancel);
        }
        if (!confirm.equals("")) {
            TextView textView = findViewById(R.id.tv_sure);
            textView.setOnClickListener(this);
            textView.setVisibility(View.VISIBLE);
            textView.setText(confirm);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only tv_cancel and tv_sure are given this listener, so other ids fall through. mCallback
        // must already be set, or the call fails.
        switch (id) {
            case R.id.tv_cancel:
                mCallback.onCancel();
                break;
            case R.id.tv_sure:
                mCallback.onConfirm();
                break;
        }
    }

    public void setCallback(ViewCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Receives the button taps. The dialog does not dismiss itself, so the implementer decides
     * whether to close it.
     */
    public interface ViewCallback {
        void onCancel();

        void onConfirm();
    }
}
