package com.galrirex.tiantiancaiqiu.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import server.StandInServer;

/** Shared by the tests: the server stand-in in its seed state, and waiting for real background threads. */
public final class Env {
  private Env() {}

  /** Starts the stand-in (once per JVM) and puts it back to its seed state. */
  public static StandInServer server() {
    StandInServer s = StandInServer.start();
    s.reset();
    return s;
  }

  /** Idles the main looper (advancing its clock a little) until the condition holds, at most 15 s. */
  public static void until(String what, BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
