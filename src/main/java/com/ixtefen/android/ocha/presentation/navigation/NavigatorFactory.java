/*
 * Supplies Navigator objects with no dependencies. Every get() goes through newInstance() and
 * returns a new Navigator, leaving any sharing to the component's scoping.
 */
package com.ixtefen.android.ocha.presentation.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorFactory implements Factory<Navigator> {

  public NavigatorFactory() {
  }

  @Override
  public Navigator get() {
    return newInstance();
  }

  public static NavigatorFactory create() {
    return new NavigatorFactory();
  }

  public static Navigator newInstance() {
    return new Navigator();
  }
}
