/*
 * Uploads modifier sets announced on the event bus by ModifierSetEvent, one at a time. monitor
 * bridges the bus subscription into a buffered Observable and lets through only flagged events
 * that carry a set; buildUseCaseObservable concatMaps each set into saveModSet, which wraps it in
 * a one-element list for uploadDirtyModifierSets. onModSetsSaved logs the first returned set and
 * passes the response list on unchanged. Unsubscribing the Observable removes the bus
 * subscription.
 */
package com.ixtefen.android.ocha.domain.interactor.modifierset.sync;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ModifierSetEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ModSetSync extends BaseInteractor<List<? extends ModifierSet>> {

    private final ModifierDataStore modifierDataStore;
    private final Scheduler scheduler;

    public ModSetSync(EventBus eventBus, ModifierDataStore modifierDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.modifierDataStore = modifierDataStore;
        // The batch executor wrapped as an Rx Scheduler, used for both scheduler arguments of the
        // bus subscription.
        Scheduler scheduler = Schedulers.from(batchExecutor);
        this.scheduler = scheduler;
    }

    @Override
    public Observable<List<? extends ModifierSet>> buildUseCaseObservable() {
        // concatMap keeps uploads sequential in event order; a set emitted during an upload waits
        // in the BUFFER queue until that upload completes.
        Observable<List<? extends ModifierSet>> observable = Observable.create(emitter -> monitor(this, emitter), Emitter.BackpressureMode.BUFFER)
                .concatMap((Func1) (Func1<ModifierSet, Observable>) modifierSet -> saveModSet(this, modifierSet));
        return observable;
    }

    private static final void monitor(ModSetSync modSetSync, Emitter emitter) {
        EventBus eventBus = modSetSync.getEventBus();
        // Throws NullPointerException when the base class supplies no event bus, before any
        // subscription is attempted.
        Intrinsics.checkNotNull(eventBus);
        Subscription subscription = eventBus.subscribe(ModifierSetEvent.class, modSetSync.scheduler, modSetSync.scheduler, new Subscriber<ModifierSetEvent>() {
            @Override
            public void onNext(ModifierSetEvent event) {
                // Only events that carry a set and are flagged for sync (isEnabled carries the dirty flag) are passed on.
                if (!isUnsubscribed()
                        && (event == null ? null : (ModifierSet) event.data) != null
                        && event.isEnabled()) {
                    AppLogger.debug("ItemModifier Event ModSet id: %s", ((ModifierSet) event.data).clientId);
                    emitter.onNext(event.data);
                }
            }

            @Override
            public void onCompleted() {
                emitter.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // Every error, null included, is forwarded; onError terminates the emitter, so
                // later events are no longer uploaded.
                emitter.onError(e);
            }
        });
        // Removing the bus subscription on cancellation stops events from being pushed into an
        // emitter nobody listens to.
        emitter.setCancellation(() -> unsubscribeEvent(modSetSync, subscription));
    }

    private static final void unsubscribeEvent(ModSetSync modSetSync, Subscription subscription) {
        EventBus eventBus = modSetSync.getEventBus();
        // The null check keeps cancellation from throwing when no bus is present.
        if (eventBus != null) {
            eventBus.unsubscribe(ModifierSetEvent.class, subscription);
        }
    }

    private static final Observable saveModSet(ModSetSync modSetSync, ModifierSet modifierSet) {
        // A null set or one without clientId becomes a null element rather than an error, so the
        // stream continues with the next event.
        if (modifierSet == null || modifierSet.clientId == null) {
            return Observable.just((Object) null);
        }
        return modSetSync.modifierDataStore.uploadDirtyModifierSets(CollectionsKt.listOf(modifierSet)).map(list -> onModSetsSaved(list));
    }

    private static final List onModSetsSaved(List list) {
        // The response list is returned as is, even when null or empty; only the log line depends
        // on its first element.
        if (list != null) {
            ModifierSet modifierSet = (ModifierSet) CollectionsKt.firstOrNull(list);
            if (modifierSet != null) {
                AppLogger.debug("ItemModifier Event ModSet Finish with id: %s", modifierSet.clientId);
            }
        }
        return list;
    }
}
