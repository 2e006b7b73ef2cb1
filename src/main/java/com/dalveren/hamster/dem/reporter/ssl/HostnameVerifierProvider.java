/*
 * Keeps one process-wide, replaceable HostnameVerifier, and getVerifier falls back to
 * defaultVerifier whenever the stored one is null.
 */
package com.dalveren.hamster.dem.reporter.ssl;

import javax.net.ssl.HostnameVerifier;

public final class HostnameVerifierProvider {

  public static final HostnameVerifierProvider INSTANCE = new HostnameVerifierProvider();

  public static final HostnameVerifier defaultVerifier = new DefaultHostnameVerifier();
  private static HostnameVerifier currentVerifier = defaultVerifier;

  private HostnameVerifierProvider() {
  }

  /**
   * Replaces the verifier while holding the lock on the SslSocketFactoryProvider class object.
   */
  public final void setVerifier(HostnameVerifier verifier) {
    synchronized (SslSocketFactoryProvider.class) {
      currentVerifier = verifier;
    }
  }

  public final HostnameVerifier getVerifier() {
    HostnameVerifier verifier = currentVerifier;
    return verifier == null ? defaultVerifier : verifier;
  }
}
