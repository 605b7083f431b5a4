// Stand-in for stfalcon ChatKit's MessageInput (the library is not served): a text field with a send button.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class MessageInput extends LinearLayout {

    private final EditText messageInput;
    private final ImageButton messageSendButton;
    private InputListener inputListener;

    public MessageInput(Context context) {
        this(context, null);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        messageInput = new EditText(context);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.hottopic.android.R.styleable.MessageInput);
        messageInput.setHint(a.getString(com.hottopic.android.R.styleable.MessageInput_inputHint));
        a.recycle();
        addView(messageInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        messageSendButton = new ImageButton(context);
        messageSendButton.setImageResource(android.R.drawable.ic_menu_send);
        messageSendButton.setContentDescription(context.getString(com.hottopic.android.R.string.a_chat_send));
        addView(messageSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageSendButton.setOnClickListener(v -> {
            CharSequence text = messageInput.getText();
            // Blank input is not sent; the field is cleared when the listener accepts the message.
            if (inputListener != null && text.toString().trim().length() > 0 && inputListener.onSubmit(text)) {
                messageInput.setText("");
            }
        });
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public EditText getInputEditText() {
        return messageInput;
    }

    public ImageButton getButton() {
        return messageSendButton;
    }

    public interface InputListener {
        /** @return true when the input was accepted and the field may be cleared. */
        boolean onSubmit(CharSequence input);
    }
}
