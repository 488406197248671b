// Stand-in for RongCloud IMKit 2.x (vendor SDK, not served): the chat input bar, a text field and
// a send button, over a menu row (this kit has no menu items). Send hands the text to the
// conversation screen.
package io.rong.imkit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class RongExtension extends LinearLayout {
    public interface OnSendListener {
        void onSend(String text);
    }

    private final LinearLayout menu;
    private final EditText input;
    private InputBar.Style style = InputBar.Style.STYLE_EXTENSION_CONTAINER;
    private OnSendListener sendListener;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menu = new LinearLayout(context);
        menu.setVisibility(GONE);
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text) || sendListener == null) return;
                sendListener.onSend(text);
                input.setText("");
            }
        });
        bar.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    public void setInputBarStyle(InputBar.Style style) {
        this.style = style;
    }

    public void setMenuVisibility(int visibility) {
        menu.setVisibility(visibility);
    }
}
