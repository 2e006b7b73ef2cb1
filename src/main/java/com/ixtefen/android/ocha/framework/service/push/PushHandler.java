/*
 * Turns server push messages into local data refreshes and saves. handlePush asks the PushMessage
 * for its list of numeric command codes, then handles each one through a switch. Depending on the
 * code, it either triggers a reload from a collaborator or parses the message's payload or
 * secondary payload with Gson and hands the result to a store. Nearly every call is an Rx
 * observable limited with take(1) and subscribed with the shared DefaultSubscriber, so the results
 * are not inspected here. Many branches also check the application type and device mode held in
 * AppConfig, and the two private parsers pull cart lists out of the JSON payloads for codes 5386
 * and 518.
 */
package com.ixtefen.android.ocha.framework.service.push;

import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.DefaultSubscriber;
import com.ixtefen.android.ocha.domain.interactor.sync.AppConfig;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryInteractor;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task.CheckDualScreenTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task.GetDualScreenAdTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ApplicationType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.store.ExtraFeeDataStore;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.login.ErrorEventTask;
import com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractor;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberDetail;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointGetByVerReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListResponse;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleGetReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleObjectData;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SyncMembershipUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentUpdate;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderUpdateDataStore;
import com.ixtefen.android.ocha.domain.interactor.permission.repository.PermissionInteractor;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PendingPrintCheckUseCase;
import com.ixtefen.android.ocha.domain.interactor.push.PushCommandUseCase;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.MiscSetting;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.stockunit.store.StockUnitDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialUpdatedEvent;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2UpdatedEvent;
import com.ixtefen.android.ocha.domain.interactor.subscription.datastore.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.interactor.table.TableDataStore;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.host.model.HostSyncPayload;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdResponse;
import com.ixtefen.android.ocha.framework.service.printlog.model.PrintLogPayload;
import com.ixtefen.android.ocha.framework.service.setting.model.CompactSettingGetReply;
import com.ixtefen.android.ocha.framework.service.tax.model.TaxList;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.logging.core.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;


/**
 * Holds no state of its own apart from its collaborators. Each push is handled on the caller's
 * thread, up to the point where each observable is subscribed.
 */
public class PushHandler {

  /**
   * Parses the command codes and every JSON payload. It is also passed to
   * PushMessage.getCommandCodes.
   */
  private Gson gson;
  /**
   * The field names below do not match their types; the declared type shows which store or use
   * case each branch actually calls.
   */
  private ItemRepository syncInteractor;
  private CartRepository cartInteractor;
  private SettingDataStore shopSettingInteractor;
  private IngredientDataStore ingredientInteractor;
  private ModifierDataStore notificationInteractor;
  private TableDataStore mobileInteractor;
  private TaxDataStore taxInteractor;
  private final GridRepository gridInteractor;
  private final DiscountRepository menuInteractor;
  private final ExtraFeeDataStore printerInteractor;
  private final CategoryInteractor reportInteractor;
  private StockUnitDataStore shiftInteractor;
  private OrderDataStore orderInteractor;
  private ErrorEventTask sessionInteractor;
  private final PrinterDataSource printJobInteractor;
  private final PushCommandUseCase shopInfoInteractor;
  private SyncStaffInteractor logoutInteractor;
  private final HostInfoRepository orderItemInteractor;
  private final PendingPrintCheckUseCase discountInteractor;
  private final OrderUpdateDataStore orderPaymentInteractor;
  private AppConfig applicationInfo;
  private final SubscriptionDataStore billingInteractor;
  private final PermissionInteractor permissionInteractor;
  private final GetDualScreenAdTask dualScreenCustomerInteractor;
  private final CheckDualScreenTask dualScreenInteractor;
  private final SyncMembershipUseCase memberInteractor;
  private final MembershipDataStore membershipInteractor;

