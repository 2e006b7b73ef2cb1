/*
 * Exercises the shop database end to end under Robolectric. Each test takes the DaoSession opened
 * by DatabaseProvider for shop 7001, builds one data store from the shared InteractorModule,
 * writes through it and reads back. Tests that need the server first call loggedInRetrofit. It
 * starts SharedBackend, runs the device, network and time setup the network stack reads, and logs
 * the seed owner in by OTP so the session carries into later requests. Offline tests turn
 * NetworkUtil's flag or Robolectric's active network off. The @After method restores availability
 * and clears the session, because both are reached through static calls.
 */
package com.ixtefen.android.ocha.framework.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryInteractor;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderPackData;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderSummary;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.communication.EventBusImpl;
import com.ixtefen.android.ocha.framework.db.model.DaoMaster;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModule;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleCookieJarFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleGsonFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleLoginAuthInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleLoginServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleOkHttpClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleRetrofitFactory;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareDataSource;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.delivery.order.DeliveryOrderRepository;
import com.ixtefen.android.ocha.framework.service.grid.GridPageClient;
import com.ixtefen.android.ocha.framework.service.grid.GridService;
import com.ixtefen.android.ocha.framework.service.membership.MembershipRequest;
import com.ixtefen.android.ocha.framework.service.membership.MembershipService;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.TimeCalibrationStore;
import com.ixtefen.android.ocha.framework.utils.TimeUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.ixtefen.android.ocha.presentation.app.Screens;

