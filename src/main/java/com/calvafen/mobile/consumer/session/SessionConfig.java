package com.calvafen.mobile.consumer.session;

/**
 * The session's copy of the mobile config, parsed by SessionState from the config JSON. No field
 * of it is read yet, so Gson fills none.
 */
public class SessionConfig {
}
