/*
 * Holds one sales cart: Gson-mapped fields that go over the wire, plus transient child lists
 * (items, discounts, table records, receipt lines, actions, membership) that Gson skips and that
 * are kept and merged separately. The copy constructor deep-copies most children through copyFrom
 * and fills in zero uid, device id and app type from SessionManager2. The merge methods take
 * server results and match them to local children by client id, merging each match in place;
 * children with no counterpart on either side are left untouched. Carts sort take-away first, then
 * by clientTime, then addTime, and the queue number lives inside extraData, which is written as a
 * nested JSON string.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeliveryProvider;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.fee.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart object, contains cart items and some metadata.
 */
public class Cart extends SyncHostEntity implements Comparable {

    /**
     * Casts to Cart, so any other type throws ClassCastException; a null argument reaches
     * compareToCart and yields 1.
     */
    @Override
    public int compareTo(Object another) {
        return compareToCart((Cart) another);
    }

    @SerializedName("name")
    public String name;

    @SerializedName("note")
    public String note;

    @SerializedName("table_number")
    public int tableNumber;

    /**
     * Gson reads either "total_price" or "money_payable" into this field, but always writes it
     * back as "total_price".
     */
    @SerializedName(value = "total_price", alternate = {"money_payable"})
    public BigDecimal totalPrice = BigDecimal.ZERO;

    @SerializedName("client_time")
    public long clientTime;

    @SerializedName("uid")
    public long uid;

    @SerializedName("dine_type")
    public int dineType;

    @SerializedName("take_away_provider")
    public int provider;

    @SerializedName("customer_count")
    public int customerCount;

    @SerializedName("price_discount_usages")
    public List<CartDiscountUsage> priceDiscountUsageList;

    @SerializedName("percent_discount_usages")
    public List<CartDiscountUsage> percentDiscountUsageList;

    /**
     * The custom adapter makes "extra" a JSON string that itself holds JSON, not a nested object.
     */
    @JsonAdapter(ExtraRawJsonTypeAdapter.class)
    @SerializedName("extra")
    public CartExtraData extraData;

    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("app_type")
    public int appType;

    /**
     * Gson ignores transient fields, so none of these child lists or the membership travel with
     * the cart's own JSON; they are copied in copyFrom and updated through the merge methods.
     */
    public transient List<CartItem> cartItems;

    public transient List<CartDiscount> cartDiscounts;

    public transient List<com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord> orderItems;

    public transient List<CartReceiptLine> receiptLines;

    public transient List<CartAction> cartActions;

    public transient com.ixtefen.android.ocha.domain.interactor.membership.model.CartMember membership;

    @SerializedName("printing_count")
    public int printingCount;

    /**
     * These display totals are shared by reference in copyFrom; BigDecimal is immutable, so the
     * sharing cannot leak changes between copies.
     */
    public BigDecimal totalDisplay = BigDecimal.ZERO;
    public BigDecimal includedTaxDisplay;
    public BigDecimal addedTaxDisplay;
    public BigDecimal addedServiceChargeDisplay;
    public BigDecimal discountsDisplay;
    public BigDecimal extraFeeDisplay;
    public BigDecimal roundingDisplay;

    /**
     * copyFrom hands the same list and map instances to the copy, so changing their contents
     * through one cart also changes them for the other.
     */
    public List<ExtraFee> extraFeeAppliedList;
    public HashMap<String, BigDecimal> itemAmountForRedeemMap;

    public String revertableSignature;

    /**
     * Transient and defaults to 0; copyFrom carries it across to copies.
     */
    private transient int roundIndex = 0;

    public void setRoundIndex(int roundIndex) {
        this.roundIndex = roundIndex;
    }

    public int getRoundIndex() {
        return roundIndex;
    }

    /** The host's edit version of this cart, handed back to slaves with each update. */
    @SerializedName("version")
    private long version;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * A new cart is dine-in with no delivery provider and one customer; uid, deviceId and appType
     * stay 0 until a copy fills them from the session.
     */
    public Cart() {
        this.dineType = DineType.DINE_IN.id;
        this.provider = DeliveryProvider.DELIVERY_PROVIDER_NA.id;
        this.customerCount = 1;
    }

