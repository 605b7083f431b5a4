/*
 * Lazily creates one shared Otto Bus; the lock stops two first calls from racing.
 */
package com.calvafen.mobile.consumer.bus;

import com.squareup.otto.Bus;

public class BusHolder {
  private static Bus bus = null;

  public synchronized static Bus getBus() {
    if (bus == null) {
      bus = new Bus();
    }
    return bus;
  }
}
