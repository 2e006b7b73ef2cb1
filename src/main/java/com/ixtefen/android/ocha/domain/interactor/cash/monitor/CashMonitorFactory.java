/*
 * Dagger factory that produces a CashMonitor from six providers. create wraps the providers; get
 * queries each one once and hands the instances to newInstance, which calls the CashMonitor
 * constructor. No provider is touched until get runs, and every get builds a new monitor.
 */
package com.ixtefen.android.ocha.domain.interactor.cash.monitor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.CashSessionSync;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.FlowUpload;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.ServerSessionUpdate;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CashMonitorFactory implements Factory<CashMonitor> {
  private final Provider<EventBus> eventBus;

  private final Provider<BatchExecutor> batchExecutor;

  private final Provider<CashSessionSync> cashSessionSync;

  private final Provider<PostExecutionThread> postExecutionThread;

  private final Provider<FlowUpload> flowUpload;

  private final Provider<ServerSessionUpdate> serverSessionUpdate;

  /**
   * Keeps the providers as given, without calling or checking them; a null provider fails only
   * when get runs.
   */
  public CashMonitorFactory(Provider<EventBus> eventBus, Provider<BatchExecutor> batchExecutor,
      Provider<CashSessionSync> cashSessionSync, Provider<PostExecutionThread> postExecutionThread,
      Provider<FlowUpload> flowUpload, Provider<ServerSessionUpdate> serverSessionUpdate) {
    this.eventBus = eventBus;
    this.batchExecutor = batchExecutor;
    this.cashSessionSync = cashSessionSync;
    this.postExecutionThread = postExecutionThread;
    this.flowUpload = flowUpload;
    this.serverSessionUpdate = serverSessionUpdate;
  }

  @Override
  public CashMonitor get() {
    // Arguments are evaluated left to right, so a provider that throws stops the ones after it and
    // no monitor is built. The order must follow the CashMonitor constructor, which takes the
    // session sync third and the post-execution thread fourth.
    return newInstance(eventBus.get(), batchExecutor.get(), cashSessionSync.get(), postExecutionThread.get(), flowUpload.get(), serverSessionUpdate.get());
  }

  public static CashMonitorFactory create(Provider<EventBus> eventBus,
      Provider<BatchExecutor> batchExecutor, Provider<CashSessionSync> cashSessionSync,
      Provider<PostExecutionThread> postExecutionThread, Provider<FlowUpload> flowUpload,
      Provider<ServerSessionUpdate> serverSessionUpdate) {
    // Only wraps the providers in a new factory; nothing is resolved here.
    return new CashMonitorFactory(eventBus, batchExecutor, cashSessionSync, postExecutionThread, flowUpload, serverSessionUpdate);
  }

  public static CashMonitor newInstance(EventBus eventBus, BatchExecutor batchExecutor,
      CashSessionSync cashSessionSync, PostExecutionThread postExecutionThread,
      FlowUpload flowUpload, ServerSessionUpdate serverSessionUpdate) {
    // Constructs the monitor directly from ready instances. get routes through here, so the
    // constructor call exists in one place.
    return new CashMonitor(eventBus, batchExecutor, cashSessionSync, postExecutionThread, flowUpload, serverSessionUpdate);
  }
}
