package com.hottopic.android.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The driver's steps on a plain framework Activity with a content view made here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DriveTest {
    @Test
    public void typeClickOpenAndBack() throws Exception {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        Activity a = c.get();
        TextView out = new TextView(a);
        EditText edit = new EditText(a);
        edit.setId(android.R.id.edit);
        edit.setHint("Name");
        Button ok = new Button(a);
        ok.setText("OK");
        ok.setOnClickListener(v -> out.setText("Hi " + edit.getText()));
        Button next = new Button(a);
        next.setText("Next");
        next.setOnClickListener(v -> a.startActivity(new Intent(a, Activity.class)));
        LinearLayout l = new LinearLayout(a);
        l.setOrientation(LinearLayout.VERTICAL);
        l.addView(out);
        l.addView(edit);
        l.addView(ok);
        l.addView(next);
        a.setContentView(l);

        File steps = File.createTempFile("steps", ".txt");
        Files.writeString(steps.toPath(), "type edit Ann\nclick ok\n# a comment\nclick Next\nwait 100\nback\n");
        Drive d = new Drive("T", c);
        d.run(steps.getPath());

        assertEquals("Hi Ann", out.getText().toString());
        assertEquals(a, d.top()); // the second activity was opened, then closed by back
        assertTrue(new File("target/screens/T-5.png").length() > 0);
        d.step("back");
        assertTrue(a.isFinishing());
    }
}
