/*
 * Reads and writes host-side cart rows through a greenDAO DaoSession and uses CartRepository for
 * synchronous server calls. Every write goes through savePacks, whose two flags decide the row
 * state: saveItems passes dirty true with keep false, removeItems passes false with true, and the
 * upload reply in loadLocalCart passes false with false. Server replies pass through check, which
 * throws NetworkException on a null or failed reply, so a failed call leaves the rows and the
 * stored version as they were. Both sync paths share the cart version stored under
 * DataVersionKeys.Keys.cartKey, and only saveVersion changes it, raising it and never lowering it.
 */
package com.ixtefen.android.ocha.framework.service.host;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartReceiptLine;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.CartDataStore;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.framework.db.CartMapper;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDao;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.model.CartDetailsResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdResponse;
import com.ixtefen.android.ocha.framework.service.host2.DbLongSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * The host's carts in the DBHost* tables. Carts sent by slaves are saved dirty and uploaded to the
 * server by loadLocalCart; carts from the server are saved clean, a dirty local cart wins over
 * them until it is uploaded. A cart gets the next free host id when first saved.
 */
public final class HostCartDataStore implements CartDataStore {
    private final DaoSession db;
    /**
     * Its *Sync methods return the parsed reply directly, and each reply goes through check before
     * it is used.
     */
    private final CartRepository cartRequest;

    public HostCartDataStore(DaoSession db, CartRepository cartRequest) {
        this.db = db;
        this.cartRequest = cartRequest;
    }

    /** Enabled carts with ids and times only; slaves fetch the changed ones by host id. */
    @Override
    public List<Cart> getCarts() {
        List<DBHostCart> rows = db.queryBuilder(DBHostCart.class).where(DBHostCartDao.Properties.Enabled.eq(true)).list();
        // The lambda ignores toList's flag and always maps with toCart(row, false, true), the same
        // mapping findCart uses.
        return DBConverter.toList(rows, false, (DBHostCart row, boolean flag) -> CartMapper.toCart(row, false, true));
    }

    @Override
    public Cart findCart(String clientId) {
        DBHostCart row = findRow(clientId);
        return row == null ? null : CartMapper.toCart(row, false, true);
    }

    @Override
    public CartSyncResponse findItem(String cartClientId) {
        DBHostCart row = findRow(cartClientId);
        return row == null ? null : toPack(row, false);
    }

    @Override
    public List<CartSyncResponse> getItemsByIds(List<Long> cartHostIds) {
        // Null or empty input returns a new list without running a query.
        if (cartHostIds == null || cartHostIds.isEmpty()) {
            return new ArrayList<>();
        }
        List<DBHostCart> rows = db.queryBuilder(DBHostCart.class).where(DBHostCartDao.Properties.HostId.in(cartHostIds)).list();
        // The method reference binds toList's flag parameter to toPack's withDisabled.
        return DBConverter.toList(rows, false, this::toPack);
    }

    /** Saves carts sent by a slave, marked dirty for the next upload. */
    @Override
    public List<CartSyncResponse> saveItems(List<? extends CartSyncResponse> packs) {
        // With dirty true and keepDirtyRows false, the slave's copy replaces the row even when
        // that row is already dirty, and it stays dirty until uploaded.
        return savePacks(packs, true, false);
    }

    /** Merges carts pushed by the server; returns the ones saved. */
    @Override
    public List<CartSyncResponse> removeItems(List<? extends CartSyncResponse> packs) {
        // With dirty false and keepDirtyRows true, packs whose local row is dirty are skipped and
        // left out of the returned list.
        return savePacks(packs, false, true);
    }

    /** Uploads the dirty carts; the server's copies are saved clean and returned. */
    @Override
    public Pair<Boolean, List<CartSyncResponse>> loadLocalCart() {
        List<DBHostCart> rows = db.queryBuilder(DBHostCart.class).where(DBHostCartDao.Properties.Dirty.eq(true)).list();
        // With no dirty rows, no network call is made and the result is still (true, empty).
        if (rows.isEmpty()) {
            return new Pair<>(true, Collections.<CartSyncResponse>emptyList());
        }
        // Passing true to toPack includes disabled items and fees; only the Cart is kept, since it
        // already holds the child lists the pack points to.
        List<Cart> carts = DBConverter.toList(rows, true, (DBHostCart row, boolean flag) -> toPack(row, true).cart);
        // check throws on a null or failed reply, so the rows stay dirty and are uploaded again on
        // the next call.
        CartDetailsResponse response = check(cartRequest.createOrUpdateCartSync(carts));
        saveVersion(response.version);
        // With keepDirtyRows false the server's copies overwrite the uploaded dirty rows, and
        // since they are written with dirty false they come out clean.
        return new Pair<>(true, savePacks(response.carts, false, false));
    }

    /**
     * Fetches the carts changed on the server since the given version (0: since the stored one)
     * and merges them; returns the ones saved.
     */
    @Override
    public Pair<Boolean, List<CartSyncResponse>> loadCartFromServer(long version) {
        // A version above 0 is used in place of the stored one: with 120 stored, 0 fetches changes
        // since 120 and 150 fetches changes since 150.
        long since = version > 0 ? version : DbLongSettings.getLong(db, DataVersionKeys.Keys.cartKey);
        CartIdResponse ids = check(cartRequest.fetchCartIdByVersionSync(since));
        List<Long> serverIds = new ArrayList<>();
        // A null carts list is treated as no changes.
        if (ids.carts != null) {
            for (Cart cart : ids.carts) {
                serverIds.add(cart.serverId);
            }
        }
        List<CartSyncResponse> saved = new ArrayList<>();
        // The detail call is made only when there are changed ids.
        if (!serverIds.isEmpty()) {
            // keepDirtyRows true keeps local edits that have not been uploaded yet; those carts
            // are left out of saved.
            saved = savePacks(check(cartRequest.fetchCartDetailSync(serverIds)).carts, false, true);
        }
        // The version is stored only after the details are merged, so a failed detail fetch keeps
        // the old version and the next call asks again.
        saveVersion(ids.version);
        return new Pair<>(true, saved);
    }

