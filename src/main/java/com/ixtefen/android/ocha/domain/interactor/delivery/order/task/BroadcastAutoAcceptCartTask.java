/*
 * Turns a JSON payload of auto-accepted carts into a list of client ids and posts it on the event
 * bus as a StringListEvent. Call setJson before the observable is built, because buildObservable
 * captures the json field at that moment. The emitted Boolean is always false, so callers learn
 * about accepted carts only from the posted event.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.StringListEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class BroadcastAutoAcceptCartTask extends BaseInteractor<Boolean> {
    private String json;
    private Gson gson;

    public BroadcastAutoAcceptCartTask(
            EventBus eventBus, BatchExecutor batchExecutor,
            PostExecutionThread postExecutionThread,
            final Gson gson) {
        super(eventBus,batchExecutor, postExecutionThread);
        this.gson = gson;
    }

    public void setJson(final String json) {
        this.json = json;
    }

    @Override
    public Observable<Boolean> buildObservable() {
        return Observable.just(json).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(final String s) {
                try {
                    // The payload must be a JSON object with a carts array. A non-object root
                    // fails the cast, and a missing array makes Gson return null, so the loop
                    // throws.
                    JsonObject jsonObject = (JsonObject) new JsonParser().parse(s);
                    List<OrderCart> acceptedCarts = gson.fromJson(jsonObject.getAsJsonArray("carts"), new TypeToken<ArrayList<OrderCart>>(){}.getType());
                    List<String> clientIds = new ArrayList<>();
                    for (OrderCart orderCart : acceptedCarts){
                        clientIds.add(orderCart.clientId);
                    }
                    AppLogger.info("[AutoAcceptCart] post AutoAcceptCartEvent ");
                    getEventBus().post(new StringListEvent(clientIds));
                } catch (Exception e){
                    AppLogger.error("BroadcastAutoAcceptCartReceivedTask " + e.getMessage());
                }
                return false;
            }
        });
    }
}