    /**
     * super(otherCart) copies the base fields, then copyFrom copies them again together with
     * everything else. Only the ids still 0 after the copy are replaced with the current session's
     * values, so existing ids survive copying.
     */
    public Cart(Cart otherCart) {
        super(otherCart);

        this.copyFrom(otherCart);

        if (this.uid == 0L) {
            this.uid = SessionManager2.getUid();
        }

        if (this.deviceId == 0L) {
            this.deviceId = SessionManager2.getDeviceId();
        }

        if (this.appType == 0) {
            this.appType = SessionManager2.getAppType().id;
        }
    }

    protected void copyFrom(Cart otherCart) {
        super.baseCopy(otherCart);

        if (otherCart == null) {
            return;
        }

        // The copy and the source share no child list except the discount usage elements,
        // cartActions, membership, extraFeeAppliedList and itemAmountForRedeemMap.
        this.roundIndex = otherCart.roundIndex;

        this.customerCount = otherCart.customerCount;
        this.name = otherCart.name;
        this.setQueueNumber(otherCart.getQueueNumber());
        this.note = otherCart.note;
        this.tableNumber = otherCart.tableNumber;
        this.totalPrice = otherCart.totalPrice;
        this.dineType = otherCart.dineType;
        this.provider = otherCart.provider;
        this.clientTime = otherCart.clientTime;
        this.uid = otherCart.uid;
        this.deviceId = otherCart.deviceId;
        this.appType = otherCart.appType;

        // Fresh lists that hold the same CartDiscountUsage objects, so mergeTimestamps on one
        // cart's usage also changes the source's. A null source list becomes empty, which the
        // merge loops over these lists rely on.
        this.percentDiscountUsageList = new ArrayList<>();
        if (otherCart.percentDiscountUsageList != null) {
            this.percentDiscountUsageList.addAll(otherCart.percentDiscountUsageList);
        }

        this.priceDiscountUsageList = new ArrayList<>();
        if (otherCart.priceDiscountUsageList != null) {
            this.priceDiscountUsageList.addAll(otherCart.priceDiscountUsageList);
        }

        // Each item goes through the CartItem copy constructor; a null source list becomes an
        // empty list.
        this.cartItems = copyCartItems(otherCart.cartItems);

        // copy discounts
        this.cartDiscounts = new ArrayList<>();
        {
            if (otherCart.cartDiscounts != null) {
                for (CartDiscount discount : otherCart.cartDiscounts) {
                    CartDiscount newDiscount = new CartDiscount(discount);
                    this.cartDiscounts.add(newDiscount);
                }
            }
        }

        // copy receipt line
        this.receiptLines = new ArrayList<>();
        {
            if (otherCart.receiptLines != null) {
                for (CartReceiptLine line : otherCart.receiptLines) {
                    CartReceiptLine newLine = new CartReceiptLine(line);
                    this.receiptLines.add(newLine);
                }
            }
        }

        // cartActions is shared, not copied.
        this.cartActions = otherCart.cartActions;

        // Unlike the other child lists, a null orderItems stays null here.
        this.orderItems = copyOrderItems(otherCart.orderItems);

        this.membership = otherCart.membership;

        this.totalDisplay = otherCart.totalDisplay;
        this.includedTaxDisplay = otherCart.includedTaxDisplay;
        this.addedTaxDisplay = otherCart.addedTaxDisplay;
        this.addedServiceChargeDisplay = otherCart.addedServiceChargeDisplay;
        this.discountsDisplay = otherCart.discountsDisplay;
        this.extraFeeDisplay = otherCart.extraFeeDisplay;
        this.roundingDisplay = otherCart.roundingDisplay;
        this.extraFeeAppliedList = otherCart.extraFeeAppliedList;
        this.itemAmountForRedeemMap = otherCart.itemAmountForRedeemMap;

        this.printingCount = otherCart.printingCount;
        this.version = otherCart.version;

        // After any copy extraData is non-null; when the source has none, both of its fields are
        // null and getQueueNumber returns 0.
        this.extraData = new CartExtraData(otherCart.extraData);
    }

