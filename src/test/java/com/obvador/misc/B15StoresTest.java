package com.obvador.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.hottopic.android.R;
import com.hottopic.backend.obvador.ObvadorBackend;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.platform.view.store.SearchByZipCodeActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** B15: a zip-code store search lists the nearest stores first; picking one keeps it as the favourite store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class B15StoresTest {
    private ObvadorBackend backend;

    @Before
    public void setUp() {
        backend = ObvadorBackend.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    private Activity search(String zip) throws InterruptedException {
        Activity a = Robolectric.buildActivity(SearchByZipCodeActivity.class,
                SearchByZipCodeActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        EditText input = a.findViewById(R.id.zip_search_input);
        input.setText(zip);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> a.findViewById(R.id.zip_search_progress).getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void nearestStoreComesFirstAndPickingItKeepsItAsFavourite() throws Exception {
        Activity a = search("90036");
        RecyclerView list = a.findViewById(R.id.zip_search_results);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Hot Topic Los Angeles", ((TextView) first.findViewById(R.id.zip_store_name)).getText().toString());

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(502, PreferenceManager.getDefaultSharedPreferences(a).getInt("favourite_store_id", 0));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void unknownZipCodeShowsTheMessage() throws Exception {
        Activity a = search("00000");
        assertEquals(View.VISIBLE, a.findViewById(R.id.zip_search_message).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.zip_search_results).getVisibility());
    }
}