  /**
   * Stores every collaborator and does no other work. The parameter order differs from the field
   * order, so match parameters to fields by name when adding one. For example,
   * printerJobInteractor is stored in printJobInteractor.
   */
  public PushHandler(Gson gson,
      ItemRepository syncInteractor,
      CartRepository cartInteractor,
      ExtraFeeDataStore printerInteractor,
      SettingDataStore shopSettingInteractor,
      TableDataStore mobileInteractor,
      TaxDataStore taxInteractor,
      GridRepository gridInteractor,
      DiscountRepository menuInteractor,
      CategoryInteractor reportInteractor,
      ModifierDataStore notificationInteractor,
      OrderDataStore orderInteractor,
      PrinterDataSource printerJobInteractor,
      IngredientDataStore ingredientInteractor,
      ErrorEventTask sessionInteractor,
      PushCommandUseCase shopInfoInteractor,
      SyncStaffInteractor logoutInteractor,
      StockUnitDataStore shiftInteractor,
      HostInfoRepository orderItemInteractor,
      OrderUpdateDataStore orderPaymentInteractor,
      PendingPrintCheckUseCase discountInteractor,
      SyncMembershipUseCase memberInteractor,
      MembershipDataStore membershipInteractor,
      SubscriptionDataStore billingInteractor,
      PermissionInteractor permissionInteractor,
      GetDualScreenAdTask dualScreenCustomerInteractor,
      CheckDualScreenTask dualScreenInteractor,
      AppConfig applicationInfo) {
    this.gson = gson;
    this.syncInteractor = syncInteractor;
    this.cartInteractor = cartInteractor;
    this.shopSettingInteractor = shopSettingInteractor;
    this.mobileInteractor = mobileInteractor;
    this.taxInteractor = taxInteractor;
    this.gridInteractor = gridInteractor;
    this.menuInteractor = menuInteractor;
    this.printerInteractor = printerInteractor;
    this.reportInteractor = reportInteractor;
    this.notificationInteractor = notificationInteractor;
    this.ingredientInteractor = ingredientInteractor;
    this.orderInteractor = orderInteractor;
    this.sessionInteractor = sessionInteractor;
    this.printJobInteractor = printerJobInteractor;
    this.shopInfoInteractor = shopInfoInteractor;
    this.logoutInteractor = logoutInteractor;
    this.shiftInteractor = shiftInteractor;
    this.orderItemInteractor = orderItemInteractor;
    this.discountInteractor = discountInteractor;
    this.orderPaymentInteractor = orderPaymentInteractor;
    this.memberInteractor = memberInteractor;
    this.membershipInteractor = membershipInteractor;
    this.billingInteractor = billingInteractor;
    this.permissionInteractor = permissionInteractor;
    this.dualScreenCustomerInteractor = dualScreenCustomerInteractor;
    this.dualScreenInteractor = dualScreenInteractor;
    this.applicationInfo = applicationInfo;
  }