import backend.SharedBackend;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shop's database opened as OchaManagerApp.onLoginSuccess opens it (DatabaseProvider keyed by
 * shop id, InteractorModule in MASTER mode), written and read back through the app's data stores.
 * Plain Application: the app's start is not under test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopDatabaseTest {
    /**
     * Used both to open the database and to build the module, so every data store in a test reads
     * and writes the same shop's tables.
     */
    private static final String SHOP = "7001"; // seed.json
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance of this class for each test, so these fields, this session
     * included, are built again before every test.
     */
    private final DaoSession db = new DatabaseProvider(app, SHOP, null).manager;
    private final InteractorModule module = new InteractorModule(SHOP, InteractorModule.MASTER);
    /**
     * The app's Gson comes from the same factory the network stack uses, so the snake_case keys in
     * the delivery test parse as the app would parse a reply.
     */
    private final Gson gson = NetworkModuleGsonFactory.provideGson(new NetworkModule());
    /**
     * Handed to the order, membership and delivery stores.
     */
    private final GCache cache = new GCache(app);

    @After
    public void onlineAndLoggedOut() {
        // setNetworkAvailable is static, so without this reset an offline test would leave later
        // tests reporting no network.
        NetworkUtil.setNetworkAvailable(true);
        // Drops the OTP session saved by loggedInRetrofit, so the next test starts logged out.
        SessionManager2.clear();
    }

    /**
     * The app's Retrofit, built by the NetworkModule factories as DaggerAppComponent does, after
     * the start steps of OchaManagerApp.onCreate that the network path reads; then the seed
     * owner's OTP login, the session saved as OchaManagerApp.setupUserComponent does.
     */
    private Retrofit loggedInRetrofit() throws Exception {
        // Brought up first, so the backend is listening before any client is built or any request
        // below is sent.
        SharedBackend.get();
        // Same order as the app's start: device info and serial number, then the network util,
        // then the time calibration store.
        DeviceInfo.init(app);
        DeviceInfo.saveSerialNumber();
        NetworkUtil.init(app);
        TimeUtils.INSTANCE.setCalibrationStore(TimeCalibrationStore.Companion.getInstance(app));
        NetworkModule network = new NetworkModule();
        // The client gets the app's clearable cookie jar, so cookies the server sets during login
        // are kept for later calls through this client.
        OkHttpClient client = NetworkModuleOkHttpClientFactory.provideOkHttpClient(network,
                NetworkModuleCookieJarFactory.provideClearableCookieJar(network, app));
        Retrofit retrofit = NetworkModuleRetrofitFactory.provideRetrofit(network, client, gson);
        LoginService loginService = NetworkModuleLoginServiceFactory.provideLoginService(network, retrofit);
        // First OTP step: the prepare call for the owner's mobile returns a verifyCode that the
        // second step sends back. toBlocking().first() waits for the first emission and rethrows
        // any error, so a failed login fails the test here.
        String verifyCode = new LoginPrepareDataSource(loginService).prepareOtpLogin(Screens.OWNER_MOBILE).toBlocking().first().verifyCode;
        // Second step: the verifyCode goes with the OTP that Screens gives for the same mobile.
        // The reply is saved as the session, which the @After method clears.
        SessionManager2.saveSession(NetworkModuleLoginAuthInteractorFactory.provideLoginAuthInteractor(network, loginService)
                .otpLogin(verifyCode, Screens.otp(Screens.OWNER_MOBILE)).toBlocking().first());
        // Returned so each test creates its service interfaces on this logged-in client.
        return retrofit;
    }

    @Test
    public void memberSavedThroughServerIsListedFromShopDatabase() throws Exception {
        // Logs in first, because this save goes through MembershipRequest on the real HTTP path.
        Retrofit retrofit = loggedInRetrofit();
        // db fills two parameters, so both of the store's database dependencies share one session.
        MembershipDataStore members = module.provideMembershipInteractor(db, db, new EventBusImpl(),
                new MembershipRequest(retrofit.create(MembershipService.class)), gson, cache);
        MemberAccountInfo somsri = new MemberAccountInfo();
        somsri.setName("Somsri");
        somsri.setPhoneNumber("0899999999");
        // Blocks until the save emits, so the page read below runs only after the write has
        // finished.
        members.saveAll(Collections.singletonList(somsri)).toBlocking().first();
        // The test expects page 0 to begin with the member just saved.
        List<MemberAccountInfo> page = members.loadByPage(0).toBlocking().first();
        assertEquals("Somsri", page.get(0).getName());
    }

    @Test
    public void dirtyPrintLogIsKeptThroughAnUpgradeWithNoDirtyCart() {
        // A separate database file, so this test never touches the file behind the db field.
        SQLiteDatabase old = new DbOpenHelper(app, "upgrade-" + SHOP, null).getWritableDatabase();
        ContentValues log = new ContentValues(); // a kitchen print not yet sent to the server
        log.put("CLIENT_ID", "print-1");
        // SERVER_ID 0 with DIRTY 1 marks a row that exists only on this device, so the upgrade
        // must keep it for a later push.
        log.put("SERVER_ID", 0);
        // No cart row with this id is inserted, which gives the "no dirty cart" case the test is
        // named for.
        log.put("OBJECT_CID", "cart-1");
        log.put("OBJECT_TYPE", 1);
        log.put("PRINT_TIME", 1797000000L);
        log.put("PRINTING_COUNT", 1);
        log.put("ENABLED", 1);
        log.put("UPDATE_TIME", 1797000000L);
        log.put("ADD_TIME", 1797000000L);
        log.put("DIRTY", 1);
        old.insert("DBPRINT_LOG", null, log);
        // With a lower stored version, the next open makes SQLiteOpenHelper run onUpgrade from 56
        // up to DaoMaster.SCHEMA_VERSION.
        old.setVersion(56); // as an install of the previous schema left it
        // Closed first, so the second helper opens the file again and reads the version just
        // written.
        old.close();
        SQLiteDatabase upgraded = new DbOpenHelper(app, "upgrade-" + SHOP, null).getWritableDatabase();
        // SQLiteOpenHelper writes the new version only after onUpgrade returns without throwing,
        // so equality here means the upgrade ran to its end.
        assertEquals("upgraded, not rolled back", DaoMaster.SCHEMA_VERSION, upgraded.getVersion());
        // Exactly one row with this client id that is still dirty: the upgrade neither dropped nor
        // duplicated the row, nor cleared its flag.
        assertEquals(1, DatabaseUtils.queryNumEntries(upgraded, "DBPRINT_LOG", "CLIENT_ID=? AND DIRTY=1", new String[] {"print-1"}));
        upgraded.close();
    }

    @Test
    public void orderWithItemsIsReadBackByClientId() {
        OrderDataStore orders = module.provideOrderInteractor(cache, gson, db, db, new EventBusImpl(), null, null, null);
        OrderInfo order = new OrderInfo();
        order.moneyPayable = new BigDecimal("120.00");
        order.bundle = new OrderBundle();
        OrderItem latte = new OrderItem();
        latte.itemName = "Latte";
        latte.quantity = 2;
        order.bundle.items = new ArrayList<>(Collections.singletonList(latte));
        // The test never sets clientId itself; the read below uses whatever value the object holds
        // after the save.
        orders.saveOrderLocally(order).toBlocking().first();
        OrderInfo back = orders.getByKey(order.clientId).toBlocking().first();
        // compareTo returns 0 for equal values of any scale. For example, 120.00 against 120.0
        // passes here, where assertEquals on the two BigDecimals would fail.
        assertEquals(0, new BigDecimal("120.00").compareTo(back.moneyPayable));
        assertEquals("Latte", back.bundle.items.get(0).itemName);
        assertEquals(2, back.bundle.items.get(0).quantity);
    }

    @Test
    public void cartSavedOfflineKeepsItsLinesForTheBillDetail() {
        // Initialised here because this test does not go through loggedInRetrofit.
        NetworkUtil.init(app);
        // With the network reported down, the save below takes the offline path.
        NetworkUtil.setNetworkAvailable(false);
        CartRepository carts = module.provideCartInteractor(db, null, new EventBusImpl(),
                new com.ixtefen.android.ocha.framework.service.cart.CartRepository(null), null);
        Cart cart = new Cart();
        CartItem tea = new CartItem();
        // Ties the line to the new cart's clientId before either is saved, so the read below can
        // find the line by that cart.
        tea.cartClientId = cart.clientId;
        tea.itemName = "Thai tea";
        tea.quantity = 3;
        tea.cartItemPrice = new CartItemPrice();
        tea.cartItemPrice.price = new BigDecimal("45");
        cart.cartItems = new ArrayList<>(Collections.singletonList(tea));
        carts.saveAll(Collections.singletonList(cart)).toBlocking().first();
        // If the cart came back without its lines, get(0) would throw and fail the test.
        Cart stored = carts.findById(cart.clientId).toBlocking().first(); // as CartItemTask reads it
        assertEquals("Thai tea", stored.cartItems.get(0).itemName);
        assertEquals(3, stored.cartItems.get(0).quantity);
        // Compared by value: "45" read back as 45.00 still passes.
        assertEquals(0, new BigDecimal("45").compareTo(stored.cartItems.get(0).cartItemPrice.price));
    }

    @Test
    public void categorySaveRefusedByTheServerReachesTheCaller() throws Exception {
        // The backend is up and NetworkUtil initialised, but nobody is logged in, and the client
        // below is a bare OkHttpClient without the app's cookie jar.
        SharedBackend.get();
        NetworkUtil.init(app);
        // no session on this client, so the stand-in refuses the save (not logged in)
        Retrofit retrofit = NetworkModuleRetrofitFactory.provideRetrofit(new NetworkModule(), new OkHttpClient(), gson);
        CategoryInteractor categories = module.provideCategoryInteractor(db, new EventBusImpl(),
                new CategoryApi(retrofit.create(CategoryService.class)));
        CategoryModel snacks = new CategoryModel();
        snacks.name = "Snacks";
        try {
            // toBlocking().first() rethrows the error the observable ended with, so the catch only
            // matches if the NetworkException arrives as itself, not wrapped.
            categories.saveCategories(Collections.singletonList(snacks)).toBlocking().first();
            // Reached only if the save completed, which would mean the refusal never reached the
            // caller.
            fail("the refused save ended without an error");
        } catch (NetworkException refused) {
            // Checks that the error code carried from the refusal is kept; any other exception
            // type or code fails the test.
            assertEquals(4, refused.getErrorCode());
        }
    }

    @Test
    public void deliverySearchFindsAnOrderByPartOfItsCode() {
        // Cast to the concrete DeliveryOrderRepository the module is expected to return; any other
        // type fails here with a ClassCastException.
        DeliveryOrderRepository deliveries = (DeliveryOrderRepository) module.provideDeliveryOrderInteractor(cache, db, new EventBusImpl(), null);
        // Parsed like a server reply. provider_reference_2 "A123" is the code the search below has
        // to match in part.
        OrderPackData pack = gson.fromJson("{\"order\": {\"client_id\": \"dlv-1\", \"order_time\": 1797000000}, "
                + "\"delivery\": {\"provider_reference_2\": \"A123\", \"delivery_status\": 8}}", OrderPackData.class);
        // Links the order back to its pack, which parsing does not do, so the delivery fields go
        // with the order into the conversion below.
        pack.getOrder().pack = pack;
        // kept as a loaded page of delivery orders is kept (loadPage)
        db.insertOrReplaceAll(DBConverter.toList(Collections.singletonList(pack.getOrder()), false, DBConverter.orderSummaryConverter));
        // "12" is the middle of "A123", so the search has to match anywhere in the code, not only
        // at its start.
        List<OrderSummary> found = deliveries.searchOrders("12").toBlocking().first();
        assertEquals(1, found.size());
        // The single result carries the pack's provider reference code.
        assertEquals("A123", found.get(0).getProviderReferenceCode());
    }

    @Test
    public void gridPageSavedOfflineIsKeptForTheLaterPush() {
        NetworkUtil.init(app);
        // Unlike the cart test, this one removes the active network in Robolectric instead of
        // setting NetworkUtil's flag, and the save must still return the page.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null); // no network
        Retrofit retrofit = NetworkModuleRetrofitFactory.provideRetrofit(new NetworkModule(), new OkHttpClient(), gson);
        // saveDrinksPage's own assertions are the whole test: one page named Drinks comes back
        // with no network.
        saveDrinksPage(retrofit);
    }

    @Test
    public void gridPagePushedOnlineIsKeptWithTheServersReply() throws Exception {
        // Logged in, so the push reaches the server and its reply.
        Retrofit retrofit = loggedInRetrofit();
        List<GridPage> kept = saveDrinksPage(retrofit);
        // A serverId above 0 shows the stored page took its id from the server's reply.
        assertTrue("merged with the server's reply", kept.get(0).serverId > 0);
    }

    /** Saves a new "Drinks" grid page through this client and returns the stored pages, which must be that one. */
    private List<GridPage> saveDrinksPage(Retrofit retrofit) {
        // Built on whichever Retrofit the caller passes, so the same save serves both the offline
        // and the online test.
        GridRepository grids = module.provideGridInteractor(db, new EventBusImpl(),
                new GridPageClient(retrofit.create(GridService.class)));
        GridPage drinks = new GridPage();
        drinks.name = "Drinks";
        // saveAll is expected to emit the pages as stored; the checks below run on that emitted
        // list.
        List<GridPage> kept = grids.saveAll(Collections.singletonList(drinks)).toBlocking().first();
        assertEquals(1, kept.size());
        assertEquals("Drinks", kept.get(0).name);
        return kept;
    }
}
