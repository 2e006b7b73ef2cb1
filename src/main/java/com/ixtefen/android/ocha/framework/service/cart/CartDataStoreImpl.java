/*
 * Keeps the local greenDAO cart tables in step with a remote cart service and hands carts out as
 * RxJava 1 observables. Uploads (isSyncRequired, saveAll) send carts through createOrUpdateCart
 * and write the answer back with mergeCarts. Downloads (getAll, getCartsByShopId, normalizeCarts,
 * getCartsByIds) fetch an id listing, details or both. In that flow, reconcileCarts deletes local
 * carts the server no longer lists, and cartPackMapper persists the detail packs. Cart rows are
 * removed only in deleteCartData, after their children. Changes go out as CartEvents on the event
 * bus; RELOAD events posted after a full fetch feed getPendingCarts through observeCartReload, and
 * the database session, event bus and putLong come from LocalDataSync.
 */
package com.ixtefen.android.ocha.framework.service.cart;

import timber.log.Timber;
import rx.Observable;
import static com.ixtefen.android.ocha.domain.communication.event.CartEvent.EventSource.NORMAL;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent.CartAction;
import com.ixtefen.android.ocha.domain.communication.event.FlagEvent;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartReceiptLine;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord;
import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBCart;
import com.ixtefen.android.ocha.framework.db.model.DBCartDao;
import com.ixtefen.android.ocha.framework.db.model.DBCartDiscount;
import com.ixtefen.android.ocha.framework.db.model.DBCartDiscountDao;
import com.ixtefen.android.ocha.framework.db.model.DBCartExtraFee;
import com.ixtefen.android.ocha.framework.db.model.DBCartExtraFeeDao;
import com.ixtefen.android.ocha.framework.db.model.DBCartItem;
import com.ixtefen.android.ocha.framework.db.model.DBCartItemDao;
import com.ixtefen.android.ocha.framework.db.model.DBCartItemPrice;
import com.ixtefen.android.ocha.framework.db.model.DBCartItemPriceDao;
import com.ixtefen.android.ocha.framework.db.model.DBCartMemberData;
import com.ixtefen.android.ocha.framework.db.model.DBCartMemberDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBPrintLog;
import com.ixtefen.android.ocha.framework.db.model.DBPrintLogDao;
import com.ixtefen.android.ocha.framework.service.EntityBatchSync;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.cart.model.CartDetailsResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdResponse;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.ixtefen.android.ocha.framework.utils.QueryHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.functions.Func1;

public class CartDataStoreImpl extends LocalDataSync implements com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository {
    /**
     * Remote side of every server call here: createOrUpdateCart for uploads, getCartId for the id
     * listing, and getCartDetail or getCartDetailForUid for details. It is set once in the
     * constructor and never replaced.
     */
    private CartRepository cartApi;
    /**
     * Built once in the constructor and reused by getActiveCarts: enabled carts in ascending
     * SortOrder. Disabled rows, which saveCarts keeps after stripping their children, never appear
     * in this list.
     */
    private org.greenrobot.greendao.rx.RxQuery<DBCart> enabledCarts;

    public CartDataStoreImpl(final DaoSession databaseHelper, EventBus eventBus, CartRepository cartApi) {
        super(databaseHelper, eventBus);
        this.cartApi = cartApi;
        this.enabledCarts = database.query(DBCart.class)
                .where(DBCartDao.Properties.Enabled.eq(true))
                .orderAsc(DBCartDao.Properties.SortOrder).rx();
    }

    @Override
    public Observable<Cart> findById(final String clientId) {
        return database.query(DBCart.class)
                .where(DBCartDao.Properties.ClientId.eq(clientId)).rx().unique()
                .map(new Func1<DBCart, Cart>() {
                    @Override
                    public Cart call(DBCart dbCart) {
                        if (dbCart != null) {
                            return DBConverter.toCartDomain(dbCart, false);
                        }
                        return null;
                    }
                });
    }

    public Observable<List<Cart>> loadCartsByClientIds(final List<String> clientIds) {
        // Deferred with fromCallable, so the query runs on subscription, on whatever scheduler the
        // caller supplies. QueryHelper does the by-id load and conversion. Used by saveCarts and
        // by cartPackMapper for packs not marked synced.
        return Observable
                .fromCallable(new Callable<List<Cart>>() {
                    @Override
                    public List<Cart> call() throws Exception {
                        return QueryHelper.loadByIds(database, clientIds, DBCart.class, DBCartDao.Properties.ClientId, DBConverter.cartConverter);
                    }
                });
    }

    @Override
    public Observable<List<Cart>> getCarts() {
        // concat subscribes to getAll only after the local list completes. A subscriber therefore
        // first gets the enabled carts from the database, then the list produced by the server
        // fetch, or the database list again if that fetch fails, through the error fallback in
        // fetchCarts.
        return Observable.concat(getActiveCarts(), getAll());
    }