  /**
   * Codes with no case are ignored. Codes are handled in list order, and a code listed twice is
   * handled twice. Most branches only subscribe, so the loop does not wait for one branch's work
   * to finish before starting the next.
   */
  public void handlePush(PushMessage message) {
    // A null message is dropped silently, with no codes processed.
    if (message == null) {
      return;
    }

    // each code is a push type sent by the server
    for (Integer pushCode : message.getCommandCodes(gson)) {
      // The switch unboxes each Integer code, and the case labels are the raw push codes sent by
      // the server.
      switch (pushCode) {
        // Only the APP and MANAGER application types resync shop settings for this code. Other
        // types skip it.
        case 512:
          if (applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id
              || applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_MANAGER.id) {
            shopSettingInteractor.isSynced()
                .take(1)
                .subscribe(DefaultSubscriber.INSTANCE);
          }
          break;
        // Codes 513, 5634 and 5761 share one action, a full ingredient reload, and their payloads
        // are not read.
        case 513:
        case 5634:
        case 5761:
          ingredientInteractor.loadIngredients()
              .take(1)
              .subscribe(DefaultSubscriber.INSTANCE);
          break;
        case 5282:
          // Without a secondary payload, this code does nothing at all. It does not fall back to a
          // reload.
          if (!StringUtils.isEmpty(message.getSecondaryPayload())) {
            TaxList taxList = gson.fromJson(message.getSecondaryPayload(), TaxList.class);
            if (taxList.taxes != null && !taxList.taxes.isEmpty()) {
              // Only the first tax in the list decides which reload runs. Service charge is
              // checked first, so a tax reporting both kinds takes the loadTax path. A tax
              // matching neither check triggers nothing.
              Tax t = taxList.taxes.get(0);
              if (t.isServiceCharge()) {
                taxInteractor.loadTax().take(1).subscribe(DefaultSubscriber.INSTANCE);
              } else if (t.isVatOrNormal()) {
                taxInteractor.loadTaxes().take(1).subscribe(DefaultSubscriber.INSTANCE);
              }
            }
          }
          break;
        // The area refresh is limited to the APP and MOBILE application types. The true argument
        // is passed through unchanged.
        case 4897:
          if (applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id
              || applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_MOBILE.id) {
            mobileInteractor.fetchAreas(true)
                .take(1).subscribe(DefaultSubscriber.INSTANCE);
          }
          break;
        // The grid page reload uses the same APP and MOBILE gate as code 4897.
        case 5889:
          if (applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id
              || applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_MOBILE.id) {
            gridInteractor.getPages()
                .take(1)
                .subscribe(DefaultSubscriber.INSTANCE);
          }
          break;
        case 5386:
          // Device mode 1 skips cart handling entirely for this code.
          if (applicationInfo.getDeviceMode() != 1) {
            List<Cart> carts = parseCartPacks(message.getPayload());
            // A null result covers both a missing payload and a parse failure in parseCartPacks. A
            // null or empty list falls back to a full getCarts reload instead of a normalize.
            if (carts != null && !carts.isEmpty()) {
              cartInteractor.normalizeCarts(carts)
                  .take(1)
                  .subscribe(DefaultSubscriber.INSTANCE);
            } else {
              cartInteractor.getCarts()
                  .take(1)
                  .subscribe(DefaultSubscriber.INSTANCE);
            }
          }
          break;
        case 5120:
        case 5122:
          // Categories and items are reloaded together, and the untyped list is handed to Observable.a so
          // both run as one chain. The empty string and -1 are the same arguments used for the
          // items-only reload in 4864 and 4866.
          List asyncTasks = new ArrayList<>();
          // The categories observable is added first, but merge subscribes to both sources, so
          // either one may finish first.
          asyncTasks.add(reportInteractor.fetchCategoriesFromServer());
          asyncTasks.add(syncInteractor.getItemsByCategoryPage("", -1));
          // retry(1) resubscribes the whole merged chain once on error, so both sources run again
          // even if only one failed. Unlike the other branches, this chain has no take(1), so
          // every emission reaches DefaultSubscriber.
          Observable.merge(asyncTasks)
              .retry(1)
              .subscribe(DefaultSubscriber.INSTANCE);
          break;
        case 4864:
        case 4866:
          // This is the same items-only reload that the 5120 branch merges with categories,
          // limited to the first emission.
          syncInteractor.getItemsByCategoryPage("", -1)
              .take(1)
              .subscribe(DefaultSubscriber.INSTANCE);
          break;
        case 5152:
        case 5154:
          // All modifier sets are refetched. The true flag is forwarded as given.
          notificationInteractor.fetchAllModifierSets(true)
              .take(1)
              .subscribe(DefaultSubscriber.INSTANCE);
          break;
        case 5218:
          // Reloads the grid discounts and ignores the payload.
          menuInteractor.getGridDiscounts()
              .take(1)
              .subscribe(DefaultSubscriber.INSTANCE);
          break;
        case 5298:
          // Refetches the extra fees from the server. This branch has no application-type gate.
          printerInteractor.fetchExtraFeesFromServer().take(1).subscribe(DefaultSubscriber.INSTANCE);
          break;
        case 518:
          // Carts are parsed before the device-mode check because the removal below uses them in
          // every mode.
          List<Cart> carts = parseCarts(message.getPayload());
          if (applicationInfo.getDeviceMode() != 1) {
            // A non-empty list is saved directly. A null or empty list, including a parse failure,
            // triggers a full getCarts reload instead.
            if (carts != null && !carts.isEmpty()) {
              cartInteractor.saveCarts(carts)
                  .take(1)
                  .subscribe(DefaultSubscriber.INSTANCE);
            } else {
              cartInteractor.getCarts()
                  .take(1)
                  .subscribe(DefaultSubscriber.INSTANCE);
            }
          }
          // This runs outside the device-mode check, so even device mode 1 removes the pushed
          // carts through the host-info repository.
          if (carts != null && !carts.isEmpty()) {
            orderItemInteractor.removeCarts(carts)
                .take(1).subscribe(DefaultSubscriber.INSTANCE);
          }
          break;
        case 5378:
          // Both gates must pass: device mode not 1, and application type APP or MANAGER. Orders
          // are then reloaded with the argument 0.
          if (applicationInfo.getDeviceMode() != 1) {
            if (applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id
                || applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_MANAGER.id) {
              orderInteractor.getOrders(0)
                  .take(1)
                  .subscribe(DefaultSubscriber.INSTANCE);
            }
          }
          break;
        case 517:
          if (applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id
              || applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_MANAGER.id) {
            if (!StringUtils.isEmpty(message.getPayload())) {
              // The payload lists carts whose serverId values identify the records to drop.
              CartIdResponse cartSyncResponse = gson.fromJson(message.getPayload(), CartIdResponse.class);
              if (cartSyncResponse.carts != null && !cartSyncResponse.carts.isEmpty()) {
                // For example, carts with serverId 10 and 11 produce [10, 11]. That same list is
                // passed to both calls below.
                List<Long> cartServerIds = new ArrayList<>();
                for (Cart order : cartSyncResponse.carts) {
                  cartServerIds.add(order.serverId);
                }
                // The false flag marks this as a deletion push. Code 528 calls the same method
                // with true.
                orderItemInteractor.markCartsDeleted(cartServerIds, false)
                    .take(1)
                    .subscribe(DefaultSubscriber.INSTANCE);
                // The matching orders are deleted by the same server ids, in a separate
                // subscription from the cart marking.
                orderInteractor.deleteOrders(cartServerIds)
                    .take(1)
                    .subscribe(DefaultSubscriber.INSTANCE);
              }
            }
          }
          break;
        case 8706:
          AppLogger2.INSTANCE.logInfo("[Printer Log]", "receive printer update push");
          // Reloads the printer history after logging the push.
          printJobInteractor.getPrinterHistory()
              .take(1)
              .subscribe(DefaultSubscriber.INSTANCE);
          break;

        case 4632:
          // Runs the staff sync observable, ignoring the payload.
          logoutInteractor.buildObservable().take(1).subscribe(DefaultSubscriber.INSTANCE);
          break;
        case 5649:
          // Reloads stock units. No gate applies.
          shiftInteractor.loadUnits().take(1).subscribe(DefaultSubscriber.INSTANCE);
          break;
        case 545:
          Logger2.info("Session ERROR when handle sync data info ----> ");
          // The event type and throwable must be set before buildObservable, because the task
          // reads them when its observable is built. The number 4 is passed through unchanged.
          sessionInteractor.setEventType(4);
          sessionInteractor.setThrowable(new Throwable("Session ERROR when handle sync data info"));
          sessionInteractor.buildObservable().take(1).subscribe(DefaultSubscriber.INSTANCE);
          break;

        case 546:
          // The raw payload string goes straight to the use case without parsing here, and a null
          // payload is passed on as is.
          shopInfoInteractor.execute(message.getPayload())
              .take(1)
              .subscribe(DefaultSubscriber.INSTANCE);
          break;

        case 547:
          if (applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id
              || applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_MOBILE.id) {
            if (!StringUtils.isEmpty(message.getPayload())) {
              PrintLogPayload printLogPayload = gson.fromJson(message.getPayload(), PrintLogPayload.class);
              // Nothing runs unless at least one print log is present.
              if (printLogPayload != null && printLogPayload.printLogs != null && !printLogPayload.printLogs.isEmpty()) {
                // The logs are written into the use case's public field before buildObservable, so
                // the observable works on this push's list.
                discountInteractor.printLogs = printLogPayload.printLogs;
                discountInteractor.buildObservable()
                    .take(1)
                    .subscribe(DefaultSubscriber.INSTANCE);
              }
            }
          }
          break;

        case 17408:
          if (applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id
              || applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_MOBILE.id) {
            // The secondary payload is logged before the emptiness check, so an empty push still
            // produces this line.
            Logger2.info("Receive ShopHostInfo Update PUSH info ----> " + message.getSecondaryPayload());
            if (!StringUtils.isEmpty(message.getSecondaryPayload())) {
              HostSyncPayload payload = gson.fromJson(message.getSecondaryPayload(), HostSyncPayload.class);
              // If the parsed payload is null, the update is still sent, with a null hostInfo.
              orderItemInteractor.updateHostInfo(payload == null ? null : payload.hostInfo).take(1).subscribe(DefaultSubscriber.INSTANCE);
            }
          }
          break;

        case 548:
          permissionInteractor.fetchPermissions()
              .take(1)
              .subscribe(DefaultSubscriber.INSTANCE);
          break;

        case 8198:
          if (!StringUtils.isEmpty(message.getPayload())) {
            // A non-empty payload is parsed once. The branch then either saves a receipt count or,
            // when compactSetting is absent, runs a full settings resync.
            CompactSettingGetReply payload = gson.fromJson(message.getPayload(), CompactSettingGetReply.class);
            if (payload.compactSetting != null) {
              if (payload.compactSetting.miscSettings != null && !payload.compactSetting.miscSettings.isEmpty()) {
                // Only the first misc setting is examined, and any others in the list are ignored.
                MiscSetting miscSetting = payload.compactSetting.miscSettings.get(0);
                if (miscSetting.fieldId == ShopSettingField.RECEIPT_COUNT.id) {
                  try {
                    // For example, a value of "3" saves 3. A value such as "abc" makes
                    // Integer.valueOf throw, and the exception is caught and only logged, so
                    // nothing is saved.
                    orderInteractor.saveReceiptCount(Integer.valueOf(miscSetting.value));
                  } catch (Exception e) {
                    Logger2.info("" + e.getMessage());
                  }
                }
              }
            } else {
              // A missing compactSetting triggers a full settings resync. Unlike code 512, this
              // resync has no application-type gate.
              shopSettingInteractor.isSynced()
                  .take(1)
                  .subscribe(DefaultSubscriber.INSTANCE);
            }
          }
          break;

        case 8199:
          if (!StringUtils.isEmpty(message.getPayload())) {
            CompactSettingGetReply payload = gson.fromJson(message.getPayload(), CompactSettingGetReply.class);
            if (payload.compactSetting != null) {
              // This is a direct call rather than an observable. The false flag is forwarded
              // unchanged, and a missing compactSetting is ignored.
              shopSettingInteractor.updateConfig(payload.compactSetting, false);
            }
          }
          break;

        case 528:
          if (applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id
              || applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_MANAGER.id) {
            if (!StringUtils.isEmpty(message.getPayload())) {
              OnlinePaymentUpdate payload = gson.fromJson(message.getPayload(), OnlinePaymentUpdate.class);
              // An order id of 0 means no target order, so the push is ignored.
              if (payload.getOrderId() != 0L) {
                AppLogger.info("payment status updated: " + payload.getOrderId());
                // The payment update is stored directly for every non-zero order, whatever its
                // status.
                orderPaymentInteractor.updateOnlinePayment(payload);
                // Only a succeeded or refunded status also removes the order's cart. For example,
                // a push with order id 42 and status succeeded stores the payment and then marks
                // [42] deleted with true.
                if (payload.getPaymentStatus() == OrderPaymentMethodStatus.STATUS_SUCCEEDED.id
                    || payload.getPaymentStatus() == OrderPaymentMethodStatus.STATUS_REFUNDED.id) {
                  orderItemInteractor.markCartsDeleted(Arrays.asList(payload.getOrderId()), true)
                      .take(1)
                      .subscribe(DefaultSubscriber.INSTANCE);
                }
              }
            }
          }
          break;

        case 549:
          if (applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id) {
            if (!StringUtils.isEmpty(message.getPayload())) {
              FreeTrialUpdatedEvent freeTrialUpdatedEvent = gson.fromJson(message.getPayload(), FreeTrialUpdatedEvent.class);
              AppLogger.debug("Ocha Pos has received free trial push from server : %s", freeTrialUpdatedEvent.getFreeTrialData().toString());
              // The free-trial data is saved synchronously, and only on the APP application type.
              billingInteractor.saveFreeTrial(freeTrialUpdatedEvent.getFreeTrialData());
            }
          }
          break;

        case 544:
          if (applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id) {
            if (!StringUtils.isEmpty(message.getPayload())) {
              SubscriptionV2UpdatedEvent subscriptionV2UpdatedEvent = gson.fromJson(message.getPayload(), SubscriptionV2UpdatedEvent.class);
              // As with code 549, only the APP application type saves the subscription data,
              // through a direct call.
              billingInteractor.saveSubscription(subscriptionV2UpdatedEvent.getSubscriptionV2Data());
            }
          }
          break;

        case 516:
          if (!StringUtils.isEmpty(message.getPayload())) {
            MemberPointGetByVerReply memberGetByVerReply = gson.fromJson(message.getPayload(), MemberPointGetByVerReply.class);
            // The members from the versioned reply are saved as given, for every application type.
            membershipInteractor.saveMembers(memberGetByVerReply.getMembers()).take(1).subscribe(DefaultSubscriber.INSTANCE);
          }
          break;

        case 8963:
          if (applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id
              || applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_MANAGER.id) {
            // On APP or MANAGER, this checks whether any member exists. The payload is not read.
            membershipInteractor.hasAnyMember().take(1).subscribe(DefaultSubscriber.INSTANCE);
          }
          break;

        case 8965:
          if (!StringUtils.isEmpty(message.getPayload())) {
            MemberDetail memberDetailResponse = gson.fromJson(message.getPayload(), MemberDetail.class);
            // A single member detail is wrapped in a one-element list so the same saveMembers path
            // as code 516 can be reused.
            if (memberDetailResponse != null && memberDetailResponse.getMember() != null) {
              List<MemberAccountInfo> members = new ArrayList<>();
              members.add(memberDetailResponse.getMember());
              membershipInteractor.saveMembers(members).take(1).subscribe(DefaultSubscriber.INSTANCE);
            }
          }
          // falls through to reload the membership status
        case 8966:
          if (applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id
              || applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_MANAGER.id) {
            membershipInteractor.loadStatus().take(1).subscribe(DefaultSubscriber.INSTANCE);
          }
          break;

        case 8961:
           // The sync version is looked up in the message params under this push's own code, 8961.
           long version = message.params.get(pushCode);
           // The last sync time must be set before createObservable, so the membership sync starts
           // from the pushed version.
           memberInteractor.setLastSyncTime(version);
           memberInteractor.createObservable().take(1).subscribe(DefaultSubscriber.INSTANCE);
           break;

        case 8962:
          if (!StringUtils.isEmpty(message.getPayload())) {
            // The listed members are removed locally, with no application-type gate.
            MemberListResponse response = gson.fromJson(message.getPayload(), MemberListResponse.class);
            membershipInteractor.removeMembers(response.getMembers()).take(1).subscribe(DefaultSubscriber.INSTANCE);
          }
          break;

        case 8967:
          if (applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_APP.id
              || applicationInfo.getApplicationType() == ApplicationType.APP_OCHA_MANAGER.id) {
            if (!StringUtils.isEmpty(message.getPayload())) {
              MemberPointRuleGetReply ruleGetReply = gson.fromJson(message.getPayload(), MemberPointRuleGetReply.class);
              // The secondary payload carries updated fields for the rules. It may be empty, in
              // which case the parse yields null and no overrides apply.
              MemberPointRuleGetReply
                  ruleGetByVerReply = gson.fromJson(message.getSecondaryPayload(), MemberPointRuleGetReply.class);

              Map<String, MemberPointRuleObjectData> objectDataMap = new HashMap<>();
              if (ruleGetByVerReply != null
                  && ruleGetByVerReply.getObjectRules() != null
                  && !ruleGetByVerReply.getObjectRules().isEmpty()) {
                for (MemberPointRuleObjectData ruleData : ruleGetByVerReply.getObjectRules()) {
                  // Rules are keyed by clientId, and a later rule with the same clientId replaces
                  // an earlier one.
                  objectDataMap.put(ruleData.clientId, ruleData);
                }
              }

              // The primary reply's rules are changed in place, so saveRegistration receives the
              // merged objects.
              if (ruleGetReply.getObjectRules() != null && !ruleGetReply.getObjectRules().isEmpty()) {
                for (MemberPointRuleObjectData ruleData : ruleGetReply.getObjectRules()) {
                  MemberPointRuleObjectData updatedRuleData = objectDataMap.get(ruleData.clientId);
                  if (updatedRuleData != null) {
                    // Each override applies only when its value is set. For example, primary
                    // ruleType 1 with updated ruleType 2 and objectType 0 becomes ruleType 2,
                    // while the original objectType is kept.
                    if (updatedRuleData.getRuleType() > 0) {
                      ruleData.setRuleType(updatedRuleData.getRuleType());
                    }
                    if (updatedRuleData.getObjectType() != null && updatedRuleData.getObjectType() > 0) {
                      ruleData.setObjectType(updatedRuleData.getObjectType());
                    }
                    if (!StringUtils.isEmpty(updatedRuleData.getObjectCid())) {
                      ruleData.setObjectCid(updatedRuleData.getObjectCid());
                    }
                  }
                }
              }
              // This is a synchronous save of the three reward settings together with the merged
              // rule list.
              membershipInteractor.saveRegistration(
                  ruleGetReply.getPayReward(),
                  ruleGetReply.getRedeemForMoney(),
                  ruleGetReply.getSignupReward(),
                  ruleGetReply.getObjectRules()
              );
            }
          }
          break;
        case 21252:
          // The dual-screen ad task runs with true. No gate applies and the payload is ignored.
          this.dualScreenCustomerInteractor.execute(true);
          break;
        case 21253:
          // The dual-screen check task runs with true, the same way as code 21252.
          this.dualScreenInteractor.execute(true);
          break;
      }
    }
  }