    /**
     * Builds a new list of CartItem copies; null input gives an empty list, never null.
     */
    protected ArrayList<CartItem> copyCartItems(List<CartItem> cartItems) {
        ArrayList<CartItem> newCartItems = new ArrayList<>();
        if (cartItems != null) {
            for (CartItem item : cartItems) {
                CartItem newCartItem = new CartItem(item);
                newCartItems.add(newCartItem);
            }
        }
        return newCartItems;
    }

    /**
     * Returns null for null input and a list of TableRecord copies otherwise.
     */
    protected ArrayList<com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord> copyOrderItems(List<com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord> orderItems) {
        if (orderItems != null) {
            ArrayList<com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord> copyItems = new ArrayList<>();
            for (com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord item : orderItems) {
                com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord copyItem = new com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord(item);
                copyItems.add(copyItem);
            }
            return copyItems;
        }

        return null;
    }

    /**
     * Runs the base merge, then copies server timestamps onto local discount usages matched by
     * cartDiscountId. When the source has a usage list, this cart's matching list must be
     * non-null, which copyFrom ensures. One map serves both lists, and price entries are added on
     * top of percent entries.
     */
    public void mergeDiscountUsages(Cart source) {
        super.mergeServerResponse(source);

        Map<String, CartDiscountUsage> map = new HashMap<>();

        if (source.percentDiscountUsageList != null) {
            for (CartDiscountUsage item : source.percentDiscountUsageList) {
                map.put(item.cartDiscountId, item);
            }

            for (CartDiscountUsage targetItem : this.percentDiscountUsageList) {
                CartDiscountUsage serverItem = map.get(targetItem.cartDiscountId);
                if (serverItem != null) {
                    targetItem.mergeTimestamps(serverItem);
                }
            }
        }

        if (source.priceDiscountUsageList != null) {
            for (CartDiscountUsage item : source.priceDiscountUsageList) {
                map.put(item.cartDiscountId, item);
            }

            for (CartDiscountUsage targetItem : this.priceDiscountUsageList) {
                CartDiscountUsage serverItem = map.get(targetItem.cartDiscountId);
                if (serverItem != null) {
                    targetItem.mergeTimestamps(serverItem);
                }
            }
        }
    }

    /**
     * Saves hostId first and restores it at the end, so the master keeps its own hostId whatever
     * mergeServerResponseToMaster writes into it.
     */
    public void mergeDiscountUsagesToMaster(Cart source) {
        long hostId = this.hostId;
        super.mergeServerResponseToMaster(source);
        Map<String, CartDiscountUsage> map = new HashMap<>();

        if (source.percentDiscountUsageList != null) {
            for (CartDiscountUsage item : source.percentDiscountUsageList) {
                map.put(item.cartDiscountId, item);
            }

            for (CartDiscountUsage targetItem : this.percentDiscountUsageList) {
                CartDiscountUsage serverItem = map.get(targetItem.cartDiscountId);
                if (serverItem != null) {
                    targetItem.mergeTimestamps(serverItem);
                }
            }
        }

        if (source.priceDiscountUsageList != null) {
            for (CartDiscountUsage item : source.priceDiscountUsageList) {
                map.put(item.cartDiscountId, item);
            }

            for (CartDiscountUsage targetItem : this.priceDiscountUsageList) {
                CartDiscountUsage serverItem = map.get(targetItem.cartDiscountId);
                if (serverItem != null) {
                    targetItem.mergeTimestamps(serverItem);
                }
            }
        }
        this.hostId = hostId;
    }