    private static <T extends BaseResponse> T check(T response) {
        // A null reply becomes NetworkException(-1); a failed reply carries the server's error
        // code and message.
        if (response == null || !response.isSuccess()) {
            throw response == null ? new NetworkException(-1) : new NetworkException(response.errorCode, response.errorMessage);
        }
        return response;
    }

    private void saveVersion(long version) {
        // The stored value is only ever raised: with 150 stored and 140 received, 150 stays.
        if (version > DbLongSettings.getLong(db, DataVersionKeys.Keys.cartKey)) {
            DbLongSettings.putLong(db, DataVersionKeys.Keys.cartKey, version);
        }
    }

    private DBHostCart findRow(String clientId) {
        // A null id returns null without a query; unique() expects at most one row per client id.
        return clientId == null ? null : db.queryBuilder(DBHostCart.class).where(DBHostCartDao.Properties.ClientId.eq(clientId)).unique();
    }

    /** The cart with its children; withDisabled also takes disabled items and fees (for upload). */
    private CartSyncResponse toPack(DBHostCart row, boolean withDisabled) {
        Cart cart = CartMapper.toCart(row, withDisabled, false);
        CartSyncResponse pack = new CartSyncResponse();
        pack.cart = cart;
        // The pack's child fields refer to the cart's own lists, not copies of them.
        pack.items = cart.cartItems;
        pack.discounts = cart.cartDiscounts;
        pack.extraFees = cart.receiptLines;
        pack.editings = cart.cartActions;
        pack.tables = cart.orderItems;
        pack.cartMember = cart.membership;
        return pack;
    }

    @SuppressWarnings("unchecked")
    private List<CartSyncResponse> savePacks(List<? extends CartSyncResponse> packs, boolean dirty, boolean keepDirtyRows) {
        List<CartSyncResponse> saved = new ArrayList<>();
        // Null packs save nothing and return an empty list.
        if (packs == null) {
            return saved;
        }
        // The highest host id is read once, and new carts take consecutive ids after it: with a
        // maximum of 7, two new carts get 8 and 9. Rows are written only after the loop, so this
        // counter alone keeps the ids within one batch distinct.
        List<DBHostCart> top = db.queryBuilder(DBHostCart.class).orderDesc(DBHostCartDao.Properties.HostId).limit(1).list();
        long nextHostId = top.isEmpty() ? 1L : top.get(0).getHostId() + 1L;
        List<Object> rows = new ArrayList<>();
        for (CartSyncResponse pack : packs) {
            Cart cart = pack.cart;
            // A pack without a cart is skipped and not returned.
            if (cart == null) {
                continue;
            }
            DBHostCart old = findRow(cart.clientId);
            if (keepDirtyRows && old != null && old.isDirty()) {
                continue;
            }
            // A host id of 0 means none is set yet: an existing row's non-zero id is reused,
            // otherwise the next free id is taken. An incoming non-zero id is kept as it is.
            if (cart.hostId == 0L) {
                cart.hostId = old != null && old.getHostId() != 0L ? old.getHostId() : nextHostId++;
            }
            // The pack's editings and tables replace the cart's lists only when they are present.
            if (pack.editings != null) {
                cart.cartActions = pack.editings;
            }
            if (pack.tables != null) {
                cart.orderItems = pack.tables;
            }
            // Membership is always taken from the pack, so a null member sets the cart's
            // membership to null.
            cart.membership = pack.cartMember;
            rows.add(CartMapper.toDbCart(cart, dirty));
            if (pack.items != null) {
                for (CartItem item : pack.items) {
                    com.ixtefen.android.ocha.framework.db.model.slave.CartItem dbItem =
                            (com.ixtefen.android.ocha.framework.db.model.slave.CartItem) CartMapper.getCartItemToDbConverter().convert(item, dirty);
                    // Each child row is tied to its cart through the cart's client id.
                    dbItem.setCartCid(cart.clientId);
                    rows.add(dbItem);
                    if (item.cartItemPrice != null) {
                        // The price row is linked to its item through the item's client id.
                        item.cartItemPrice.clientItemId = item.clientId;
                        rows.add(CartMapper.getCartItemPriceToDbConverter().convert(item.cartItemPrice, dirty));
                    }
                }
            }
            if (pack.discounts != null) {
                for (Object discount : pack.discounts) {
                    com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount dbDiscount =
                            (com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount) CartMapper.getCartDiscountToDbConverter().convert(discount, dirty);
                    dbDiscount.setCartCid(cart.clientId);
                    rows.add(dbDiscount);
                }
            }
            if (pack.extraFees != null) {
                for (CartReceiptLine fee : pack.extraFees) {
                    fee.cartCid = cart.clientId;
                    rows.add(CartMapper.getCartExtraFeeToDbConverter().convert(fee, dirty));
                }
            }
            if (pack.cartMember != null) {
                pack.cartMember.setCartClientId(cart.clientId);
                rows.add(CartMapper.getCartMemberToDbConverter().convert(pack.cartMember, dirty));
            }
            saved.add(pack);
        }
        // Rows are written in the order they were built, each cart before its children;
        // insertOrReplace overwrites a row that has the same key.
        for (Object row : rows) {
            db.insertOrReplace(row);
        }
        // The returned packs are the input objects, now holding the assigned host ids and link
        // fields.
        return saved;
    }
}
