/*
 * Listens on the event bus for ModifierListEvent lists of item links and, for each list, loads the
 * modifier set named by the first link's modSetClientId, replaces that set's itemLinks with the
 * whole list and uploads it through uploadDirtyModifierSets. Bus events are bridged into an
 * Observable by monitor with a buffering emitter, and concatMap runs syncItemLinks, then
 * updateItemLinks, then onModSetsSaved for one list at a time in arrival order. A null or empty
 * list, an unknown set or an empty upload response each produce a null element instead of an
 * error. Unsubscribing removes the bus subscription.
 */
package com.ixtefen.android.ocha.domain.interactor.modifierset.sync;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ModifierListEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ItemModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.util.List;

import kotlin.collections.CollectionsKt;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class ItemSetSync extends BaseInteractor<ModifierSet> {

    private final ModifierDataStore modifierDataStore;
    private final Scheduler scheduler;

    public ItemSetSync(EventBus eventBus, ModifierDataStore modifierDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.modifierDataStore = modifierDataStore;
        // Wraps the batch executor as an Rx Scheduler; monitor passes it as both scheduler
        // arguments of the bus subscription.
        this.scheduler = Schedulers.from(batchExecutor);
    }

    @Override
    public Observable<ModifierSet> buildUseCaseObservable() {
        // BUFFER keeps lists that arrive while an earlier list is still being loaded and uploaded,
        // and concatMap starts the next list only after the previous inner Observable completes.
        // The raw Func1 casts bridge the untyped emitter to Observable<ModifierSet>.
        Observable<ModifierSet> observable = Observable.create(emitter -> monitor(this, emitter), Emitter.BackpressureMode.BUFFER)
                .concatMap((Func1) (Func1<List, Observable>) list -> syncItemLinks(this, list));
        return observable;
    }

    private static final void monitor(ItemSetSync itemSetSync, Emitter emitter) {
        EventBus eventBus = itemSetSync.getEventBus();
        Subscription subscription = eventBus.subscribe(ModifierListEvent.class, itemSetSync.scheduler, itemSetSync.scheduler, new Subscriber<ModifierListEvent>() {
            @Override
            public void onNext(ModifierListEvent event) {
                // Events with null data, or events arriving after this subscriber was
                // unsubscribed, are skipped. An empty list still passes and is turned into a null
                // element by syncItemLinks.
                if (!isUnsubscribed() && (event == null ? null : (List) event.data) != null) {
                    AppLogger.debug("ItemModifier Event ModItemSet size: %s", ((List) event.data).size());
                    emitter.onNext(event.data);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null throwable is ignored rather than forwarded, so the stream stays open.
                if (e != null) {
                    emitter.onError(e);
                }
            }

            @Override
            public void onCompleted() {
                emitter.onCompleted();
            }
        });
        // Ties the bus subscription to the Observable: when downstream unsubscribes, the
        // ModifierListEvent subscription is removed so events stop reaching a dead emitter.
        emitter.setCancellation(() -> unsubscribeEvent(itemSetSync, subscription));
    }

    private static final void unsubscribeEvent(ItemSetSync itemSetSync, Subscription subscription) {
        itemSetSync.getEventBus().unsubscribe(ModifierListEvent.class, subscription);
    }

    private static final Observable syncItemLinks(ItemSetSync itemSetSync, List list) {
        // firstOrNull gives null both for an empty list and for a null first element, so [] ends
        // here with a null element, not an error that would end the whole stream.
        ItemModifierSet itemModifierSet = list == null ? null : (ItemModifierSet) CollectionsKt.firstOrNull(list);
        if (itemModifierSet == null) {
            AppLogger.debug("ItemModifier Event ItemSet can't execute cause this item set binding list is NULL!!! ");
            return Observable.just((Object) null);
        }
        // Only the first link chooses the set; every link in the list becomes that set's itemLinks
        // in updateItemLinks.
        String modSetClientId = ((ItemModifierSet) CollectionsKt.first(list)).modSetClientId;
        return itemSetSync.modifierDataStore.getModifierSet(modSetClientId, false)
                .concatMap((Func1) (Func1<ModifierSet, Observable>) modifierSet -> updateItemLinks(modSetClientId, list, itemSetSync, modifierSet));
    }

    private static final Observable updateItemLinks(String modSetClientId, List itemLinks, ItemSetSync itemSetSync, ModifierSet modifierSet) {
        // A set that cannot be loaded, or has no clientId, yields a null element and nothing is
        // uploaded.
        if ((modifierSet == null ? null : modifierSet.clientId) == null) {
            AppLogger.debug("ItemModifier Event ItemSet can't execute cause this mod set can't find!!! set id: %s", modSetClientId);
            return Observable.just((Object) null);
        }
        // Replaces the links wholesale, so links the set held before but that are absent from the
        // event list are not part of the uploaded set.
        modifierSet.itemLinks = itemLinks;
        return itemSetSync.modifierDataStore.uploadDirtyModifierSets(CollectionsKt.listOf(modifierSet)).map(list -> onModSetsSaved(modSetClientId, list));
    }

    private static final ModifierSet onModSetsSaved(String modSetClientId, List list) {
        // The result is the first set in the upload response, or null when the response is null or
        // empty.
        if ((list == null ? null : (ModifierSet) CollectionsKt.firstOrNull(list)) == null) {
            AppLogger.debug("ItemModifier Event ItemSet upload to server but get NULL response list! set id: %s", modSetClientId);
            return null;
        }
        AppLogger.debug("ItemModifier Event ItemSet upload to server success! set id: %s", modSetClientId);
        return (ModifierSet) CollectionsKt.firstOrNull(list);
    }
}
