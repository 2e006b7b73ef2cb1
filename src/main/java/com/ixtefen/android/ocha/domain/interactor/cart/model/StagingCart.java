/*
 * Extends a cart with pending edits: a table, items, extra fees, note, customer count and member,
 * plus dirty and revertable flags. Device, user and app type come from the session, filled on
 * construction and after resets when they are zero. getActiveExtraFees lets staging fees take the
 * place of saved receipt lines that share their fee id. resetFrom and clearStaging are
 * synchronized on the instance; clearStaging keeps only the dine type and forces the session ids.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountHelper;
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMember;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord;
import com.ixtefen.android.ocha.domain.util.SessionManager2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StagingCart extends Cart {
    public boolean dirty = false;
    public boolean revertable = false;

    public TableRecord stagingTable;
    public List<CartItem> stagingItems;
    public List<CartReceiptLine> stagingExtraFees;

    public String newNote;
    public String newCustomerCount;
    public CartMember stagingMember;
    
    public StagingCart() {
        this.deviceId = SessionManager2.getDeviceId();
        this.uid = SessionManager2.getUserId();
        this.appType = SessionManager2.getAppType().id;
    }

    /**
     * Table and member are shared references, while extra fees are copied one by one into a new
     * list, which is empty rather than null when the source has none; revertable keeps its
     * default.
     */
    public StagingCart(StagingCart other) {
        super(other);
        // The copied cart may carry zero ids, so only those are filled from the session.
        if(this.deviceId==0l) this.deviceId=SessionManager2.getDeviceId();
        if(this.uid==0l) this.uid=SessionManager2.getUserId();
        if(this.appType==0) this.appType=SessionManager2.getAppType().id;

        this.stagingItems = copyCartItems(other.stagingItems);
        this.dirty = other.dirty;
        this.stagingTable = other.stagingTable;
        this.newCustomerCount = other.newCustomerCount;
        this.newNote = other.newNote;
        this.stagingMember = other.stagingMember;
        this.stagingExtraFees = new ArrayList<>();
        if (other.stagingExtraFees != null && !other.stagingExtraFees.isEmpty()) {
            for (CartReceiptLine fee : other.stagingExtraFees) {
                CartReceiptLine newFee = new CartReceiptLine(fee);
                this.stagingExtraFees.add(newFee);
            }
        }
    }
    
    public List<CartDiscount> getDiscounts() {
        return CartDiscountHelper.getAppliedDiscounts(this);
    }


    /**
     * Enabled staging fees come first, then enabled saved lines whose fee id has no staging fee. A
     * staging fee hides the saved line even when the staging fee is disabled: with staging fee A
     * disabled and saved lines A and B enabled, the result is only B.
     */
    public List<CartReceiptLine> getActiveExtraFees(){
        final List<CartReceiptLine> activeFees = new ArrayList<>();
        final Map<String, CartReceiptLine> stagingFeeMap = new HashMap<>();
        if (stagingExtraFees != null && !stagingExtraFees.isEmpty()) {
            for (CartReceiptLine fee : stagingExtraFees) {
                if(fee.enabled) activeFees.add(fee);
                stagingFeeMap.put(fee.extraFeeId,fee);
            }
        }

        if(receiptLines!=null && !receiptLines.isEmpty()){
            for (CartReceiptLine fee : receiptLines) {
                if(fee.enabled && stagingFeeMap.get(fee.extraFeeId)==null) activeFees.add(fee);
            }
        }

        return activeFees;
    }

    /**
     * Copies the given cart's state, then fills any id still zero from the session.
     */
    public synchronized void resetFrom(Cart cart) {
        copyFrom(cart);
        if(this.deviceId==0l) this.deviceId=SessionManager2.getDeviceId();
        if(this.uid==0l) this.uid=SessionManager2.getUserId();
        if(this.appType==0) this.appType=SessionManager2.getAppType().id;
    }

    /**
     * Empties the cart and all pending edits, then sets device, user and app type from the session
     * even when they are already set.
     */
    public synchronized void clearStaging(){
        // Read before the reset, because resetting from a new cart overwrites it.
        int existingDineType=dineType;
        resetFrom(new Cart());
        dineType=existingDineType;
        stagingItems = null;
        stagingExtraFees = null;
        totalDisplay = BigDecimal.ZERO;
        includedTaxDisplay = BigDecimal.ZERO;
        addedTaxDisplay = BigDecimal.ZERO;
        addedServiceChargeDisplay = BigDecimal.ZERO;
        discountsDisplay = BigDecimal.ZERO;

        dirty = false;

        stagingTable = null;
        newCustomerCount = null;
        newNote = null;
        stagingMember = null;
        setRoundIndex(0);
        // Reset to zero so the cleared cart is no longer tied to a host record.
        hostId=0l;

        this.deviceId = SessionManager2.getDeviceId();
        this.uid = SessionManager2.getUserId();
        this.appType = SessionManager2.getAppType().id;
    }
}
