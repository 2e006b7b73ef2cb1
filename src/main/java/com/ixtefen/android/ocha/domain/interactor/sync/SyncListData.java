/*
 * Gson fills each public list from the same-named snake_case key of a reply's "data" object. A key
 * the reply leaves out keeps its list null, so readers must check for null as well as for empty.
 * The row classes come from many domain packages. Two keys, taxes and service_charges, read into
 * the same Tax class, so only the list a row sits in tells them apart.
 */
package com.ixtefen.android.ocha.domain.interactor.sync;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MembershipAccount;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.sync.model.Note;
import com.ixtefen.android.ocha.domain.interactor.sync.model.PaymentType;
import com.ixtefen.android.ocha.domain.interactor.sync.model.Receipt;
import com.ixtefen.android.ocha.domain.interactor.sync.model.Reservation;
import com.ixtefen.android.ocha.domain.interactor.sync.model.Sale;
import com.ixtefen.android.ocha.domain.interactor.sync.model.Shift;
import com.ixtefen.android.ocha.domain.interactor.sync.model.Voucher;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableLayout;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

import java.util.List;

/**
 * The "data" of a list reply: rows of each kind that LocalDataSync.saveSyncData saves into the
 * local database. Service charges are taxes of the service-charge type.
 */
public class SyncListData {

    /**
     * Cash drawer rows are CashSession objects, the type the cash drawer code uses.
     */
    @SerializedName("drawers")
    public List<CashSession> drawers;

    @SerializedName("categories")
    public List<CategoryModel> categories;

    @SerializedName("items")
    public List<MenuItem2> items;

    @SerializedName("item_prices")
    public List<ItemPrice> itemPrices;

    @SerializedName("carts")
    public List<Cart> carts;

    /**
     * members holds MemberAccountInfo rows and accounts holds MembershipAccount rows; these are
     * separate keys and types, not two views of one list.
     */
    @SerializedName("members")
    public List<MemberAccountInfo> members;

    @SerializedName("tables")
    public List<TableLayout> tables;

    /**
     * shifts, sales, vouchers, receipts, payment_types, reservations and notes hold SyncEntity
     * subclasses that add no fields, so each row carries only what SyncEntity declares.
     */
    @SerializedName("shifts")
    public List<Shift> shifts;

    /**
     * Same OrderInfo type that CartUtils.findPayment searches for a payment by client id.
     */
    @SerializedName("orders")
    public List<OrderInfo> orders;

    @SerializedName("sales")
    public List<Sale> sales;

    @SerializedName("taxes")
    public List<Tax> taxes;

    @SerializedName("vouchers")
    public List<Voucher> vouchers;

    @SerializedName("accounts")
    public List<MembershipAccount> accounts;

    @SerializedName("receipts")
    public List<Receipt> receipts;

    @SerializedName("printers")
    public List<Printer> printers;

    @SerializedName("payment_types")
    public List<PaymentType> paymentTypes;

    /**
     * Read under its own key into the same Tax type as taxes, so code that saves both lists must
     * not assume a Tax came from taxes.
     */
    @SerializedName("service_charges")
    public List<Tax> serviceCharges;

    /**
     * The key is "modifiers", but each row is a whole ModifierSet.
     */
    @SerializedName("modifiers")
    public List<ModifierSet> modifiers;

    @SerializedName("reservations")
    public List<Reservation> reservations;

    @SerializedName("notes")
    public List<Note> notes;
}
