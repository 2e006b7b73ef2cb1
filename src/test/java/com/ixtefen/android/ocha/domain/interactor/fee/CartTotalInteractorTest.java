package com.ixtefen.android.ocha.domain.interactor.fee;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxWithSettingInteractor;
import com.ixtefen.android.ocha.framework.communication.EventBusImpl;
import com.ixtefen.android.ocha.framework.executor.BatchExecutorImpl;
import com.ixtefen.android.ocha.presentation.executor.PostExecutionThreadImpl;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;

/**
 * Cart totals as the bill screen gets them: CartTotalInteractor fed by the app's
 * TaxWithSettingInteractor (tax settings shaped as TaxRepositoryImpl builds them).
 * Robolectric only because RxJava probes android.os.Build when android-all is on the classpath;
 * plain Application, as this does not go through the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartTotalInteractorTest {

    /** An interface double that answers only the named methods. */
    @SuppressWarnings("unchecked")
    public static <T> T answering(Class<T> type, Map<String, Object> answers) {
        // Any method not named in answers throws, so an unexpected call fails the test. This
        // includes toString, equals and hashCode, which the proxy also routes here. A name mapped
        // to null returns null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            if (!answers.containsKey(m.getName())) throw new UnsupportedOperationException(m.getName());
            return answers.get(m.getName());
        });
    }

    public static Tax tax(TaxType type, TaxPriceType priceType, String percent) {
        Tax tax = new Tax();
        tax.taxType = type.id;
        tax.setPriceType(priceType);
        tax.percent = new BigDecimal(percent);
        tax.isActive = true;
        return tax;
    }

    /** As TaxRepositoryImpl.loadTaxInfo sorts them: price-included into taxes, price-added into includedTaxes. */
    public static TaxSettings settings(Tax serviceCharge, Tax... taxes) {
        // Both lists start empty, so settings(null) means no tax and no service charge.
        TaxSettings s = new TaxSettings();
        s.taxes = new ArrayList<>();
        s.includedTaxes = new ArrayList<>();
        for (Tax t : taxes) {
            (t.getPriceType() == TaxPriceType.PRICE_INCLUDED ? s.taxes : s.includedTaxes).add(t);
        }
        // The service charge is kept as primaryTax.
        s.primaryTax = serviceCharge;
        return s;
    }

    public static CartItem item(String price, int quantity) {
        CartItem item = new CartItem();
        // The ids come from the price, so two items with the same price share ids.
        item.itemId = "item-" + price;
        item.cartItemPrice = new CartItemPrice();
        item.cartItemPrice.itemPriceId = "price-" + price;
        item.cartItemPrice.price = new BigDecimal(price);
        item.quantity = quantity;
        return item;
    }

    public static StagingCart cart(DineType dineType, CartItem... items) {
        StagingCart cart = new StagingCart();
        cart.dineType = dineType.id;
        // Copied into ArrayLists so tests can add items, discounts and usages.
        cart.cartItems = new ArrayList<>(java.util.Arrays.asList(items));
        cart.cartDiscounts = new ArrayList<>();
        cart.priceDiscountUsageList = new ArrayList<>();
        return cart;
    }

    public static CartTotalInteractor interactor(TaxSettings taxSettings, boolean vatRegistered) {
        ShopSettings shop = new ShopSettings();
        shop.shopProfile = new ShopProfile();
        shop.shopProfile.vatRegistered = vatRegistered;
        TaxDataStore taxes = answering(TaxDataStore.class,
                Collections.singletonMap("loadTaxInfoAndNotify", Observable.just(taxSettings)));
        SettingDataStore config = answering(SettingDataStore.class,
                Collections.singletonMap("getCurrentConfig", Observable.just(shop)));
        // One executor and one post thread are shared by both interactors.
        BatchExecutorImpl executor = new BatchExecutorImpl();
        PostExecutionThreadImpl post = new PostExecutionThreadImpl();
        return new CartTotalInteractor(new EventBusImpl(),
                new TaxWithSettingInteractor(executor, post, taxes, config), executor, post);
    }

    /** As CartItemTask and BaseCartTask run it: the cart set first, then the first emission. */
    static StagingCart total(StagingCart cart, TaxSettings taxSettings, boolean vatRegistered) {
        CartTotalInteractor interactor = interactor(taxSettings, vatRegistered);
        interactor.setStagingCart(cart);
        // take(1) stops after the first total, so the blocking wait does not hang on later
        // emissions.
        return interactor.buildUseCaseObservable().take(1).toBlocking().first();
    }

    /**
     * Shared by several tests, so no test may change it.
     */
    static final Tax SERVICE_10 = tax(TaxType.TAX_SERVICE_CHARGE, TaxPriceType.PRICE_ADD, "10");

    @Test
    public void vatIncludedInPriceIsOnlyReworkedWhenServiceChargeApplies() {
        Tax includedVat = tax(TaxType.VAT, TaxPriceType.PRICE_INCLUDED, "7");
        // Take-away has no service charge, so the 7% VAT stays inside 107.00 and nothing is added.
        StagingCart takeAway = total(cart(DineType.TAKE_AWAY, item("107", 1)), settings(SERVICE_10, includedVat), true);
        assertEquals(new BigDecimal("107.00"), takeAway.totalDisplay);
        assertEquals(new BigDecimal("0.00"), takeAway.addedTaxDisplay);

        StagingCart dineIn = total(cart(DineType.DINE_IN, item("107", 1)), settings(SERVICE_10, includedVat), true);
        // Dine-in: the included 7.00 VAT is taken out, leaving 100. The service charge is 10% of
        // 100 = 10.00, VAT is 7% of 110 = 7.70, and the total is 117.70.
        assertEquals(new BigDecimal("-7.00"), dineIn.includedTaxDisplay);
        assertEquals(new BigDecimal("10.00"), dineIn.addedServiceChargeDisplay);
        assertEquals(new BigDecimal("7.70"), dineIn.addedTaxDisplay);
        assertEquals(new BigDecimal("117.70"), dineIn.totalDisplay);

        // Not VAT registered: no tax at all, the service charge goes on the whole amount.
        StagingCart unregistered = total(cart(DineType.DINE_IN, item("107", 1)), settings(SERVICE_10, includedVat), false);
        // The service charge is 10% of the full 107 = 10.70, so the total is 117.70.
        assertEquals(new BigDecimal("10.70"), unregistered.addedServiceChargeDisplay);
        assertEquals(new BigDecimal("117.70"), unregistered.totalDisplay);
    }

    static CartDiscount discount(DiscountType type, String value) {
        CartDiscount d = new CartDiscount();
        d.discountType = type.id;
        d.name = type.name();
        d.value = new BigDecimal(value);
        return d;
    }

    @Test
    public void percentageDiscountOnItemThenAmountDiscountCappedToWhatIsLeft() {
        // Each row holds the fixed discount, the expected discounts and the expected total. The
        // lines come to 100 + 2 × 50 = 200, and 10% of the first item is 10. With 20 off,
        // discounts are 30 and the total 170. With 500 off, the fixed part is capped at the 190
        // left, so discounts are 200 and the total 0.
        for (String[] c : new String[][] {{"20", "-30.00", "170.00"}, {"500", "-200.00", "0.00"}}) {
            CartItem first = item("100", 1);
            StagingCart cart = cart(DineType.TAKE_AWAY, first, item("50", 2));
            CartDiscount percent = discount(DiscountType.DISCOUNT_PERCENTAGE, "10");
            CartDiscount amount = discount(DiscountType.DISCOUNT_FIXED_VALUE, c[0]);
            cart.cartDiscounts.add(percent);
            cart.cartDiscounts.add(amount);
            first.percentageDiscountUsages = new ArrayList<>();
            // The percentage discount applies to the first item only; the fixed discount applies
            // to the whole cart.
            first.percentageDiscountUsages.add(new CartDiscountUsage(percent.clientId, 0));
            cart.priceDiscountUsageList.add(new CartDiscountUsage(amount.clientId, 0));

            StagingCart result = total(cart, settings(null), false);
            assertEquals("amount " + c[0], new BigDecimal(c[1]), result.discountsDisplay);
            assertEquals("amount " + c[0], new BigDecimal(c[2]), result.totalDisplay);
        }
    }

    @Test
    public void roundingLineCarriesTheGapBetweenRoundedPartsAndRoundedTotal() {
        StagingCart cart = total(cart(DineType.DINE_IN, item("10.25", 1)),
                settings(SERVICE_10, tax(TaxType.VAT, TaxPriceType.PRICE_ADD, "7")), true);
        // The service charge is 10% of 10.25 = 1.025, shown as 1.03. VAT is 7% of about 11.28,
        // shown as 0.79.
        assertEquals(new BigDecimal("1.03"), cart.addedServiceChargeDisplay);
        assertEquals(new BigDecimal("0.79"), cart.addedTaxDisplay);
        assertEquals(new BigDecimal("12.06"), cart.totalDisplay);
        // The shown parts add up to 10.25 + 1.03 + 0.79 = 12.07, but the rounded total is 12.06,
        // so the rounding line is -0.01.
        assertEquals(new BigDecimal("-0.01"), cart.roundingDisplay);
    }
}
