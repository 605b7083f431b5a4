/*
 * Wraps android.util.Log with a "Storefront_"-prefixed tag and mirrors warnings and errors to
 * CrashReporter. Logcat output is written only once CalvaFenApplication.initialized is set. Crash
 * reporting in the warn, error, wtf and logFailure methods happens regardless, while info and
 * debug go only to Logcat. Static helpers render an Intent's action and extras, including nested
 * bundles, as text.
 */
package com.calvafen.mobile.consumer.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calvafen.mobile.consumer.CalvaFenApplication;

import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class Logger
{
    private final String tag;

    public Logger(String tag)
    {
        // For example, Logger(AppUtils.class) logs under "Storefront_AppUtils".
        this.tag = "Storefront_" + tag;
    }

    public Logger(Class<?> tag)
    {
        // Uses the simple name, so an anonymous class gives just the prefix.
        this(tag.getSimpleName());
    }

    public void info(String message)
    {
        if (CalvaFenApplication.initialized) {
            Log.i(tag, message);
        }
    }

    public void debug(String message)
    {
        if (CalvaFenApplication.initialized) {
            Log.d(tag, message);
        }
    }

    public void warn(String message)
    {
        if (CalvaFenApplication.initialized) {
            Log.w(tag, message);
        }
        // Sent to CrashReporter even before initialization, so early warnings still reach crash
        // reports.
        CrashReporter.logMessage(formatMessage("", message));
    }

    public void warnWithError(String message, Exception error)
    {
        if (CalvaFenApplication.initialized) {
            Log.w(tag, message, error);
        }
        CrashReporter.logMessage(formatMessage("", message));
    }

    /**
     * The StackTraceException is created here, and Java records its call stack on creation, so the
     * crash report shows where the error was logged.
     */
    public void error(String message)
    {
        String messageWithStack = String.format("%s\n  Stack: %s", message, currentStackTrace());

        if (CalvaFenApplication.initialized) {
            Log.e(tag, messageWithStack);
        }
        CrashReporter.logException(new StackTraceException(messageWithStack),
                                   formatMessage("", messageWithStack));
    }

    public void errorWithException(String message, Exception e)
    {
        if (CalvaFenApplication.initialized) {
            Log.e(tag, message, e);
        }
        CrashReporter.logException(e, formatMessage("", message));
    }

    public void logJsonError(JSONObject obj, JSONException e)
    {
        // Only the exception text is logged; obj is not included.
        error("Problem parsing json: " + e);
    }

    /**
     * Every caller passes an empty priority, so messages read " [Storefront_Name]: text".
     */
    private String formatMessage(String priority, String message)
    {
        return priority + " [" + tag + "]: " + message;
    }

    public void wtf(String message){
        if (CalvaFenApplication.initialized) {
            Log.wtf(tag, message);
        }
        CrashReporter.logException(new StackTraceException(message),
                                   formatMessage("", message));
    }

    public void wtfWithException(String message, Exception error){
        if (CalvaFenApplication.initialized) {
            Log.wtf(tag, message, error);
        }
        CrashReporter.logException(error, formatMessage("", message));
    }

    /**
     * Records the exception object itself rather than a formatted message.
     */
    public void logFailure(Exception e)
    {
        if (CalvaFenApplication.initialized) {
            Log.wtf(tag, "What a Terrible Failure", e);
        }
        CrashReporter.recordException(e);
    }

    /**
     * Produces "null" or "intent", followed by the action in braces and the extras in brackets. A
     * null intent yields just "null". An intent with action VIEW and no extras gives
     * "intent{android.intent.action.VIEW}[null]".
     */
    public static String describeIntent(Intent intent)
    {
        return new StringBuilder()
            .append(intent == null ? "null" : "intent")
            .append(describeAction(intent))
            .append(describeExtras(intent))
            .toString();
    }

    private static String describeExtras(Intent intent)
    {
        if (intent == null) {
            return "";
        } else if (intent.getExtras() == null) {
            return "[null]";
        } else {
            return describeBundle(intent.getExtras(), 1);
        }
    }

    /**
     * Each entry goes on its own line, indented indentCount + 1 tabs, and nested bundles recurse
     * one level deeper. The closing bracket sits at indentCount tabs. A null value gets the type
     * "null" and an empty value.
     */
    private static String describeBundle(Bundle bundle, int indentCount)
    {
        StringBuilder buffer = new StringBuilder();

        buffer.append("[");
        for (String key : bundle.keySet()) {
            String val = "";
            String type = "";
            Object item = bundle.get(key);

            if (item == null) {
                val = "";
                type = "null";
            } else if (item instanceof Bundle) {
                val = describeBundle((Bundle) item, indentCount + 1);
                type = item.getClass().getName();
            } else {
                val = item.toString();
                type = item.getClass().getName();
            }
            
            buffer.append('\n');
            for(int i = 0; i < indentCount + 1; i++) {
                buffer.append('\t');
            }
            buffer.append(String.format("", key, val, type));
        }

        buffer.append('\n');
        for(int i = 0; i < indentCount; i++) {
            buffer.append('\t');
        }

        return buffer.append("]").toString();
    }

    private static String describeAction(Intent intent)
    {
        if (intent == null) {
            return "";
        } else if (intent.getAction() == null) {
            return "{null}";
        } else {
            return "{" + intent.getAction() + "}";
        }
    }

    private static String stackTraceOf(Exception e)
    {
        StringWriter stringWriter = new StringWriter();
        return stringWriter.toString();
    }

    private static String currentStackTrace()
    {
        return stackTraceOf(new RuntimeException("Exception for stack trace only"));
    }

    /**
     * Lets error and wtf report a plain message as an exception that carries the stack of the
     * place where it was created.
     */
    public static class StackTraceException extends RuntimeException
    {
        public StackTraceException(String message)
        {
            super(message);
        }
    }
}
