/*
 * Sets up server-side state for tests through the app's own Retrofit instance. Tests call login
 * first, as LoginFormTest does before addStaff, so that later calls run in the owner's session.
 * The staff, settings, order and bill helpers each create a service from that Retrofit and block
 * until the response arrives, so a test can rely on the state being stored once a helper returns.
 * The class also offers two view helpers: texts, which flattens visible text, and settle, which
 * pumps the main looper while background requests finish.
 */
package com.ixtefen.android.ocha.presentation.view.manager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.cart.model.CartSyncRequest;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderDetail;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.framework.service.login.LoginDataSource;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareDataSource;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.order.model.OrderPacksPayload;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.setting.model.GetSettingRequest;
import com.ixtefen.android.ocha.framework.service.staff.StaffApi;
import com.ixtefen.android.ocha.framework.service.staff.StaffService;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.app.Screens;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * Test helper for the manager screens: the seed owner's OTP login as the app does it (its own
 * login data sources on the app's Retrofit, then OchaManagerApp.onLoginSuccess), and orders
 * placed through the app's OrderService.
 */
public final class ManagerSession {
    public static final String OWNER_MOBILE = "0812345678"; // stubs/backend/seed.json

    private ManagerSession() {
    }

    /**
     * The steps run in a fixed order. First the device serial is saved, then prepareOtpLogin asks
     * the backend for an OTP for the owner mobile. Only after that is the code read through
     * Screens.otp, and it is sent together with the prepared verify code. The resulting token is
     * handed to the app as a successful login.
     */
    public static GetLoginTokenResponseModel login() throws Exception {
        // as SplashActivity does once READ_PHONE_STATE is granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Runs after the permission is granted, as the comment above describes for the splash
        // screen.
        DeviceInfo.saveSerialNumber();
        Retrofit retrofit = OchaManagerApp.getInstance().getAppComponent().getRetrofit();
        LoginService service = retrofit.create(LoginService.class);
        LoginModel prepared = new LoginPrepareDataSource(service).prepareOtpLogin(OWNER_MOBILE).toBlocking().first();
        String otp = Screens.otp(OWNER_MOBILE);
        GetLoginTokenResponseModel resp = new LoginDataSource(service).otpLogin(prepared.verifyCode, otp).toBlocking().first();
        OchaManagerApp.getInstance().onLoginSuccess(resp);
        return resp;
    }

    /** The logged-in owner gives a staff member of role 2 a password, as the staff screen saves it. */
    public static void addStaff(String userName, String fullName, String password) {
        Staff staff = new Staff();
        staff.clientId = UUID.randomUUID().toString();
        staff.enabled = true;
        staff.fullName = fullName;
        staff.userName = userName;
        staff.staffRole = 2;
        // Only the MD5 hex of the password is sent, which is what a login with that password is
        // checked against.
        staff.pwdMd5 = CryptoUtils.md5HexOfString(password);
        // Blocks until the backend answers, so the staff member exists before the caller goes on.
        new StaffApi(OchaManagerApp.getInstance().getAppComponent().getRetrofit().create(StaffService.class))
                .createOrUpdateStaff(staff).toBlocking().first();
    }

    /** The shop's settings as the server keeps them, read through the app's SettingService. */
    public static ShopSettings serverSettings() {
        // Returns only the compactSetting part of the response.
        return OchaManagerApp.getInstance().getAppComponent().getRetrofit().create(SettingService.class)
                .getSetting(new GetSettingRequest()).toBlocking().first().compactSetting;
    }

    /**
     * Places a paid order of one item under the given receipt number, paid in one payment or
     * in the given split (one payment each); returns its client id.
     */
    public static String placeOrder(String receipt, String itemName, int quantity, BigDecimal amount, BigDecimal... split) throws Exception {
        // For example, placeOrder("R1", "Tea", 2, 100) gives one Tea line of quantity 2 and one
        // payment of 100, both under receipt R1.
        return place(order(receipt, itemName, quantity, amount, split));
    }

