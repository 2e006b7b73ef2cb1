package com.ixtefen.android.ocha.domain.executor;

import java.util.concurrent.Executor;

/**
 * Background executor that use cases run their work on.
 */
public interface BatchExecutor extends Executor {
}
