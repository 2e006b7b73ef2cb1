package com.ixtefen.android.ocha.domain.util;

/**
 * The sink the domain AppLogger forwards to, set once by the app at start.
 */
public interface LogDelegate extends Logger {
}
