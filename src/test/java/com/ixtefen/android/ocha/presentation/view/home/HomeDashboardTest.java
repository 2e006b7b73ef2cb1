package com.ixtefen.android.ocha.presentation.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import backend.SharedBackend;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderCharge;
import com.ixtefen.android.ocha.domain.interactor.stats.model.BillReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.SummaryReport;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.DeliveryCartData;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartService;
import com.ixtefen.android.ocha.framework.service.report.ReportRemoteDataSource;
import com.ixtefen.android.ocha.framework.service.report.ReportService;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ixtefen.android.ocha.presentation.widget.OcToastView;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/**
 * J05: after a login the manager home shows its five tabs, and its dashboard shows today's sales
 * from the backend, with two orders placed just before.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void homeShowsTabsAndTodaysSales() throws Exception {
        ShadowChoreographer.setPaused(true);
        ManagerSession.login();
        OrderBundle latte = ManagerSession.order("R-H1", "Latte", 2, new BigDecimal("120.00"));
        latte.payments.get(0).taxes = Arrays.asList(tax(2, "7.85")); // VAT included in the price
        ManagerSession.place(latte);
        OrderBundle mocha = ManagerSession.order("R-H2", "Mocha", 1, new BigDecimal("65.50"));
        mocha.payments.get(0).taxes = Arrays.asList(tax(2, "4.29"), tax(3, "5.95")); // VAT, service charge
        ManagerSession.place(mocha);
        // the seven days before today, which the top category and top seller cards show, and a day before those
        pastOrder("R-W1", "Pad Thai", 1, "80.00", "Food", 3);
        pastOrder("R-W2", "Pad Thai", 1, "60.00", "Food", 2);
        pastOrder("R-W3", "Green Tea Latte", 2, "120.00", "Drinks", 1);
        pastOrder("R-W4", "Mango Sticky Rice", 5, "300.00", "Desserts", 8);
        // the current bills: two open bills, two delivery carts and a cancelled one (status 6)
        ManagerSession.openBill("Table 4", 1, 4, new BigDecimal("500.00"));
        ManagerSession.openBill("Pick-up Nok", 2, 0, new BigDecimal("370.00"));
        for (String cart : new String[] {"150.00/2", "95.00/1", "70.00/6"}) {
            DeliveryCartData delivery = new Gson().fromJson("{\"cart_pack\":{\"cart\":{\"client_id\":\"" + UUID.randomUUID()
                    + "\",\"enabled\":true,\"dine_type\":2,\"total_price\":\"" + cart.split("/")[0] + "\",\"status\":"
                    + cart.split("/")[1] + "}}}", DeliveryCartData.class);
            retrofit().create(DeliveryCartService.class).updateDeliveryCart(delivery).toBlocking().first();
        }

        ManagerHomeActivity_ home = Robolectric.buildActivity(ManagerHomeActivity_.class).setup().get();
        ManagerSession.settle(40);
        assertNull("no toast on the Home tab", ShadowToast.getTextOfLatestToast());
        Menu tabs = ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).getMenu();
        assertEquals(5, tabs.size());
        // today's home report (/api/report/homepage/), then the current bills' summary
        // (/api/report/bill/current/)
        exactly(home, R.id.home_number_of_transaction, "2");
        exactly(home, R.id.home_total_collected, "185.50");
        String collectable = text(home, R.id.home_total_collectable), dineIn = text(home, R.id.home_dine_in_amount);
        assertEquals("1", text(home, R.id.home_take_away_amount));
        // best sellers of the past seven days, ranked by sales: Pad Thai 80 + 60, then Green Tea Latte
        Screens.settleUntil(() -> "Pad Thai".equals(text(home, R.id.home_seller_top_1_name)));
        assertEquals("Pad Thai 2 140.00", text(home, R.id.home_seller_top_1_name) + " " + text(home, R.id.home_seller_top_1_quantity)
                + " " + amount(text(home, R.id.home_seller_top_1_money)));
        assertEquals("Green Tea Latte 2 120.00", text(home, R.id.home_seller_top_2_name) + " " + text(home, R.id.home_seller_top_2_quantity)
                + " " + amount(text(home, R.id.home_seller_top_2_money)));
        assertEquals(View.GONE, home.findViewById(R.id.home_seller_group_3).getVisibility());
        assertEquals("Pad Thai 140.00 Food", text(home, R.id.home_cat_name_1) + " " + amount(text(home, R.id.home_cat_price_1))
                + " " + text(home, R.id.home_cat_percent_1));
        assertEquals("Green Tea Latte 120.00 Drinks", text(home, R.id.home_cat_name_2) + " " + amount(text(home, R.id.home_cat_price_2))
                + " " + text(home, R.id.home_cat_percent_2));
        assertEquals(View.GONE, home.findViewById(R.id.home_cat_name_3).getVisibility());
        assertEquals("Past 7 days", text(home, R.id.home_top_seller_date));

        // every tab opens its screen
        int[] others = {R.id.action_activity, R.id.action_notification, R.id.action_report, R.id.action_more};
        for (int tab : others) {
            home.findViewById(tab).performClick();
            ManagerSession.settle(10);
            assertTrue(home.getSupportFragmentManager().findFragmentByTag("fragment").isResumed());
        }
        assertEquals("home_total_collectable", "870.00", amount(collectable));
        assertEquals("home_dine_in_amount", "1", dineIn);

        // what the home's reports hold besides: today's taxes and service charges, the delivery carts
        ReportRemoteDataSource reports = new ReportRemoteDataSource(retrofit().create(ReportService.class));
        SummaryReport today = reports.getHomeReport().toBlocking().first().summary;
        assertEquals("12.14 5.95", today.taxAmount.setScale(2) + " " + today.serviceChargeAmount.setScale(2));
        BillReport.BillReportData bills = reports.getCurrentBillReport().toBlocking().first().report;
        assertEquals("2 245.00", bills.deliveryCount + " " + bills.deliveryAmount.setScale(2));
    }

    /** The home's last-sync tip, shown again while it shrinks away, counts as shown. */
    @Test
    public void tipShownAgainWhileItShrinksIsVisible() {
        ShadowChoreographer.setPaused(true);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        OcToastView tip = new OcToastView(screen);
        screen.setContentView(tip);
        tip.showSimple(new SpannableStringBuilder("Last sync 10:00"));
        tip.hideAnimated();

        tip.showSimple(new SpannableStringBuilder("Last sync 10:05"));

        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(tip.isVisible());
    }

    /** A paid order of one item of the category, at noon of the day that many days before today. */
    private static void pastOrder(String receipt, String item, int quantity, String amount, String category, int daysAgo) {
        OrderBundle order = ManagerSession.order(receipt, item, quantity, new BigDecimal(amount));
        order.order.clientTime = LocalDate.now().minusDays(daysAgo).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        order.items.get(0).categoryId = "cat-" + category;
        order.items.get(0).categoryName = category;
        ManagerSession.place(order);
    }

    /** A payment's tax of the type (TaxType: 2 VAT, 3 service charge) and amount. */
    private static OrderCharge tax(int taxType, String amount) {
        OrderCharge tax = new OrderCharge();
        tax.taxType = taxType;
        tax.taxedValue = new BigDecimal(amount);
        return tax;
    }

    private static Retrofit retrofit() {
        return OchaManagerApp.getInstance().getAppComponent().getRetrofit();
    }

    /** The amount a text shows, without currency sign and grouping. */
    private static String amount(String text) {
        return text.replaceAll("[^0-9.]", "");
    }

    /** The number a text view shows (without currency sign and grouping) is the given one. */
    private static void exactly(Activity screen, int id, String value) {
        exactly(screen.getResources().getResourceEntryName(id), text(screen, id), value);
    }

    private static void exactly(String name, String text, String value) {
        assertTrue(name + ": " + text, new BigDecimal(text.replaceAll("[^0-9.]", "")).compareTo(new BigDecimal(value)) == 0);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