    /** The order placeOrder places, for a test to change before it places it with place(). */
    public static OrderBundle order(String receipt, String itemName, int quantity, BigDecimal amount, BigDecimal... split) {
        OrderBundle bundle = new OrderBundle();
        bundle.order = new OrderInfo();
        bundle.order.clientId = UUID.randomUUID().toString();
        bundle.order.moneyPayable = amount;
        bundle.order.moneyRounding = BigDecimal.ZERO;
        bundle.order.status = 0; // OrderStatus: paid, neither voided nor refunded
        bundle.order.enabled = true;
        bundle.detail = new OrderDetail();
        bundle.detail.dineType = 1;
        bundle.detail.customerCount = 1;
        bundle.detail.name = receipt;
        OrderItem item = new OrderItem();
        item.itemId = "item-" + itemName;
        item.itemName = itemName;
        item.categoryId = "cat-1";
        item.categoryName = "Drinks";
        item.quantity = quantity;
        item.moneyNominal = amount;
        item.itemPrice = new ItemPrice();
        // The unit price is amount divided by quantity, for example 100 / 2 = 50. The quantity
        // must divide the amount into a terminating decimal: 10 / 4 gives 2.5, while 10 / 3 or a
        // quantity of 0 makes BigDecimal.divide throw ArithmeticException.
        item.itemPrice.unitPrice = amount.divide(new BigDecimal(quantity));
        bundle.items = new ArrayList<>(Collections.singletonList(item));
        bundle.payments = new ArrayList<>();
        // With no split there is one payment of the whole amount. With a split of 60 and 40 there
        // are two payments, each collected in full and each carrying the same receipt number. The
        // split parts are used as given.
        for (BigDecimal part : split.length == 0 ? new BigDecimal[] {amount} : split) {
            OrderPayment payment = new OrderPayment();
            payment.clientId = UUID.randomUUID().toString();
            payment.receiptNumber = receipt;
            payment.receiptNumberV2 = receipt;
            payment.moneyToPay = part;
            payment.moneyCollected = part;
            payment.moneyTips = BigDecimal.ZERO;
            payment.moneyRounding = BigDecimal.ZERO;
            bundle.payments.add(payment);
        }
        return bundle;
    }

    /** Places the order through the app's OrderService; returns its client id. */
    public static String place(OrderBundle bundle) {
        OrderPacksPayload payload = new OrderPacksPayload();
        payload.orderPacks = Collections.singletonList(bundle);
        // Blocks until the backend has stored the order, so a test can read it straight after.
        OchaManagerApp.getInstance().getAppComponent().getRetrofit().create(OrderService.class)
                .createOrUpdateOrder(payload).toBlocking().first();
        return bundle.order.clientId;
    }

    /**
     * Opens a bill (a cart kept open on the server) of one line, "<name> set" at the total, and
     * returns its client id.
     */
    public static String openBill(String name, int dineType, int table, BigDecimal total) throws Exception {
        CartSyncResponse bill = new CartSyncResponse();
        bill.cart = new Cart();
        bill.cart.clientId = UUID.randomUUID().toString();
        bill.cart.enabled = true;
        bill.cart.name = name;
        bill.cart.dineType = dineType;
        bill.cart.tableNumber = table;
        bill.cart.customerCount = 1;
        bill.cart.totalPrice = total;
        // clientTime is stored in seconds, so the current milliseconds are divided by 1000.
        bill.cart.clientTime = System.currentTimeMillis() / 1000;
        CartItem line = new CartItem();
        line.clientId = UUID.randomUUID().toString();
        line.enabled = true;
        // The line points back to its cart through the cart's client id, which the server uses to
        // tie the two together.
        line.cartClientId = bill.cart.clientId;
        line.itemName = name + " set";
        line.quantity = 1;
        line.cartItemPrice = new CartItemPrice();
        line.cartItemPrice.clientId = UUID.randomUUID().toString();
        line.cartItemPrice.enabled = true;
        line.cartItemPrice.price = total;
        bill.items = new ArrayList<>(Collections.singletonList(line));
        saveBill(bill);
        return bill.cart.clientId;
    }

    /** Closes a bill on the server: its cart is saved disabled. */
    public static void closeBill(String clientId) throws Exception {
        // Only the client id and the disabled flag are set; the server finds the open cart by that
        // id.
        CartSyncResponse bill = new CartSyncResponse();
        bill.cart = new Cart();
        bill.cart.clientId = clientId;
        bill.cart.enabled = false;
        saveBill(bill);
    }

    private static void saveBill(CartSyncResponse bill) throws Exception {
        CartSyncRequest request = new CartSyncRequest();
        request.carts = Collections.singletonList(bill);
        // Unlike the other helpers this uses a plain Retrofit call and runs it synchronously with
        // execute(), so it has returned before the method ends.
        OchaManagerApp.getInstance().getAppComponent().getRetrofit().create(CartService.class)
                .createOrUpdateCartSync(request).execute();
    }

    /** The visible texts under a view, in order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is INVISIBLE or GONE adds nothing, and neither does anything under it.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Every TextView, including buttons and edit fields, adds its text followed by '|'; for
        // example, a row with "Tea" and "30" gives "Tea|30|".
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Runs the main looper for a while, letting background requests come back. */
    public static void settle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            // Each round moves the main looper's clock by 100 ms and runs whatever has become due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // A real 20 ms pause gives requests on background threads time to post their
                // results before the next round runs them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }
}
