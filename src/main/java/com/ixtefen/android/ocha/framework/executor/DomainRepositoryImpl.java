package com.ixtefen.android.ocha.framework.executor;

import com.ixtefen.android.ocha.domain.executor.DomainRepository;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single thread for domain work kept off the batch pool (cash flow uploads run in order).
 */
public class DomainRepositoryImpl implements DomainRepository {
    /**
     * Tasks run one at a time in submission order, so a slow task delays every later one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