    /**
     * same as mergeOrderItems, but using mergeServerResponseToMaster
     */
    public void mergeOrderItemsToMaster(List<com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord> source) {
        // An empty or null list on either side makes the call a no-op.
        if (source == null || source.isEmpty()) {
            return;
        }

        if (orderItems == null || orderItems.isEmpty()) {
            return;
        }

        // Unlike the other merges, the map is keyed by the local records. If two local records
        // share a clientId, only the last one put can receive server data.
        Map<String, com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord> map = new HashMap<>();

        for (com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord item : this.orderItems) {
            map.put(item.clientId, item);
        }

        for (com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord serverItem : source) {
            com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord targetItem = map.get(serverItem.clientId);
            if (targetItem != null) {
                targetItem.mergeServerResponseToMaster(serverItem);
            }
        }
    }

    /**
     * Merges each server record into the local record with the same clientId. Server records with
     * no local match are dropped, and no records are added or removed.
     */
    public void mergeOrderItems(List<com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord> source) {
        if (source == null || source.isEmpty()) {
            return;
        }

        if (orderItems == null || orderItems.isEmpty()) {
            return;
        }

        Map<String, com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord> map = new HashMap<>();

        for (com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord item : this.orderItems) {
            map.put(item.clientId, item);
        }

        for (com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord serverItem : source) {
            com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord targetItem = map.get(serverItem.clientId);
            if (targetItem != null) {
                targetItem.mergeServerResponse(serverItem);
            }
        }
    }

    /**
     * No-op when either side is null, so a missing local membership is never created from the
     * server copy.
     */
    public void mergeMembership(com.ixtefen.android.ocha.domain.interactor.membership.model.CartMember source) {
        if (membership == null) {
            return;
        }

        if (source == null) {
            return;
        }

        membership.mergeServerResponse(source);
    }

    /**
     * Keyed by source clientId, so when the server list repeats an id, the last entry wins. Local
     * discounts without a server match keep their state.
     */
    public void mergeCartDiscounts(List<CartDiscount> source) {
        if (source == null || source.isEmpty()) {
            return;
        }

        if (cartDiscounts == null || cartDiscounts.isEmpty()) {
            return;
        }

        Map<String, CartDiscount> map = new HashMap<>();

        for (CartDiscount item : source) {
            map.put(item.clientId, item);
        }

        for (CartDiscount targetItem : this.cartDiscounts) {
            CartDiscount serverItem = map.get(targetItem.clientId);
            if (serverItem != null) {
                targetItem.mergeServerResponse(serverItem);
            }
        }
    }

    /**
     * Same matching rule as mergeCartDiscounts, applied to receipt lines.
     */
    public void mergeReceiptLines(List<CartReceiptLine> source) {
        if (source == null || source.isEmpty()) {
            return;
        }

        if (receiptLines == null || receiptLines.isEmpty()) {
            return;
        }

        Map<String, CartReceiptLine> map = new HashMap<>();

        for (CartReceiptLine item : source) {
            map.put(item.clientId, item);
        }

        for (CartReceiptLine targetItem : this.receiptLines) {
            CartReceiptLine serverItem = map.get(targetItem.clientId);
            if (serverItem != null) {
                targetItem.mergeServerResponse(serverItem);
            }
        }
    }

    /**
     * Merges matched items, then merges their prices only when both sides have one.
     */
    public void mergeCartItems(List<CartItem> source) {
        if (source == null || source.isEmpty()) {
            return;
        }

        if (cartItems == null || cartItems.isEmpty()) {
            return;
        }

        Map<String, CartItem> map = new HashMap<>();

        for (CartItem item : source) {
            map.put(item.clientId, item);
        }

        for (CartItem targetItem : this.cartItems) {
            CartItem serverItem = map.get(targetItem.clientId);
            if (serverItem != null) {
                targetItem.mergeFromServer(serverItem);

                if (targetItem.cartItemPrice != null && serverItem.cartItemPrice != null) {
                    targetItem.cartItemPrice.mergeFromServer(serverItem.cartItemPrice);
                    // After the price merge, clientItemId is reset to the local item's clientId,
                    // so the price points at its own item whatever the server copy held.
                    targetItem.cartItemPrice.clientItemId = targetItem.clientId;
                }
            }
        }
    }

