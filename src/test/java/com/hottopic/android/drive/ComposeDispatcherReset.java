package com.hottopic.android.drive;

import androidx.compose.ui.platform.AndroidUiDispatcher;

import java.lang.reflect.Field;

import kotlin.Lazy;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test Robolectric empties the main looper, dropping the message and frame callback that Compose's main
 * dispatcher (AndroidUiDispatcher.Main, one per process) had posted for its queued work. Its "posted" flags stay set, so
 * it never posts again and no composition of a later test recomposes. This clears them: the next dispatch posts anew.
 */
public class ComposeDispatcherReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field main = AndroidUiDispatcher.class.getDeclaredField("Main$delegate");
            main.setAccessible(true);
            Lazy<?> lazy = (Lazy<?>) main.get(null);
            if (!lazy.isInitialized()) return; // no Compose ran yet
            Object dispatcher = ((CoroutineContext) lazy.getValue()).get(ContinuationInterceptor.Key);
            for (String flag : new String[] {"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
                Field f = AndroidUiDispatcher.class.getDeclaredField(flag);
                f.setAccessible(true);
                f.setBoolean(dispatcher, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Compose's AndroidUiDispatcher changed", e);
        }
    }
}
