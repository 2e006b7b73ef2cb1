/*
 * Supplies a MembershipRequest by taking a MembershipService from its provider and passing it to
 * the module's provideMembershipServiceImpl. MembershipServiceFactory produces the
 * MembershipService type this factory takes.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.membership.MembershipRequest;
import com.ixtefen.android.ocha.framework.service.membership.MembershipService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MembershipInteractorFactory implements Factory<MembershipRequest> {
   private final ServiceProviderModule module;
   private final Provider<MembershipService> membershipServiceProvider;

   public MembershipInteractorFactory(ServiceProviderModule module,
       Provider<MembershipService> membershipServiceProvider) {this.module = module;
    this.membershipServiceProvider = membershipServiceProvider;}

   @Override
   public MembershipRequest get() {return provide();}

   /**
    * Resolves the service and calls the module on every invocation; two calls may yield two
    * distinct MembershipRequest objects if the module builds new ones.
    */
   public MembershipRequest provide() {
      return provideMembershipInteractor(module, membershipServiceProvider.get());
   }

   public static MembershipInteractorFactory create(ServiceProviderModule module,
       Provider<MembershipService> membershipServiceProvider) {
      return new MembershipInteractorFactory(module, membershipServiceProvider);
   }

   public static MembershipRequest provideMembershipInteractor(ServiceProviderModule module,
       MembershipService membershipService) {
      // checkNotNullFromProvides throws NullPointerException when the module returns null.
      return Preconditions.checkNotNullFromProvides(module.provideMembershipServiceImpl(membershipService));
   }
}
