/*
 * Assembles a SyncMembershipUseCase from four injected parts: a MembershipDataStore, an EventBus,
 * a BatchExecutor and a PostExecutionThread, which the module's provideMembershipInteractor
 * combines. get() and getMembershipInteractor() pull one value from each provider at call time and
 * pass them to the static provideMembershipInteractor, which rejects a null result. No instance is
 * kept, so each get() runs the whole chain again.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SyncMembershipUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MembershipInteractorFactory2 implements Factory<SyncMembershipUseCase> {
   private final ServiceProviderModule module;

   private final Provider<MembershipDataStore> membershipProvider;

   private final Provider<EventBus> communicationProvider;

   /**
    * Supplies the BatchExecutor argument, and domainBProvider below supplies the
    * PostExecutionThread.
    */
   private final Provider<BatchExecutor> domainAProvider;

   private final Provider<PostExecutionThread> domainBProvider;

   public MembershipInteractorFactory2(ServiceProviderModule module,
      Provider<MembershipDataStore> membershipProvider, Provider<EventBus> communicationProvider,
      Provider<BatchExecutor> domainAProvider, Provider<PostExecutionThread> domainBProvider) {
      this.module = module;

      this.membershipProvider = membershipProvider;

      this.communicationProvider = communicationProvider;

      this.domainAProvider = domainAProvider;

      this.domainBProvider = domainBProvider;
   }

   @Override
   public SyncMembershipUseCase get() {
      return getMembershipInteractor();
   }

   public SyncMembershipUseCase getMembershipInteractor() {
      // Java evaluates arguments left to right, so the providers are queried in the order
      // membership, communication, domainA, domainB. If one throws, the later ones are not called.
      return provideMembershipInteractor(module, membershipProvider.get(), communicationProvider.get(), domainAProvider.get(), domainBProvider.get());
   }

   public static MembershipInteractorFactory2 create(ServiceProviderModule module,
      Provider<MembershipDataStore> membershipProvider, Provider<EventBus> communicationProvider,
      Provider<BatchExecutor> domainAProvider, Provider<PostExecutionThread> domainBProvider) {
      return new MembershipInteractorFactory2(module, membershipProvider, communicationProvider, domainAProvider, domainBProvider);
   }

   public static SyncMembershipUseCase provideMembershipInteractor(ServiceProviderModule instance,
      MembershipDataStore membership, EventBus communication, BatchExecutor domain,
      PostExecutionThread post) {
      // A null use case from the module becomes a NullPointerException here.
      return Preconditions.checkNotNullFromProvides(instance.provideMembershipInteractor(membership, communication, domain, post));
   }
}
