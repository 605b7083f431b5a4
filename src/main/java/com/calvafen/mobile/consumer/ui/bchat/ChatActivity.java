/*
 * Styled activity whose whole content is one blank View built in code, with an empty page name;
 * createIntent returns an explicit intent that opens it.
 */
package com.calvafen.mobile.consumer.ui.bchat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;

public class ChatActivity extends AbstractStyledActivity {

    public static Intent createIntent(Context context, String tag){
        return new Intent(context, ChatActivity.class);
    }

    @Override
    protected String getPageName() { return ""; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
    }
}
