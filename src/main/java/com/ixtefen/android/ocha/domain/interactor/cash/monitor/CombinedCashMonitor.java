/*
 * Merges the observables from ModSetSync, ModifierSync, ItemSetSync and OptionIngredientsSync into
 * one stream and passes every item on unchanged. Unlike CashMonitor it sets no observeOn
 * scheduler, so items reach the subscriber on whatever thread each source emits on.
 */
package com.ixtefen.android.ocha.domain.interactor.cash.monitor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ItemSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ModSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ModifierSync;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.OptionIngredientsSync;

public class CombinedCashMonitor extends BaseInteractor<Object> {


    private ModSetSync modSetSync;
    private ModifierSync modifierSync;
    private ItemSetSync itemSetSync;
    private OptionIngredientsSync optionIngredientsSync;

    public CombinedCashMonitor(
            EventBus eventBus,
            BatchExecutor executor,
            PostExecutionThread postExecutionThread,
            ModSetSync modSetSync,
            ModifierSync modifierSync,
            ItemSetSync itemSetSync,
            OptionIngredientsSync optionIngredientsSync
    ) {

        super(eventBus, executor, postExecutionThread);

        this.modSetSync = modSetSync;
        this.modifierSync = modifierSync;
        this.itemSetSync = itemSetSync;
        this.optionIngredientsSync = optionIngredientsSync;


    }

    @Override
    public rx.Observable<Object> observe() {
        // Merge subscribes to all four sources together, so their items interleave with no
        // ordering between sources. The first error from any one of them ends the whole stream,
        // and completion waits for all four.
        return rx.Observable.merge(
                modSetSync
                        .buildUseCaseObservable(),
                modifierSync
                        .buildUseCaseObservable(),
                itemSetSync
                        .buildUseCaseObservable(),
                optionIngredientsSync
                        .buildUseCaseObservable()
        )
                .map(new rx.functions.Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {

                        // Identity map: the item is returned exactly as received, so subscribers
                        // see the raw results of the four syncs.
                        return o;

                    }
                })
               ;
    }
}