    /**
     * Take-away carts sort first; all other dine types are treated as one group. Ties fall back
     * to clientTime, then addTime.
     * Example: clientTime 100 vs 200 gives -1.
     */
    public int compareToCart(Cart another) {
        // Any cart compares greater than null.
        if (another == null) {
            return 1;
        }

        // The take-away branch runs only when exactly one cart is take-away. For example,
        // take-away vs dine-in gives -1 and dine-in vs take-away gives 1; two take-away carts, or
        // two carts of any other types, fall through to the time comparison.
        if (dineType != another.dineType
                && (dineType == DineType.TAKE_AWAY.id || another.dineType == DineType.TAKE_AWAY.id)) {
            if (dineType == DineType.TAKE_AWAY.id) {
                // this goes first
                return -1;
            } else {
                // another goes first
                return 1;
            }
        } else {
            long thisValue = clientTime;
            long anotherValue = another.clientTime;

            // When clientTime is equal, addTime from the base entity breaks the tie, and equal
            // addTime returns 0.
            if (thisValue == anotherValue) {
                thisValue = addTime;
                anotherValue = another.addTime;
            }

            // Long.compare gives -1, 0 or 1 with no subtraction that could overflow.
            return Long.compare(thisValue, anotherValue);
        }
    }

    /**
     * Returns the first non-null record that is enabled and has a tableClientId. Returns null for
     * a null or empty list, when nothing matches, or if iteration throws.
     */
    public TableRecord findTableOrderItem() {
        if (orderItems == null || orderItems.isEmpty()) {
            return null;
        }

        try {
            for (TableRecord item : orderItems) {
                if (item != null && item.enabled && item.tableClientId != null) {
                    return item;
                }
            }
        } catch (Exception e) {
            //ignored
        }

        return null;
    }

    /**
     * True only when no table number is set and an enabled table record is present.
     */
    public boolean isLinkedToTableRecord() {
        return tableNumber == 0 && findTableOrderItem() != null;
    }

    /**
     * 0 means no queue number and is stored as null. When extraData is absent, 0 does not create
     * it, while any other value does.
     */
    public void setQueueNumber(int queueNumber) {
        if (extraData == null && queueNumber == 0) {
            return;
        }

        if (extraData == null) {
            extraData = new CartExtraData();
        }

        if (queueNumber == 0) {
            extraData.queueNumber = null;
        } else {
            extraData.queueNumber = queueNumber;
        }
    }

    /**
     * Returns 0 when either extraData or its queue number is absent.
     */
    public int getQueueNumber() {
        return extraData != null && extraData.queueNumber != null ? extraData.queueNumber : 0;
    }

    /**
     * The fields are boxed, so an unset value is null rather than 0.
     */
    public static class CartExtraData implements Serializable {
        @SerializedName("queue_number")
        public Integer queueNumber;

        @SerializedName("first_issue_bill_time")
        public Long firstIssueBillTime;

        public CartExtraData() {

        }

        /**
         * A null source leaves both fields null.
         */
        public CartExtraData(CartExtraData another) {
            if (another == null) {
                return;
            }

            this.queueNumber = another.queueNumber;
            this.firstIssueBillTime = another.firstIssueBillTime;
        }
    }

    /**
     * Stores the extra data as a JSON string value.
     */
    private static class ExtraRawJsonTypeAdapter extends TypeAdapter<CartExtraData> {
        @Override
        public void write(JsonWriter out, CartExtraData value) throws IOException {
            // Uses a default Gson, so the nested keys come from @SerializedName. For example,
            // queueNumber 12 is written as the string "{\"queue_number\":12}".
            String strValue = new Gson().toJson(value);
            out.value(strValue);
        }

        @Override
        public CartExtraData read(JsonReader in) throws IOException {
            try {
                // Expects a string token. An empty string gives null, and malformed inner JSON is
                // caught and also gives null, so the cart loads without extra data.
                String strValue = in.nextString();
                if (StringUtils.isEmpty(strValue)) {
                    return null;
                }

                return new Gson().fromJson(strValue, CartExtraData.class);
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }
}
