package com.calvafen.mobile.consumer.ui.messageInbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;

/**
 * Shows the message inbox on its own screen, for a "messageinbox" link that no main tab holds.
 */
public class MessageInboxActivity extends AbstractStyledActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, MessageInboxActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_inbox);
        // A recreated activity keeps the fragment that the fragment manager restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.message_inbox_root, new MessageInboxFragment()).commit();
        }
    }

    @Override
    protected String getPageName() {
        return "MESSAGE_INBOX";
    }
}