    @Override
    public Observable<Boolean> isSyncRequired() {
        return database.query(DBCart.class)
                .where(DBCartDao.Properties.Dirty.eq(true)).rx().list()
                .flatMap(new Func1<List<DBCart>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<DBCart> dbCarts) {
                        Timber.d("cart data store: uploadLocalChanges():");
                        if (dbCarts == null || dbCarts.isEmpty()) {
                            eventBus.post(new FlagEvent(false));
                            return Observable.just(true);
                        } else {
                            List<DBCart> uploadCarts = new ArrayList<>();
                            List<String> disabledClientIds = new ArrayList<>();
                            for (DBCart dbCart : dbCarts) {
                                // A dirty cart goes up if it is enabled or already has a server
                                // id. A disabled cart with serverId 0 or less was never known to
                                // the server, so its rows are only removed locally through
                                // deleteLocalCarts.
                                if (dbCart.isEnabled() || dbCart.getServerId() > 0) {
                                    uploadCarts.add(dbCart);
                                } else {
                                    disabledClientIds.add(dbCart.getClientId());
                                }
                            }

                            if (!disabledClientIds.isEmpty()) {
                                deleteLocalCarts(disabledClientIds);
                            }
                            Timber.d("cart data store: uploadLocalChanges(), dbcart size:" + uploadCarts.size());
                            // At most 50 carts go up per call. Example: with 73 uploadable dirty
                            // carts, the first 50 in query order are sent and this call leaves the
                            // other 23 as stored. subList returns a view of uploadCarts, which is
                            // only read afterwards.
                            uploadCarts = uploadCarts.size() > 50 ? uploadCarts.subList(0, 50) : uploadCarts;
                            List<Cart> carts = DBConverter.toList(uploadCarts, false, DBConverter.cartUploadConverter);
                            // The emitted list is ignored; it is null when the response carries no
                            // carts. Any merge into the database has already happened inside
                            // uploadCarts.
                            return uploadCarts(carts).map(new Func1<List<Cart>, Boolean>() {
                                @Override
                                public Boolean call(List<Cart> positions) {
                                    eventBus.post(new FlagEvent(false));
                                    return true;
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Like isSyncRequired but for carts passed in; on a network error with code -1 the carts
     * and all their children are saved locally marked dirty so a later upload can retry them.
     */
    @Override
    public Observable<List<Cart>> saveAll(final List<Cart> carts) {
        // The split runs inside fromCallable, so local deletion happens only on subscription.
        // Enabled or server-known carts are uploaded; the rest are only removed locally.
        return Observable.fromCallable(new Callable<List<Cart>>() {
            @Override
            public List<Cart> call() throws Exception {
                List<Cart> enableCarts = new ArrayList<>();
                List<String> disabledClientIds = new ArrayList<>();
                for (Cart cart : carts) {
                    if (cart.enabled || cart.serverId > 0) {
                        enableCarts.add(cart);
                    } else {
                        disabledClientIds.add(cart.clientId);
                    }
                }

                if (!disabledClientIds.isEmpty()) {
                    deleteLocalCarts(disabledClientIds);
                }
                return enableCarts;
            }
        }).flatMap(new Func1<List<Cart>, Observable<List<Cart>>>() {
            @Override
            public Observable<List<Cart>> call(final List<Cart> enableCarts) {
                // With nothing left to upload, no request is made and the subscriber gets the
                // current enabled carts from the database.
                if (enableCarts.isEmpty()) {
                    return getActiveCarts();
                } else {
                    return cartApi
                            .createOrUpdateCart(enableCarts)
                            .onErrorReturn(new Func1<Throwable, CartDetailsResponse>() {
                                @Override
                                public CartDetailsResponse call(Throwable error) {
                                    // Only NetworkException code -1 is absorbed; other network
                                    // codes are propagated, and any other error is
                                    // rethrown, which throws ClassCastException if it is not a
                                    // BaseRuntimeException.
                                    if (error instanceof NetworkException) {
                                        if (((NetworkException) error).getErrorCode() == -1) {
                                            // Offline path: each cart is written along with its
                                            // items, discounts, receipt lines, membership and item
                                            // prices, using the converters' flag set to true.
                                            // saveCartItemPrices names that same flag
                                            // isUserTriggered. Returning null afterwards sends the
                                            // flow into the getActiveCarts branch below, so the
                                            // caller sees the locally saved state.
                                            database.saveAll(DBConverter.toList(enableCarts, true, DBConverter.cartModelConverter));
                                            for (Cart cart : enableCarts) {
                                                database.saveAll(DBConverter.toList(cart.cartItems, true, DBConverter.cartItemModelConverter));
                                                database.saveAll(DBConverter.toList(cart.cartDiscounts, true, DBConverter.cartDiscountModelConverter));
                                                database.saveAll(DBConverter.toList(cart.receiptLines, true, DBConverter.cartExtraFeeModelConverter));

                                                if (cart.membership != null) {
                                                    database.save(DBConverter.toMemberModel(cart.membership, true));
                                                }

                                                saveCartItemPrices(cart, true);
                                            }
                                        } else {
                                            throw rx.exceptions.Exceptions.propagate(error);
                                        }
                                    } else if (error != null) {
                                        throw (BaseRuntimeException) error;
                                    }

                                    return null;
                                }
                            }).flatMap(new Func1<CartDetailsResponse, Observable<List<Cart>>>() {
                                @Override
                                public Observable<List<Cart>> call(CartDetailsResponse cartSyncResponsePack) {
                                    // A null pack comes from the absorbed -1 error, and a null or
                                    // empty carts list means there is nothing to merge. Both cases
                                    // end in the database's enabled carts.
                                    if (cartSyncResponsePack == null
                                            || cartSyncResponsePack.carts == null
                                            || cartSyncResponsePack.carts.isEmpty()) {
                                        return getActiveCarts();
                                    } else {
                                        // mergeCarts runs eagerly, as soon as this function is
                                        // called, and writes the server results into the database.
                                        // Its returned list is then dropped and the enabled carts
                                        // are read again, so the emission shows the stored rows
                                        // rather than the merged objects.
                                        return Observable.<List<Cart>>just(mergeCarts(enableCarts, cartSyncResponsePack.carts))
                                                .flatMap(new Func1<List<Cart>, Observable<List<Cart>>>() {
                                                    @Override
                                                    public Observable<List<Cart>> call(List<Cart> carts) {
                                                        return getActiveCarts();
                                                    }
                                                });
                                    }
                                }
                            });
                }
                }
        });
    }

    /**
     * Writes a createOrUpdateCart response back over the uploaded carts, matching carts by client
     * id. Local carts with no response entry, and response entries that are null or disabled, are
     * left out of the result. Children are matched by client id too: local children with no server
     * counterpart are still saved unchanged, and server children with no local match are ignored.
     */
    private List<Cart> mergeCarts(List<Cart> carts, List<CartSyncResponse> responses){
            Map<String, Cart> localCartsMap = new HashMap<>();
            //removing local carts that are disabled
            List<String> disabledCartClientIds = new ArrayList<>();
            Map<String, Cart> disabledCartsMap = new HashMap<>();
            // Uploaded carts are split by their own enabled flag, which syncEnabledFlags may have
            // cleared just before. If two carts share a client id, the map keeps the last one.
            for (Cart cart : carts) {
                if(cart.enabled){
                    localCartsMap.put(cart.clientId, cart);
                }else{
                    disabledCartClientIds.add(cart.clientId);
                    disabledCartsMap.put(cart.clientId, cart);
                }
            }

            // Disabled carts lose their rows and children before the loop. The save in the next
            // block therefore writes back only the cart row, without items, discounts, fees or
            // membership.
            deleteLocalCarts(disabledCartClientIds);

            List<Cart> mergedCarts = new ArrayList<>();
            Cart from;

            for (CartSyncResponse response : responses) {
                if(response.cart == null || response.cart.enabled == false) continue;

                //disabled local cart that have same client id
                if((from = disabledCartsMap.get(response.cart.clientId)) != null){
                    from.mergeDiscountUsages(response.cart);
                    from.enabled = false;
                    database.save(DBConverter.toCartModel(from, true));
                    continue;
                }

                // Only carts that were part of this upload are merged. A server cart with no
                // enabled local counterpart is skipped here and is not added to the result.
                Cart to = localCartsMap.get(response.cart.clientId);
                if (to == null)
                    continue;

                //Merging Discounts
                from = response.cart;
                to.mergeDiscountUsages(from);

                //Merging Orders Items
                if(to.orderItems!=null && response.tables!=null)
                    to.mergeOrderItems(response.tables);

                //Merging Cart
                to.cartActions = null;
                database.save(DBConverter.toCartModel(to, false));

                //Merging Cart Items
                if(response.items!=null && !response.items.isEmpty()) {
                    Map<String, com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem> itemsMap = new HashMap<>();
                    for(com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem i : response.items){
                        itemsMap.put(i.clientId, i);
                    }

                    for (com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem item : to.cartItems) {
                        com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem remoteItem = itemsMap.get(item.clientId);
                        if(remoteItem!=null){
                            item.mergeFromServer(remoteItem);
                        }

                        //merging item price
                        if(remoteItem!=null && remoteItem.cartItemPrice !=null) {
                            // The price is read again from the database by the server price's
                            // client id. It replaces the item's price only when such a row exists;
                            // otherwise the item keeps whatever mergeFromServer left.
                            // saveCartItemPrices then writes the price each item ends up with.
                            CartItemPrice cartItemPrice = loadCartItemPrice(remoteItem.cartItemPrice.clientId);
                            if(cartItemPrice != null) {
                                item.cartItemPrice = cartItemPrice;
                            }
                        }
                    }
                    database.saveAll(DBConverter.toList(to.cartItems, false, DBConverter.cartItemModelConverter));
                    saveCartItemPrices(to, false);
                }

                //Merging Cart Discounts
                if(response.discounts!=null && !response.discounts.isEmpty()) {
                    Map<String, com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount> discountsMap = new HashMap<>();
                    for(com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount d : response.discounts){
                        discountsMap.put(d.clientId, d);
                    }
                    for (com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount discount : to.cartDiscounts) {
                        com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount remoteDiscount = discountsMap.get(discount.clientId);
                        if(remoteDiscount != null)
                            discount.mergeServerResponse(remoteDiscount);
                    }
                    database.saveAll(DBConverter.toList(to.cartDiscounts, false, DBConverter.cartDiscountModelConverter));
                }

                //Merging Cart Extra Fees
                if(response.extraFees!=null && !response.extraFees.isEmpty()) {
                    Map<String, CartReceiptLine> extraFeesMap = new HashMap<>();
                    for(CartReceiptLine r : response.extraFees){
                        extraFeesMap.put(r.clientId, r);
                    }
                    for (CartReceiptLine receiptLine : to.receiptLines) {
                        CartReceiptLine remoteReceiptLine = extraFeesMap.get(receiptLine.clientId);
                        if(remoteReceiptLine != null)
                            receiptLine.mergeServerResponse(remoteReceiptLine);
                    }
                    database.saveAll(DBConverter.toList(to.receiptLines, false, DBConverter.cartExtraFeeModelConverter));
                }

                //Merging Membership
                if(to.membership!=null && response.cartMember != null) {
                    // Membership is merged only when both sides have one. A server membership for
                    // a cart with no local membership is ignored here.
                    to.mergeMembership(response.cartMember);
                    database.save(DBConverter.toMemberModel(to.membership, false));
                }

                mergedCarts.add(to);
            }

            return mergedCarts;
    }


    /**
     * Collects every non-null item price of the cart and saves them in one call. Items without a
     * price, or a cart without items, add nothing, and saveAll still runs with the empty list.
     * isUserTriggered is passed straight to the converter.
     */
    private void saveCartItemPrices(Cart cart, boolean isUserTriggered) {
        List<CartItemPrice> cartItemPrices = new ArrayList<>();
        if(cart.cartItems!=null && !cart.cartItems.isEmpty()) {
            for (com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem item : cart.cartItems) {
                if (item.cartItemPrice != null) {
                    cartItemPrices.add(item.cartItemPrice);
                }
            }
        }
        database.saveAll(DBConverter.toList(cartItemPrices, isUserTriggered, DBConverter.cartItemPriceConverter));
    }

    /**
     * Unlike saveAll, this path does not absorb network errors; they reach the subscriber of
     * isSyncRequired. A null response, or one without carts, emits a null list and merges nothing.
     */
    private Observable<List<Cart>> uploadCarts(final List<Cart> carts){
        return cartApi
                .createOrUpdateCart(carts)
                .flatMap(new Func1<CartDetailsResponse, Observable<List<Cart>>>() {
                    @Override
                    public Observable<List<Cart>> call(CartDetailsResponse cartSyncResponsePack) {
                        if (cartSyncResponsePack != null && cartSyncResponsePack.carts != null){

                            // Runs before mergeCarts so the merge sees the database's current
                            // enabled state, not the snapshot read for upload. Example: a cart
                            // disabled in the database while its request was in flight is flagged
                            // disabled here and is then deleted locally by mergeCarts.
                            syncEnabledFlags(carts);

                            return Observable.<List<Cart>>just(mergeCarts(carts, cartSyncResponsePack.carts));
                        }
                        return Observable.<List<Cart>>just((List<Cart>) null);
                    }
                });

    }

    /**
     * Clears enabled on each passed cart whose row is missing or disabled in the database. It
     * never sets enabled back to true, and it changes the passed carts in place.
     */
    private void syncEnabledFlags(final List<Cart> carts) {
        if(carts!= null && !carts.isEmpty()){
            List<String> clientIds = new ArrayList<>();
            for(Cart c: carts){
                clientIds.add(c.clientId);
            }
            List<Cart> dbCarts = loadDbCartsByClientIds(clientIds);
            Map<String, Cart> dbCartMap = new HashMap<>();
            if(dbCarts != null){
                for(Cart c: dbCarts){
                    dbCartMap.put(c.clientId, c);
                }
            }
            for(Cart c: carts){
                if(!dbCartMap.containsKey(c.clientId) || !dbCartMap.get(c.clientId).enabled){
                    c.enabled = false;
                }
            }
        }
    }

    /**
     * Turns the event bus into a stream: an initial null, then the cart list of each RELOAD
     * CartEvent, with other actions ignored. setCancellation releases the bus subscription when
     * the stream is unsubscribed. BUFFER keeps every event if the consumer falls behind.
     */
    private Observable<List<Cart>> observeCartReload() {
        return Observable.create(new rx.functions.Action1<Emitter<List<Cart>>>() {
            @Override
            public void call(final Emitter<List<Cart>> emitter) {
                Emitter<List<Cart>> cartObservable = emitter;
                // The initial null lets combineLatest in getPendingCarts emit as soon as the
                // database list arrives, without waiting for a RELOAD event.
                cartObservable.onNext(null); //emit null on start
                final rx.Subscription subscription = eventBus.subscribe(CartEvent.class, new rx.Subscriber<CartEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CartEvent event) {
                        switch (event.action) {
                            case RELOAD:
                                emitter.onNext((List<Cart>) event.data);
                                break;

                            default:
                                break;
                        }
                    }
                });

                cartObservable.setCancellation(new rx.functions.Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(CartEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Observable<List<Cart>> getCartsByShopId(long shopUid) {
        Observable<CartIdResponse> s = cartApi.getCartId();
        return fetchCarts(s, true);
    }

    @Override
    public Observable<List<Cart>> normalizeCarts(final List<Cart> localCarts) {
        return Observable
                .fromCallable(new Callable<List<Long>>() {
                    @Override
                    public List<Long> call() {
                        List<Long> sids = new ArrayList<>();
                        if (localCarts != null) {
                            List<String> disabledCartClientIds = new ArrayList<>();
                            List<Cart> disabledCart = new ArrayList<>();
                            for (Cart cart : localCarts) {
                                if(!cart.enabled){
                                    disabledCartClientIds.add(cart.clientId);
                                    disabledCart.add(cart);
                                }

                                // Every passed cart adds its server id, whatever its enabled
                                // state, including 0 values.
                                sids.add(cart.serverId);
                            }

                            deleteLocalCarts(disabledCartClientIds);
                            if(!disabledCart.isEmpty()) {
                                for (Cart cart : disabledCart) {
                                    cart.enabled = false;
                                }
                                // Both UPDATE and UPDATE_FROM_SERVER carry the disabled carts,
                                // each with enabled false, so listeners of either action receive
                                // them.
                                eventBus.post(new CartEvent(CartEvent.CartAction.UPDATE, disabledCart));                                    //emit event to shutdown local cart
                                eventBus.post(new CartEvent(CartEvent.CartAction.UPDATE_FROM_SERVER, disabledCart, NORMAL)); //emit event to shutdown local cart
                            }
                        }
                        return sids;
                    }
                })
                .flatMap(new Func1<List<Long>, Observable<CartDetailsResponse>>() {
                    @Override
                    public Observable<CartDetailsResponse> call(final List<Long> serverIds) {
                        if (serverIds != null && !serverIds.isEmpty())
                            return
                                    cartApi
                                            .getCartDetail(serverIds)
                                            .map(new Func1<CartDetailsResponse, CartDetailsResponse>() {
                                                @Override
                                                public CartDetailsResponse call(CartDetailsResponse cartSyncResponsePack) {
                                                    if (cartSyncResponsePack != null)
                                                        cartSyncResponsePack.synced = false; //Flag to indicate the source of response

                                                    return cartSyncResponsePack;
                                                }
                                            });
                        else
                            return Observable.just((CartDetailsResponse) null);
                    }
                })
                .flatMap(cartPackMapper)
                .map(new Func1<List<Cart>, List<Cart>>() {
                    @Override
                    public List<Cart> call(List<Cart> carts) {
                        if (carts != null) {
                            eventBus.post(new CartEvent(CartEvent.CartAction.UPDATE, carts, NORMAL));
                            eventBus.post(new CartEvent(CartEvent.CartAction.UPDATE_FROM_SERVER, carts, NORMAL));
                        }
                        return carts;
                    }
                });
    }


    @Override
    public Observable<List<Cart>> getAll() {
        Observable<CartIdResponse> s = cartApi.getCartId();
        return fetchCarts(s, false);
    }

    /**
     * Pipeline: id listing, then reconcileCarts with its local deletions, then the detail
     * requests, then synced=true. cartPackMapper then writes the pack and returns all enabled
     * carts, and a RELOAD event follows. An error anywhere along the way is logged and replaced by
     * the database's enabled carts.
     */
    private Observable<List<Cart>> fetchCarts(Observable<CartIdResponse> s, final boolean canFullSync){
        return s
                .flatMap(new Func1<CartIdResponse, Observable<CartDetailsResponse>>() {
                    @Override
                    public Observable<CartDetailsResponse> call(final CartIdResponse cartIdResponse) {

                        // canFullSync false zeroes the listing's version before any detail
                        // request. The single-request path then asks getCartDetailForUid for
                        // version 0, and the paged combiner copies 0 as well.
                        if(!canFullSync){
                            cartIdResponse.version = 0;
                        }

                        if (cartIdResponse != null) {

                            Pair2<List<Long>, List<String>> fetchIds = reconcileCarts(cartIdResponse.carts, false);

                            if(fetchIds != null){
                                final List<Long> serverIds = fetchIds.first;
                                if (serverIds != null && !serverIds.isEmpty()) {
                                    // Up to 70 ids go in one request that carries the listing
                                    // version. Above 70, the ids are split into pages of 50,
                                    // fetched with getCartDetail (which takes no version) and
                                    // combined with zip.
                                    if (serverIds.size() <= 70) {
                                        return cartApi.getCartDetailForUid(cartIdResponse.version, serverIds);
                                    }

                                    //more than 70 ids: request the details in pages of 50
                                    int total = serverIds.size() / 50;

                                    if (serverIds.size() % 50 != 0) {
                                        total++;
                                    }

                                    List<Observable<CartDetailsResponse>> requests = new ArrayList<>();
                                    int currentPage = 0;
                                    for (int i = 0; i < total; i++) {
                                        final int start = currentPage * 50;
                                        int end = start + 50;
                                        if (end > serverIds.size()) {
                                            end = serverIds.size();
                                        }
                                        final List<Long> tmp = serverIds.subList(start, end);
                                        Observable<CartDetailsResponse> asyncRequest = cartApi.getCartDetail(tmp)
                                                .onErrorResumeNext(new Func1<Throwable, Observable<CartDetailsResponse>>() {
                                                    @Override
                                                    public Observable<CartDetailsResponse> call(Throwable throwable) {
                                                        return
                                                                cartApi.getCartDetail(tmp);

                                                    }
                                                })
                                                .onErrorReturn(new Func1<Throwable, CartDetailsResponse>() {
                                                    @Override
                                                    public CartDetailsResponse call(Throwable throwable) {
                                                        return null;
                                                    }
                                                });
                                        requests.add(asyncRequest);
                                        currentPage++;
                                    }

                                    // Zip combiner: a page with a null or empty result is skipped
                                    // and zeroes the listing version, and the rest are appended
                                    // into the first non-empty page's carts list. The listing
                                    // version is copied only when the merged count equals the
                                    // number of requested ids. Example: all 3 pages for 120 ids
                                    // succeed, giving 120 carts and the listing version; if page 3
                                    // is null, the count is 100 and the first page's own version
                                    // stays.
                                    rx.functions.FuncN funk = new rx.functions.FuncN<CartDetailsResponse>() {
                                        @Override
                                        public CartDetailsResponse call(Object... args) {
                                            if (args == null || args.length < 1) {
                                                cartIdResponse.version = 0;
                                                return null;
                                            }

                                            CartDetailsResponse origin = null;

                                            for (Object arg : args) {
                                                if (arg == null || !(arg instanceof CartDetailsResponse)) {

                                                    cartIdResponse.version = 0;
                                                    continue;
                                                }

                                                CartDetailsResponse pr = (CartDetailsResponse) arg;
                                                if (pr.carts == null || pr.carts.size() < 1) {
                                                    cartIdResponse.version = 0;
                                                    continue;
                                                }

                                                if (origin == null) {
                                                    origin = pr;
                                                } else {
                                                    origin.carts.addAll(pr.carts);
                                                }

                                            }

                                            if (origin != null) {
                                                if (origin.carts != null
                                                        && origin.carts.size() == serverIds.size())
                                                    origin.version = cartIdResponse.version;
                                            }

                                            return origin;
                                        }
                                    };

                                    return Observable.zip(requests, funk);
                                }
                            }
                            // Reached when reconcileCarts returns null (the listing had no carts
                            // list) or yields no server ids. The null pack then makes
                            // cartPackMapper return the enabled carts.
                            return Observable.just((CartDetailsResponse) null);

                        }
                        return Observable.just((CartDetailsResponse) null);
                    }
                })
                .map(new Func1<CartDetailsResponse, CartDetailsResponse>() {
                    @Override
                    public CartDetailsResponse call(CartDetailsResponse cartSyncResponsePack) {
                        // synced=true tells cartPackMapper to answer with every enabled cart
                        // rather than only those in this pack.
                        if (cartSyncResponsePack != null)
                            cartSyncResponsePack.synced = true;
                        return cartSyncResponsePack;
                    }
                })
                .flatMap(cartPackMapper)
                .map(new Func1<List<Cart>, List<Cart>>() {
                    @Override
                    public List<Cart> call(List<Cart> carts) {
                        //emit reload event

                        if (carts != null) {
                            // RELOAD feeds observeCartReload, so subscribers of getPendingCarts
                            // get this list in place of the database list.
                            eventBus.post(new CartEvent(CartEvent.CartAction.RELOAD, carts, NORMAL));
                        }
                        return carts;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<Cart>>>() {
                    @Override
                    public Observable<? extends List<Cart>> call(Throwable throwable) {
                        Timber.e(throwable);

                        return getActiveCarts();
                    }
                });
    }


    /**
     * With a null entity list every local cart that has a server id is deleted and announced as
     * disabled; null is returned so no details are fetched. fetchCarts passes false, as both its
     * callers get the full cart id listing; true here means deletion of missing server carts is
     * skipped.
     */
    private Pair2<List<Long>, List<String>> reconcileCarts(List<Cart> entities, boolean isPartialFetch) {
        if (entities == null) {
            List<DBCart> dbcarts = database.query(DBCart.class).where(DBCartDao.Properties.ServerId.notEq(0L))
                    .list();
            if (dbcarts != null) {
                List<String> disabledCartClientIds = new ArrayList<>();
                List<Cart> disabledCartsMap = new ArrayList<>();
                for (DBCart c : dbcarts) {
                    disabledCartClientIds.add(c.getClientId());
                    disabledCartsMap.add(DBConverter.toCartDomain(c, false));
                }
                deleteLocalCarts(disabledCartClientIds);
                if (!disabledCartsMap.isEmpty()) {
                    for(Cart cart: disabledCartsMap){
                        cart.enabled = false;
                    }
                    //emit event for local cart deleted
                    eventBus.post(new CartEvent(CartAction.UPDATE, disabledCartsMap));
                }
            }
            return null;
        } else {
            // Server carts are keyed by server id; a duplicate id keeps the last entry. serverIds
            // below therefore holds each id once, in HashMap order.
            Map<Long, Cart> svalues = new HashMap<>(entities.size());
            for (Cart entity : entities) {
                svalues.put(entity.serverId, entity);
            }

            // Local carts whose non-zero server id is missing from the listing are deleted along
            // with their children. Carts with server id 0 are kept.
            if (!isPartialFetch) {
                List<DBCart> dbcarts = database.query(DBCart.class)
                        .where(DBCartDao.Properties.ServerId.notIn(svalues.keySet()), DBCartDao.Properties.ServerId.notEq(0L))
                        .list();

                if (dbcarts != null && !dbcarts.isEmpty()) {
                    List<String> diffClientIds = new ArrayList<>();
                    for (DBCart c : dbcarts) {
                        diffClientIds.add(c.getClientId());
                    }
                    deleteLocalCarts(diffClientIds);
                }
            }    //for partial fetch we don't delete any local carts whose server-side id is not in svalues keys


            // Disabled carts in the listing are deleted locally and announced with UPDATE. Their
            // server ids stay in serverIds, so fetchCarts still requests their details.
            List<Long> serverIds = new ArrayList<>(svalues.keySet());
            List<String> disabledCartClientIds = new ArrayList<>();
            List<Cart> disabledCartsMap = new ArrayList<>();
            for (Long l : serverIds) {
                Cart cart = svalues.get(l);
                if (!cart.enabled) {
                    disabledCartClientIds.add(cart.clientId);
                    disabledCartsMap.add(cart);
                }
            }
            deleteLocalCarts(disabledCartClientIds);
            List<String> clientIds = new ArrayList<>();
            if (!disabledCartsMap.isEmpty()) {
                for (Cart cart : disabledCartsMap) {
                    cart.enabled = false;
                }
                eventBus.post(new CartEvent(CartAction.UPDATE, disabledCartsMap));
            }

            // clientIds is built in the same order as serverIds, one entry per server id, so the
            // two lists in the pair line up index by index.
            for (Long serverId : serverIds) {
                Cart sv = svalues.get(serverId);
                if (sv != null) {
                    clientIds.add(sv.clientId);
                }
            }

            return new Pair2<List<Long>, List<String>>(serverIds, clientIds);
        }
    }



    /**
     * Full removal: the cart row plus its children. saveCarts calls deleteCartData directly with
     * false to keep the cart row.
     */
    private void deleteLocalCarts(Collection<String> diffClientIds){
         deleteCartData(diffClientIds, true);
    }

    /**
     * For each client id, item price ids are gathered first, because prices are only reachable
     * through the items deleted next. Then items, discounts, membership data, extra fees,
     * optionally the cart row, and print logs whose object id is that client id are bulk-deleted.
     * All gathered prices go in one final deleteByKeys call. A null collection does nothing.
     */
    private void deleteCartData(Collection<String> currentClientIds, boolean deleteCartRecord) {
        if(currentClientIds != null){
            List<String> priceIds = new ArrayList<>();
            for(String clientId: currentClientIds){
                List<DBCartItem> cartItemList = database.query(DBCartItem.class)
                        .where(DBCartItemDao.Properties.CartCid.eq(clientId)).list();
                if (cartItemList != null){
                    for(DBCartItem cartItem : cartItemList){
                        if (cartItem.getCartItemPrice() != null) {
                            priceIds.add(cartItem.getCartItemPrice().getClientId());
                        }
                    }
                }

                database.query(DBCartItem.class).where(DBCartItemDao.Properties.CartCid.eq(clientId)).buildDelete().executeDeleteWithoutDetachingEntities();
                database.query(DBCartDiscount.class).where(DBCartDiscountDao.Properties.CartCid.eq(clientId)).buildDelete().executeDeleteWithoutDetachingEntities();
                database.query(DBCartMemberData.class).where(DBCartMemberDataDao.Properties.CartCid.eq(clientId)).buildDelete().executeDeleteWithoutDetachingEntities();
                database.query(DBCartExtraFee.class).where(DBCartExtraFeeDao.Properties.CartCid.eq(clientId)).buildDelete().executeDeleteWithoutDetachingEntities();

                if (deleteCartRecord) {
                    database.query(DBCart.class).where(DBCartDao.Properties.ClientId.eq(clientId)).buildDelete().executeDeleteWithoutDetachingEntities();
                }
                database.query(DBPrintLog.class).where(DBPrintLogDao.Properties.ObjectCid.eq(clientId)).buildDelete().executeDeleteWithoutDetachingEntities();
            }

            database.deleteByKeys(DBCartItemPrice.class, priceIds);
        }
    }

    @Override
    public Observable<Pair2<List<Long>, List<String>>> getCartKeys() {
        return
                cartApi.getCartId()
                        .flatMap(new Func1<CartIdResponse, Observable<Pair2<List<Long>, List<String>>>>() {
                            @Override
                            public Observable<Pair2<List<Long>, List<String>>> call(CartIdResponse u) {
                                if (u != null)
                                    return Observable.just(
                                            reconcileCarts(u.carts, false));
                                else
                                    return Observable.just((Pair2<List<Long>, List<String>>) null);
                            }
                        })
                        .onErrorResumeNext(new Func1<Throwable, Observable<Pair2<List<Long>, List<String>>>>() {
                            @Override
                            public Observable<Pair2<List<Long>, List<String>>> call(Throwable throwable) {
                                Timber.e(throwable);
                                return Observable.just((Pair2<List<Long>, List<String>>) null);
                            }
                        });
    }

    @Override
    public Observable<List<Cart>> getCartsByIds(final List<Long> serverIds) {
        return cartApi.getCartDetailForUid(0L, serverIds)
                .flatMap(cartPackMapper)

                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<Cart>>>() {
                    @Override
                    public Observable<? extends List<Cart>> call(Throwable throwable) {
                        Timber.e(throwable);

                        return getActiveCarts();
                    }
                });
    }

    @Override
    public Observable<List<Cart>> getActiveCarts() {
        return enabledCarts.list()
                .map(new Func1<List<DBCart>, List<Cart>>() {
                    @Override
                    public List<Cart> call(List<DBCart> dbCarts) {
                        AppLogger2.INSTANCE.logInfo("[Cart]CartDataStoreImpl", "loadFromDB");
                        for (DBCart cart : dbCarts) {
                            AppLogger2.INSTANCE.logInfo("[Cart]CartDataStoreImpl", "dbcart " + cart.getClientId());
                        }
                        return DBConverter.toList(dbCarts, false, DBConverter.cartConverter);
                    }
                });
    }

    @Override
    public Observable<List<Cart>> getPendingCarts() {
        // combineLatest pairs the one-shot database list with the reload stream. The first
        // emission is the database list, because the reload stream starts with null. Each later
        // RELOAD replaces it with the event's list. The stream stays open until unsubscribed,
        // since observeCartReload never completes.
        return Observable.combineLatest(getActiveCarts(), observeCartReload(), new rx.functions.Func2<List<Cart>, List<Cart>, List<Cart>>() {
            @Override
            public List<Cart> call(List<Cart> localCarts, List<Cart> changedCarts) {

                AppLogger2.INSTANCE.logInfo("[Cart]CartDataStoreImpl", "loadFromDBAndNotify");
                if (changedCarts != null) {
                    for (Cart cart : changedCarts) {
                        AppLogger2.INSTANCE.logInfo("[Cart]CartDataStoreImpl", " changed carts " + cart.clientId);
                    }
                    return changedCarts;
                } else {
                    if (localCarts != null) {
                        for (Cart cart : localCarts) {
                            AppLogger2.INSTANCE.logInfo("[Cart]CartDataStoreImpl", " localCarts carts " + cart.clientId);
                        }
                    }
                    return localCarts;
                }
            }
        });
    }


    /**
     * The only caller is syncEnabledFlags, which reads just clientId and enabled from the result.
     * A null query result becomes an empty list.
     */
    private List<Cart> loadDbCartsByClientIds(List<String> clientIds){
        List<DBCart> dbCarts = database.query(DBCart.class).where(DBCartDao.Properties.ClientId.in(clientIds))
                .list();
        if(dbCarts != null){
            return  DBConverter.toList(dbCarts, false, DBConverter.cartConverterWithoutItems);
        }
        return new ArrayList<>();
    }


    /**
     * If several rows share the client id, the first one wins. No row gives null, and mergeCarts
     * then keeps the item's current price.
     */
    private CartItemPrice loadCartItemPrice(String clientId) {
        List<DBCartItemPrice> cartItemPrices = database.query(DBCartItemPrice.class)
                .where(DBCartItemPriceDao.Properties.ClientId.eq(clientId))
                .list();
        if (cartItemPrices != null && cartItemPrices.size() > 0) {
            return DBConverter.toCartItemPriceDomain(cartItemPrices.get(0));
        }
        return null;
    }

    @Override
    public List<Cart> applyPromotions(List<Cart> carts, List<PrintLog> printLogs) {

        Map<String, Cart> updatedCarts = new HashMap<>();
        Map<String, Cart> cartMap = new HashMap<>();
        if (carts != null) {
            for (Cart cart : carts) {
                cartMap.put(cart.clientId, cart);
            }
        }
        if (printLogs != null) {
            for (PrintLog printLog : printLogs) {
                Cart cart = cartMap.get(printLog.objectCid);
                if (cart != null && cart.printingCount < printLog.printingCount) {
                    cart.printingCount = printLog.printingCount;
                    updatedCarts.put(cart.clientId, cart);
                }
            }
        }

        // Only the rows of carts that changed are loaded. If none are found, nothing is saved and
        // no event is posted.
        List<DBCart> dbCarts = database.query(DBCart.class).where(DBCartDao.Properties.ClientId.in(updatedCarts.keySet()))
                .list();
        if (!dbCarts.isEmpty()) {
            for (DBCart cart : dbCarts) {
                cart.setPrintingCount(updatedCarts.get(cart.getClientId()).printingCount);
            }
            database.saveAll(dbCarts);
            eventBus.post(new CartEvent(CartAction.UPDATE_PRINT_COUNT, new ArrayList<>(updatedCarts.values()), NORMAL));
        }

        return carts;
    }

    @Override
    public Observable<Boolean> isPromotionValid(final List<PrintLog> printLogs) {
        return Observable.fromCallable(new Callable<Map<String, PrintLog>>() {
            @Override
            public Map<String, PrintLog> call() throws Exception {
                if (printLogs == null) {
                    return null;
                }

                Map<String, PrintLog> printLogMap = new HashMap<>();
                for (PrintLog printLog : printLogs) {
                    printLogMap.put(printLog.objectCid, printLog);
                }

                return printLogMap;
            }
        }).flatMap(new Func1<Map<String, PrintLog>, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final Map<String, PrintLog> printLogMap) {
                if (printLogMap == null) {
                    return Observable.just(true);
                } else {
                    return database.query(DBCart.class)
                            .where(DBCartDao.Properties.ClientId.in(printLogMap.keySet()))
                            .rx()
                            .list()
                            .map(new Func1<List<DBCart>, Boolean>() {
                                @Override
                                public Boolean call(List<DBCart> dbCarts) {
                                    List<DBCart> updatedCarts = new ArrayList<>();

                                    if (dbCarts != null && !dbCarts.isEmpty()) {
                                        for (DBCart dbCart : dbCarts) {
                                            PrintLog printLog = printLogMap.get(dbCart.getClientId());
                                            if (dbCart.getPrintingCount() < printLog.printingCount) {
                                                dbCart.setPrintingCount(printLog.printingCount);
                                                updatedCarts.add(dbCart);
                                            }
                                        }
                                    }

                                    if (!updatedCarts.isEmpty()) {
                                        database.saveAll(updatedCarts);

                                        List<Cart> carts = DBConverter.toList(updatedCarts, false, DBConverter.cartConverter);
                                        // The event carries carts converted from the updated rows,
                                        // so listeners see the stored values.
                                        eventBus.post(new CartEvent(CartAction.UPDATE_PRINT_COUNT, carts, NORMAL));
                                    }

                                    return true;
                                }
                            });
                }
            }
        });
    }

    @Override
    public Observable<List<Cart>> saveCarts(final List<Cart> carts) {
        return Observable.fromCallable(new Callable<Map<String, Cart>>() {
            @Override
            public Map<String, Cart> call() throws Exception {
                Map<String, Cart> cartMap = new HashMap<>();
                if (carts != null) {
                    for (Cart cart : carts) {
                        cartMap.put(cart.clientId, cart);
                    }
                }
                return cartMap;
            }
        })
                .flatMap(new Func1<Map<String, Cart>, Observable<List<Cart>>>() {
                    @Override
                    public Observable<List<Cart>> call(Map<String, Cart> cartsMap) {
                        List<String> updatedCartsClientIds = new ArrayList<>();
                        if (!cartsMap.isEmpty()) {
                            List<DBCart> dbCarts = database.query(DBCart.class)
                                    .where(DBCartDao.Properties.ClientId.in(cartsMap.keySet()))
                                    .list();

                            List<String> disableClientIds = new ArrayList<>();
                            List<DBCart> changedDBCarts = new ArrayList<>();
                            List<Cart> disabledCarts = new ArrayList<>();
                            if (dbCarts != null && !dbCarts.isEmpty()) {
                                for (DBCart dbCart : dbCarts) {
                                    Cart syncCart = cartsMap.get(dbCart.getClientId());
                                    if (syncCart != null) {
                                        // enabled only moves from true to the passed value. A row
                                        // that is already disabled stays disabled even when the
                                        // passed cart is enabled.
                                        if(dbCart.isEnabled()){
                                            dbCart.setEnabled(syncCart.enabled);
                                        }
                                        if (!syncCart.enabled) {
                                            disableClientIds.add(dbCart.getClientId());
                                            disabledCarts.add(syncCart);
                                        } else {
                                            dbCart.setServerId(syncCart.serverId);
                                            dbCart.setClientData(syncCart.clientData);
                                            dbCart.setAddTime(syncCart.addTime);
                                            // updTime never moves backwards. Example: stored 100
                                            // and passed 90 stays 100; passed 120 becomes 120.
                                            if(dbCart.getUpdTime() < syncCart.updTime) {
                                                dbCart.setUpdTime(syncCart.updTime);
                                            }

                                            updatedCartsClientIds.add(dbCart.getClientId());
                                        }
                                        changedDBCarts.add(dbCart);
                                    }
                                }
                            }

                            // false keeps the cart row, which saveAll below writes back with
                            // enabled false. The two events are posted even when disabledCarts is
                            // empty.
                            deleteCartData(disableClientIds, false);
                            //emit event to shutdown local cart
                            eventBus.post(new CartEvent(CartEvent.CartAction.UPDATE_FROM_SERVER, disabledCarts, NORMAL));
                            eventBus.post(new CartEvent(CartEvent.CartAction.UPDATE, disabledCarts, NORMAL));

                            database.saveAll(changedDBCarts);
                        }

                        // Only carts that were found locally and are enabled are reloaded and
                        // announced.
                        return loadCartsByClientIds(updatedCartsClientIds);
                    }
                })
                .map(new Func1<List<Cart>, List<Cart>>() {
                    @Override
                    public List<Cart> call(List<Cart> carts) {
                        if (carts != null) {
                            eventBus.post(new CartEvent(CartAction.UPDATE, carts, NORMAL));
                            eventBus.post(new CartEvent(CartAction.UPDATE_FROM_SERVER, carts, NORMAL));
                        }
                        return carts;
                    }
                });
    }

    /**
     * Shared writer for detail packs. It stores the pack version when positive, then for each cart
     * response saves items with their prices, discounts, extra fees and membership, and finally
     * the cart row, pruning children the server no longer lists. Local children still marked dirty
     * are never pruned. It returns all enabled carts when the pack is marked synced, otherwise
     * only the carts in this pack, by client id.
     */
    private Func1<CartDetailsResponse, Observable<List<Cart>>> cartPackMapper = new Func1<CartDetailsResponse, Observable<List<Cart>>>() {
        @Override
        public Observable<List<Cart>> call(CartDetailsResponse cartSyncResponsePack) {
            if (cartSyncResponsePack != null && cartSyncResponsePack.carts != null) {

                // A version of 0 or less leaves the stored cart version unchanged.
                if (cartSyncResponsePack.version > 0)
                    putLong(DataVersionKeys.Keys.cartKey, cartSyncResponsePack.version);

                Timber.d("load cart pack: %d", cartSyncResponsePack.carts.size());

                List<String> cartActiveIds = new ArrayList<>();

                for (CartSyncResponse response : cartSyncResponsePack.carts) {

                    List<Cart> savedCart = new ArrayList<>();
                    String cartClientId = "";
                    if (response.cart != null) {
                        // orderItems takes the same tables list whose records get this cart's
                        // client id further down, so the cart sees those ids too.
                        response.cart.orderItems = response.tables;
                        savedCart.add(response.cart);

                        cartClientId = response.cart.clientId;

                        cartActiveIds.add(cartClientId);
                    }

                    //insert cart items
                    if (response.items != null) {
                        Set<String> itemClientIds = new HashSet<>();
                        List<com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem> savedItems = new ArrayList<>();
                        List<CartItemPrice> savedCartItemPrices = new ArrayList<>();
                        for (com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem item : response.items) {
                            itemClientIds.add(item.clientId);
                            item.cartClientId = cartClientId;
                            savedItems.add(item);

                            if (item.cartItemPrice != null) {
                                // Each price is tied to its item's client id before saving. Prices
                                // are synced before the items.
                                item.cartItemPrice.clientItemId = item.clientId;
                                savedCartItemPrices.add(item.cartItemPrice);
                            }
                        }

                        //insert cart item price
                        EntityBatchSync.batchSync(database, savedCartItemPrices, DBCartItemPrice.class, DBCartItemPriceDao.Properties.ClientId, DBConverter.cartItemPriceConverter);
                        //insert cart items
                        EntityBatchSync.batchSync(database, savedItems, DBCartItem.class, DBCartItemDao.Properties.ClientId, DBConverter.cartItemModelConverter);

                        // Prune step: this cart's stored items that the server did not return are
                        // deleted unless dirty, so unsent local edits survive. Example: stored A
                        // and B are clean and C is dirty, and the server returns only A. Then B is
                        // deleted, A is updated and C is kept.
                        database.query(DBCartItem.class)
                                .where(DBCartItemDao.Properties.CartCid.eq(cartClientId), DBCartItemDao.Properties.ClientId.notIn(itemClientIds)
                                        , DBCartItemDao.Properties.Dirty.eq(false))
                                .buildDelete().executeDeleteWithoutDetachingEntities();
                    } else {
                        // A null item list is treated as empty: every clean item of the cart is
                        // removed, and dirty ones stay.
                        database.query(DBCartItem.class)
                                .where(DBCartItemDao.Properties.CartCid.eq(cartClientId), DBCartItemDao.Properties.Dirty.eq(false))
                                .buildDelete().executeDeleteWithoutDetachingEntities();
                    }

                    //insert cart discounts
                    if (response.discounts != null) {
                        List<com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount> savedItems = new ArrayList<>();
                        Set<String> itemClientIds = new HashSet<>();
                        for (com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount item : response.discounts) {
                            itemClientIds.add(item.clientId);
                            item.cartClientId = cartClientId;
                            savedItems.add(item);
                        }

                        EntityBatchSync.batchSync(database, savedItems, DBCartDiscount.class, DBCartDiscountDao.Properties.ClientId, DBConverter.cartDiscountModelConverter);

                        database.query(DBCartDiscount.class)
                                .where(DBCartDiscountDao.Properties.CartCid.eq(cartClientId), DBCartDiscountDao.Properties.ClientId.notIn(itemClientIds)
                                        , DBCartDiscountDao.Properties.Dirty.eq(false))
                                .buildDelete().executeDeleteWithoutDetachingEntities();
                    }

                    //insert cart extra fee
                    if (response.extraFees != null) {
                        List<CartReceiptLine> cartExtraFees = new ArrayList<>();
                        Set<String> itemClientIds = new HashSet<>();
                        for (CartReceiptLine item : response.extraFees) {
                            itemClientIds.add(item.clientId);
                            item.cartCid = cartClientId;
                            cartExtraFees.add(item);
                        }

                        EntityBatchSync.batchSync(database, cartExtraFees, DBCartExtraFee.class, DBCartExtraFeeDao.Properties.ClientId, DBConverter.cartExtraFeeModelConverter);

                        database.query(DBCartExtraFee.class)
                                .where(DBCartExtraFeeDao.Properties.CartCid.eq(cartClientId), DBCartExtraFeeDao.Properties.ClientId.notIn(itemClientIds)
                                        , DBCartExtraFeeDao.Properties.Dirty.eq(false))
                                .buildDelete().executeDeleteWithoutDetachingEntities();
                    }

                    //set the cart id on the table records
                    if (response.tables != null) {
                        for (TableRecord record : response.tables) {
                            record.localId = cartClientId;
                        }
                    }

                    //update membership data
                    if (response.cartMember != null) {
                        // The membership is attached to the cart before the cart row is saved
                        // below. Other membership rows of this cart are removed first. The row
                        // with the same client id is then updated in place and marked clean, or
                        // the converted server copy is inserted.
                        response.cartMember.setCartClientId(cartClientId);
                        response.cart.membership = response.cartMember;
                        //delete this cart's other membership records
                        database.query(DBCartMemberData.class)
                                .where(DBCartMemberDataDao.Properties.CartCid.eq(response.cart.clientId), DBCartMemberDataDao.Properties.ClientId.notEq(response.cartMember.clientId))
                                .buildDelete().executeDeleteWithoutDetachingEntities();

                        DBCartMemberData dbMemberData = database.query(DBCartMemberData.class)
                                .where(DBCartMemberDataDao.Properties.ClientId.eq(response.cartMember.clientId)).unique();

                        DBCartMemberData sdbMemberData = DBConverter.toMemberModel(response.cartMember, false);

                        if (dbMemberData != null) {
                            dbMemberData.updateFrom(sdbMemberData);
                            dbMemberData.setDirty(false);
                        } else {
                            dbMemberData = sdbMemberData;
                        }

                        database.save(dbMemberData);
                    }

                    //insert cart details
                    EntityBatchSync.batchSync(database, savedCart, DBCart.class, DBCartDao.Properties.ClientId, DBConverter.cartModelConverter);
                }

                // fetchCarts sets synced to true and normalizeCarts sets it to false.
                if (cartSyncResponsePack.synced) {
                    return getActiveCarts();
                } else {
                    return loadCartsByClientIds(cartActiveIds);
                }
            } else {

                // A null pack, or one without carts, writes nothing and returns the enabled carts.
                return getActiveCarts();
            }

        }
    };
}
