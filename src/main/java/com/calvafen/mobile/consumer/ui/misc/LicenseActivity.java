/*
 * Builds a static about screen from three parts, all set up once in onCreate. The action bar's
 * custom view holds a tap counter that opens DevSettingsActivity. The bundled license text is
 * rendered as HTML into help_text. A version header made from the environment flags, the package
 * version and the installation id goes into version_info. Each part catches its own failure, so a
 * missing license or a failed package lookup leaves only that text view unfilled.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.notifications.DevSettings;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LicenseActivity extends AbstractStyledActivity {
    public static final Logger logger = new Logger(LicenseActivity.class);

    /**
     * Counts taps on the custom view's button. It belongs to this activity instance, so a
     * recreated screen starts counting from zero again.
     */
    private int clickCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_licenses);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setCustomView(R.layout.action_bar_licenses);
        // Show home, the up button and the custom view.
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);

        ab.getCustomView().findViewById(R.id.debug_mode_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                // The test is equality, not a threshold, so only the seventh tap opens the
                // settings screen. The eighth and later taps keep counting and open nothing.
                if (clickCount == 7) {
                    startActivity(new Intent(LicenseActivity.this, DevSettingsActivity.class));
                }
            }
        });

        try {
            InputStream inputStream = getResources().openRawResource(R.raw.license);

            StringBuilder input = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String aLine = reader.readLine();
            while (aLine != null) {
                input.append(aLine);
                // Html.fromHtml treats raw newlines as whitespace, so each line of the file gets
                // an explicit break to keep its original line layout.
                input.append("<br />");
                aLine = reader.readLine();
            }

            TextView tv = findViewById(R.id.help_text);
            tv.setText(Html.fromHtml(input.toString()));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (IOException e) {
            // On a read failure help_text keeps whatever the layout gave it, and the version
            // header below is still built.
            logger.errorWithException("Problem reading license file", e);
        }

        // The dev token check runs last and overrides both labels, so staging with a dev token
        // still shows Dev.
        String mode = DevSettings.isStagingMode() ? " ( Staging )" : " ( Production )";
        if (DevSettings.isPsDevToken()) {
            mode = " ( Dev )";
        }

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Html.fromHtml collapses leading spaces, so &nbsp; entities are what indent each
            // header line.
            String versionInfo = "<h3>&nbsp;&nbsp;&nbsp;&nbsp;ExampleCo" + mode
                    + "</h3><h3>&nbsp;&nbsp;&nbsp;&nbsp;" + info.versionName + " Build "
                    + info.versionCode
                    + "</h3><h3>&nbsp;&nbsp;&nbsp;&nbsp;"
                    + DeviceRegistrar.getInstallationId()
                    + "</h3><br/><h2>Acknowledgements</h2>";

            TextView version_info = findViewById(R.id.version_info);
            version_info.setText(Html.fromHtml(versionInfo));
        } catch (PackageManager.NameNotFoundException e) {
            logger.logFailure(e);
        }

    }

    @Override
    protected String getPageName() {
        return "LICENSES";
    }
}
