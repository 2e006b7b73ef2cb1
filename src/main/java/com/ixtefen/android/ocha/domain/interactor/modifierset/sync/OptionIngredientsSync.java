/*
 * Listens for IngredientListEvent lists of ingredient consumption records, keeps those whose
 * objectType marks a modifier option, and uploads the owning modifier set with that option's
 * ingredients replaced. Lists are buffered and handled one at a time through concatMap:
 * syncOptionIngredients filters the records and reads the set id from itemCid and the option id
 * from objectCid of the first kept record. It then loads the set, updateOptionIngredients rewrites
 * its options, and onModSetsSaved returns the first set in the upload response. The filtered list
 * is shared between these steps through a Ref.ObjectRef. Each rejected case (empty list, no option
 * records, missing set or options, empty response) emits null instead of an error.
 */
package com.ixtefen.android.ocha.domain.interactor.modifierset.sync;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.IngredientListEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.enumdata.IngredientUsageObjectType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class OptionIngredientsSync extends BaseInteractor<ModifierSet> {

    private final ModifierDataStore modifierDataStore;
    private final Scheduler scheduler;

    public OptionIngredientsSync(EventBus eventBus, ModifierDataStore modifierDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.modifierDataStore = modifierDataStore;
        // The batch executor wrapped as an Rx Scheduler, passed as both scheduler arguments of the
        // bus subscription in monitor.
        this.scheduler = Schedulers.from(batchExecutor);
    }

    @Override
    public Observable<ModifierSet> buildUseCaseObservable() {
        // BUFFER holds lists that arrive while an earlier one is still uploading; concatMap waits
        // for each inner Observable to complete before taking the next.
        Observable<ModifierSet> observable = Observable.create(emitter -> monitor(this, emitter), Emitter.BackpressureMode.BUFFER)
                .concatMap((Func1) (Func1<List, Observable>) list -> syncOptionIngredients(this, list));
        return observable;
    }

    private static final void monitor(OptionIngredientsSync optionIngredientsSync, Emitter emitter) {
        EventBus eventBus = optionIngredientsSync.getEventBus();
        Subscription subscription = eventBus.subscribe(IngredientListEvent.class, optionIngredientsSync.scheduler, optionIngredientsSync.scheduler, new Subscriber<IngredientListEvent>() {
            @Override
            public void onNext(IngredientListEvent event) {
                // Only events with non-null list data reach the stream; empty lists pass and are
                // rejected in syncOptionIngredients.
                if (!isUnsubscribed() && (event == null ? null : (List) event.data) != null) {
                    AppLogger.debug("ItemModifier Event OptionIngredients size: %s", ((List) event.data).size());
                    emitter.onNext(event.data);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null throwable is dropped, so the stream is not ended by it.
                if (e != null) {
                    emitter.onError(e);
                }
            }

            @Override
            public void onCompleted() {
                emitter.onCompleted();
            }
        });
        // Cancelling the Observable removes the IngredientListEvent subscription from the bus.
        emitter.setCancellation(() -> unsubscribeEvent(optionIngredientsSync, subscription));
    }

    private static final void unsubscribeEvent(OptionIngredientsSync optionIngredientsSync, Subscription subscription) {
        optionIngredientsSync.getEventBus().unsubscribe(IngredientListEvent.class, subscription);
    }

    private static final Observable syncOptionIngredients(OptionIngredientsSync optionIngredientsSync, List list) {
        // firstOrNull yields null for an empty list or a null first record; both end here with a
        // null element.
        IngredientConsumption ingredientConsumption = list == null ? null : (IngredientConsumption) CollectionsKt.firstOrNull(list);
        if (ingredientConsumption == null) {
            AppLogger.debug("ItemModifier Event OptionIngredients can't execute cause this option's ingredients list is NULL!!! ");
            return Observable.just((Object) null);
        }
        // The holder carries the filtered list into the updateOptionIngredients lambda, which
        // assigns it to the matching option.
        Ref.ObjectRef optionIngredients = new Ref.ObjectRef();
        Iterable<IngredientConsumption> iterable = list;
        Collection arrayList = new ArrayList();
        for (Object obj : iterable) {
            // Keeps only records whose objectType equals the id of IngredientUsage_MOD_OPT. For
            // example, with 3 records of which 2 are option usages, those 2 are kept and the other
            // is dropped.
            if (((IngredientConsumption) obj).objectType == IngredientUsageObjectType.IngredientUsage_MOD_OPT.id) {
                arrayList.add(obj);
            }
        }
        optionIngredients.element = (List) arrayList;
        // A non-empty list with no option records is rejected here with a null element.
        if (((List) optionIngredients.element).isEmpty()) {
            AppLogger.debug("ItemModifier Event OptionIngredients can't execute cause this option's ingredients list is INVALID!!! ");
            return Observable.just((Object) null);
        }
        // Both ids come from the first kept record; every kept record, whatever its own objectCid,
        // becomes the ingredient list of the option matching this first objectCid.
        String itemCid = ((IngredientConsumption) CollectionsKt.first((List) optionIngredients.element)).itemCid;
        String objectCid = ((IngredientConsumption) CollectionsKt.first((List) optionIngredients.element)).objectCid;
        // itemCid is used as the modifier set id for the lookup.
        return optionIngredientsSync.modifierDataStore.getModifierSet(itemCid, true)
                .concatMap((Func1) (Func1<ModifierSet, Observable>) modifierSet -> updateOptionIngredients(itemCid, optionIngredientsSync, objectCid, optionIngredients, modifierSet));
    }

    private static final Observable updateOptionIngredients(String itemCid, OptionIngredientsSync optionIngredientsSync, String objectCid, Ref.ObjectRef optionIngredients, ModifierSet modifierSet) {
        // A set without clientId or without options cannot hold the ingredients, so a null element
        // is emitted and nothing is uploaded.
        if ((modifierSet == null ? null : modifierSet.clientId) == null || modifierSet.options == null) {
            AppLogger.debug("ItemModifier Event OptionIngredients can't execute cause this mod set can't find!!! set id: %s", itemCid);
            return Observable.just((Object) null);
        }
        // Keeps only the changed option and gives it the new ingredient list.
        List<ModifierOption> options = modifierSet.options;
        Iterable<ModifierOption> iterable = options;
        Collection arrayList = new ArrayList();
        for (Object obj : iterable) {
            // areEqual is a null-safe equality check, so an option with a null clientId matches
            // only when objectCid is also null.
            boolean matches = Intrinsics.areEqual((Object) ((ModifierOption) obj).clientId, (Object) objectCid);
            if (matches) {
                ((ModifierOption) obj).ingredients = (List) optionIngredients.element;
            }
            if (matches) {
                arrayList.add(obj);
            }
        }
        // If no option has the objectCid, options becomes empty and the set is still uploaded with
        // no options.
        modifierSet.options = (List) arrayList;
        return optionIngredientsSync.modifierDataStore.uploadDirtyModifierSets(CollectionsKt.listOf(modifierSet)).map(list -> onModSetsSaved(itemCid, objectCid, list));
    }

    private static final ModifierSet onModSetsSaved(String itemCid, String objectCid, List list) {
        // Returns the first set of the response, or null when the response is null or empty.
        if ((list == null ? null : (ModifierSet) CollectionsKt.firstOrNull(list)) == null) {
            AppLogger.debug("ItemModifier Event OptionIngredients upload to server but get NULL response list! set id: %s option: %s", itemCid, objectCid);
            return null;
        }
        AppLogger.debug("ItemModifier Event OptionIngredients upload to server success! set id: %s option: %s", itemCid, objectCid);
        return (ModifierSet) CollectionsKt.firstOrNull(list);
    }
}
