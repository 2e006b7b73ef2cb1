package com.ixtefen.android.ocha.domain.executor;

import java.util.concurrent.Executor;

/**
 * Executor for domain work that must not share the batch executor's threads (e.g. cash flow uploads).
 */
public interface DomainRepository extends Executor {
}