  /**
   * Reads the "cart_packs" array from the payload and returns the cart from each element, in
   * order.
   */
  private List<Cart> parseCartPacks(String payload) {
    if (payload == null) {
      return null;
    }

    try {
      // A payload that is not valid JSON, or has no "cart_packs" array, throws here. The catch
      // below then turns that into a null result.
      JSONObject jsonObject = new JSONObject(payload);
      List<CartSyncResponse> rs = gson.fromJson(
          jsonObject.getJSONArray("cart_packs").toString(),
          new TypeToken<List<CartSyncResponse>>() {
          }.getType());

      // The result is not filtered, so an element without a cart adds a null entry.
      if (rs != null) {
        List<Cart> carts = new ArrayList<>();
        for (CartSyncResponse temp : rs) {
          // For example, a payload whose cart_packs array holds two entries yields a list of two
          // Cart objects.
          carts.add(temp.cart);
        }
        return carts;
      }
    } catch (Exception ex) {
      // Any parse failure is logged and ends with null. Callers treat null the same as an empty
      // list.
      Logger2.error(ex);
    }

    // Reached when parsing failed or Gson returned null for the array.
    return null;

  }

  /**
   * Reads the "carts" array from the payload straight into a list of Cart objects, returning null
   * on a null payload or any parse failure.
   */
  private List<Cart> parseCarts(String payload) {
    if (payload == null) {
      return null;
    }

    try {
      JSONObject jsonObject = new JSONObject(payload);
      // The array is converted back to a string so Gson can deserialize it with a generic list
      // type.
      return gson.fromJson(
          jsonObject.getJSONArray("carts").toString(),
          new TypeToken<List<Cart>>() {
          }.getType());
    } catch (Exception ex) {
      // As in parseCartPacks, the exception is logged and swallowed, so code 518 falls back to a
      // full reload.
      Logger2.error(ex);
    }

    return null;
  }
}
