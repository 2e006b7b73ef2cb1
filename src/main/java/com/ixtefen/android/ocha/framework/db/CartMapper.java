/*
 * Converts cart, cart item, item price, discount, extra fee, membership and order data between
 * domain models and local database entities, in both directions. Each static FlaggedConverter
 * lambda calls a private static bridge method, and every bridge forwards to the single Companion
 * instance, where the field-by-field copying happens. Writes serialize list and extra fields to
 * JSON with one shared Gson and set the entity's dirty flag from the isSync or shouldSync
 * argument. Reads rebuild BigDecimal values from stored text, parse the JSON back, and load child
 * items, discounts, extra fees and membership through the DBHostCart entity. Shallow cart reads
 * and lite order reads copy only identity, timestamp and enabled fields.
 */
package com.ixtefen.android.ocha.framework.db;

import android.text.TextUtils;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartReceiptLine;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMember;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment2;
import com.ixtefen.android.ocha.domain.interactor.order.model.PaymentDetails;
import com.ixtefen.android.ocha.domain.interactor.order.model.PointsRedemption;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord;
import com.ixtefen.android.ocha.domain.util.CartUtils;
import com.ixtefen.android.ocha.framework.db.model.DbEntityBase;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder;
import com.ixtefen.android.ocha.framework.db.model.slave.CartMembership;
import com.ixtefen.android.ocha.framework.db.model.slave.CartExtraFee;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * All state is static and set at class load: the companion instance, the converter lambdas and the
 * Gson. The lambdas read companion only when they are invoked, so the order in which the fields
 * are declared does not affect them.
 */
public final class CartMapper {

  /**
   * Shared instance holding the conversion logic
   */
  public static final Companion companion = new Companion();

  /**
   * Converts Cart to DBHostCart
   */
  private static final FlaggedConverter<Cart, DbEntityBase<?>> cartToDbConverter = (cart, shouldSync) -> convertCartToDb(cart, shouldSync);

  /**
   * Converts DBHostCart to Cart
   */
  private static final FlaggedConverter<DBHostCart, Cart> dbCartToCartConverter = (dbCart, shouldSync) -> convertDbCartToCart(dbCart, shouldSync);

  /**
   * Converts DBHostCart to Cart sync data
   */
  private static final FlaggedConverter<DBHostCart, Cart> dbCartToCartSyncConverter = (dbCart, shouldSync) -> {
    // shouldSync is passed through, but the bridge ignores it; see convertDbCartToCartSync.
    return convertDbCartToCartSync(dbCart, shouldSync);
  };

  /**
   * Converts DBHostCart to Cart shallow data (ids and timestamps only)
   */
  private static final FlaggedConverter<DBHostCart, Cart> dbCartToCartShallowConverter = (dbCart, shouldSync) -> {
    // Produces a Cart that holds only ids, timestamps, enabled and clientTime, because the bridge
    // passes isShallow = true.
    return convertDbCartToCartShallow(dbCart, shouldSync);
  };


  /**
   * Converts CartDiscount to its database entity
   */
  private static final FlaggedConverter<CartDiscount, DbEntityBase<?>> cartDiscountToDbConverter = (cartDiscount, shouldSync) -> {
    // shouldSync becomes the dirty flag of the new discount entity.
    return convertCartDiscountToDb(cartDiscount, shouldSync);
  };

  /**
   * Converts the database CartDiscount entity to CartDiscount
   */
  private static final FlaggedConverter<com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount, CartDiscount> dbCartDiscountToDomainConverter = (dbCartDiscount, shouldSync) -> {
    // shouldSync is dropped here, because reading a discount takes no flag.
    return convertDbCartDiscountToDomain(dbCartDiscount, shouldSync);
  };

  /**
   * Converts CartItem to its database entity
   */
  private static final FlaggedConverter<CartItem, DbEntityBase<?>> cartItemToDbConverter = (cartItem, shouldSync) -> {
    // shouldSync becomes the dirty flag of the item entity and of its nested price entity.
    return convertCartItemToDb(cartItem, shouldSync);
  };

  /**
   * Converts the database CartItem entity to CartItem
   */
  private static final FlaggedConverter<com.ixtefen.android.ocha.framework.db.model.slave.CartItem, CartItem> dbCartItemToDomainConverter = (dbCartItem, shouldSync) -> {
    // shouldSync is dropped; MapperUtils.toList passes this converter when toCart rebuilds cart
    // items.
    return convertDbCartItemToDomain(dbCartItem, shouldSync);
  };

  /**
   * Converts CartItemPrice to its database entity
   */
  private static final FlaggedConverter<CartItemPrice, DbEntityBase<?>> cartItemPriceToDbConverter = (cartItemPrice, shouldSync) -> {
    // shouldSync becomes the dirty flag of the price entity.
    return convertCartItemPriceToDb(cartItemPrice, shouldSync);
  };

  /**
   * Converts the database CartItemPrice entity to CartItemPrice
   */
  private static final FlaggedConverter<com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice, CartItemPrice> dbCartItemPriceToDomainConverter = (dbCartItemPrice, shouldSync) -> {
    // shouldSync is dropped, because toCartItemPrice takes no flag.
    return convertDbCartItemPriceToDomain(dbCartItemPrice, shouldSync);
  };

  /**
   * Converts DBHostOrder to OrderInfo
   */
  public static FlaggedConverter<DBHostOrder, OrderInfo> dbOrderToOrderConverter = (dbOrder, shouldSync) -> {
    // Always a full read: isLite is false whatever shouldSync holds.
    return convertDbOrderToOrder(dbOrder, shouldSync);
  };

  /**
   * Converts DBHostOrder to OrderInfo Lite (header fields only, no details or payment bundle)
   */
  private static FlaggedConverter<DBHostOrder, OrderInfo> dbOrderToOrderLiteConverter = (dbOrder, shouldSync) -> {
    // Always a lite read: only header fields are filled, and bundle, money and status stay at
    // their OrderInfo defaults.
    return convertDbOrderToOrderLite(dbOrder, shouldSync);
  };

  /**
   * Converts OrderInfo to DBHostOrder
   */
  public static FlaggedConverter<OrderInfo, DbEntityBase<?>> orderToDbConverter = (order, shouldSync) -> {
    // shouldSync becomes the dirty flag on the order row.
    return convertOrderToDb(order, shouldSync);
  };

  /**
   * Converts CartMembership to CartMember
   */
  private static FlaggedConverter<CartMembership, CartMember> dbCartMemberToDomainConverter = (dbCartMember, shouldSync) -> {
    // shouldSync is dropped, because toCartMember takes no flag.
    return convertDbCartMemberToDomain(dbCartMember, shouldSync);
  };

  /**
   * Converts CartMember to CartMembership
   */
  private static FlaggedConverter<CartMember, DbEntityBase<?>> cartMemberToDbConverter = (cartMember, shouldSync) -> {
    // shouldSync becomes the dirty flag on the membership row.
    return convertCartMemberToDb(cartMember, shouldSync);
  };

  /**
   * Converts CartExtraFee to CartReceiptLine
   */
  private static FlaggedConverter<CartExtraFee, CartReceiptLine> dbCartExtraFeeToDomainConverter = (dbCartExtraFee, shouldSync) -> {
    // shouldSync is dropped; toCart uses this converter to build receiptLines.
    return convertDbCartExtraFeeToDomain(dbCartExtraFee, shouldSync);
  };

  /**
   * Converts CartReceiptLine to CartExtraFee
   */
  private static FlaggedConverter<CartReceiptLine, DbEntityBase<?>> cartExtraFeeToDbConverter = (cartExtraFee, shouldSync) -> {
    // shouldSync becomes the dirty flag on the extra fee row.
    return convertCartExtraFeeToDb(cartExtraFee, shouldSync);
  };

  /**
   * Shared Gson instance for (de)serialization
   */
  private static final Gson sGson = new Gson();


    /**
     * Returns the raw FlaggedConverter type. The typed Companion getters pass the value on through
     * an unchecked conversion, and that conversion is sound only because each field's declared
     * generic types match.
     */
    public static final FlaggedConverter getCartToDbConverter() {
        return cartToDbConverter;
    }

    /**
     * Full cart read; the flag handed to this converter has no effect.
     */
    public static final FlaggedConverter getDbCartToCartConverter() {
        return dbCartToCartConverter;
    }

    /**
     * Sync read that brackets toCart with resetCartItems calls.
     */
    public static final FlaggedConverter getDbCartToCartSyncConverter() {
        return dbCartToCartSyncConverter;
    }

    public static final FlaggedConverter getDbCartToCartShallowConverter() {
        return dbCartToCartShallowConverter;
    }

    /**
     * Hands out the converter that writes a discount entity and sets its dirty flag.
     */
    public static final FlaggedConverter getCartDiscountToDbConverter() {
        return cartDiscountToDbConverter;
    }

    public static final FlaggedConverter getDbCartDiscountToDomainConverter() {
        return dbCartDiscountToDomainConverter;
    }

    /**
     * Hands out the converter that writes an item entity; a nested price is written with the same
     * flag.
     */
    public static final FlaggedConverter getCartItemToDbConverter() {
        return cartItemToDbConverter;
    }

    public static final FlaggedConverter getDbCartItemToDomainConverter() {
        return dbCartItemToDomainConverter;
    }

    public static final FlaggedConverter getCartItemPriceToDbConverter() {
        return cartItemPriceToDbConverter;
    }

    /**
     * Returns the field's current value, which is a mutable static, unlike the
     * converterDbOrderToOrder alias.
     */
    public static final FlaggedConverter getDbOrderToOrderConverter() {
        return dbOrderToOrderConverter;
    }

    /**
     * Lite order read that copies only header fields.
     */
    public static final FlaggedConverter getDbOrderToOrderLiteConverter() {
        return dbOrderToOrderLiteConverter;
    }

    public static final FlaggedConverter getOrderToDbConverter() {
        return orderToDbConverter;
    }

    public static final FlaggedConverter getCartMemberToDbConverter() {
        return cartMemberToDbConverter;
    }

    /**
     * Hands out the converter from an extra fee row to a receipt line, which toCart uses.
     */
    public static final FlaggedConverter getDbCartExtraFeeToDomainConverter() {
        return dbCartExtraFeeToDomainConverter;
    }

    public static final FlaggedConverter getCartExtraFeeToDbConverter() {
        return cartExtraFeeToDbConverter;
    }

    /**
     * One Gson instance serves every JSON field read or written in this class.
     */
    public static final Gson getGson() {
        return sGson;
    }

    /** Names the Kotlin callers use for the order converters and the companion's conversions. */
    public static final FlaggedConverter<DBHostOrder, OrderInfo> converterDbOrderToOrder = dbOrderToOrderConverter;
    /**
     * These aliases copy the converter references once, at class initialization. Reassigning the
     * non-final fields they copy from later does not change the aliases.
     */
    public static final FlaggedConverter<DBHostOrder, OrderInfo> converterDbOrderToOrderLite = dbOrderToOrderLiteConverter;
    public static final FlaggedConverter<OrderInfo, DbEntityBase<?>> converterOrderToDbOrder = orderToDbConverter;

    /**
     * isShallow takes priority: when it is true, isSync has no effect, because child collections
     * are loaded only on the full path.
     */
    public static Cart toCart(DBHostCart dbCart, boolean isSync, boolean isShallow) {
        return companion.toCart(dbCart, isSync, isShallow);
    }

    /**
     * Only the cart row is built here. Items, discounts, extra fees and membership are converted
     * by their own methods.
     */
    public static DBHostCart toDbCart(Cart cart, boolean isSync) {
        return companion.toDbCart(cart, isSync);
    }

    public static CartMembership toDbCartMember(CartMember cartMember, boolean isSync) {
        return companion.toDbCartMember(cartMember, isSync);
    }

    /**
     * isSync is stored as the order row's dirty flag.
     */
    public static DBHostOrder toDbOrder(OrderInfo order, boolean isSync) {
        return companion.toDbOrder(order, isSync);
    }

    /**
     * With isLite true, money, status, bundle and payment details are not read.
     */
    public static OrderInfo toOrder(DBHostOrder dbOrder, boolean isLite) {
        return companion.toOrder(dbOrder, isLite);
    }

    /**
     * Gives the same result as toOrder; the two names call the same Companion method.
     */
    public static OrderInfo toOrderInfo(DBHostOrder dbOrder, boolean isLite) {
        return companion.toOrder(dbOrder, isLite);
    }

  private static final DbEntityBase convertCartToDb(Cart cart, boolean shouldSync) {
    return companion.toDbCart(cart, shouldSync);
  }

  private static final Cart convertDbCartToCart(DBHostCart dbCart, boolean shouldSync) {
    // shouldSync is not used: this path always reads the full cart without the sync flag.
    return companion.toCart(dbCart, false /* isSync */, false /* isShallow*/);
  }

  /**
   * toCart runs between the two calls to dbCart.resetCartItems(), and the Cart is returned only after the
   * second call, so keep that order when changing this method. The shouldSync argument is ignored
   * and isSync is always true here.
   */
  private static final Cart convertDbCartToCartSync(DBHostCart dbCart, boolean shouldSync) {
    dbCart.resetCartItems();
    Cart cart = companion.toCart(dbCart, true /* isSync */, false /* isShallow*/);
    dbCart.resetCartItems();
    return cart;
  }

  /**
   * Both flags are fixed, and shouldSync is ignored.
   */
  private static final Cart convertDbCartToCartShallow(DBHostCart dbCart, boolean shouldSync) {
    return companion.toCart(dbCart, false /* isSync */, true /* isShallow*/);
  }

  private static final DbEntityBase convertCartDiscountToDb(CartDiscount cartDiscount, boolean shouldSync) {
    return companion.toDbCartDiscount(cartDiscount, shouldSync);
  }

  private static final CartDiscount convertDbCartDiscountToDomain(com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount dbCartDiscount, boolean shouldSync) {
    // The discount read has no flag, so shouldSync goes unused.
    return companion.toCartDiscount(dbCartDiscount);
  }

  private static final DbEntityBase convertCartItemToDb(CartItem cartItem, boolean shouldSync) {
    return companion.toDbCartItem(cartItem, shouldSync);
  }

  private static final CartItem convertDbCartItemToDomain(com.ixtefen.android.ocha.framework.db.model.slave.CartItem dbCartItem, boolean shouldSync) {
    // shouldSync goes unused, because the item read has no flag.
    return companion.toCartItem(dbCartItem);
  }

  private static final DbEntityBase convertCartItemPriceToDb(CartItemPrice cartItemPrice, boolean shouldSync) {
    return companion.toDbCartItemPrice(cartItemPrice, shouldSync);
  }

  private static final CartItemPrice convertDbCartItemPriceToDomain(com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice dbCartItemPrice, boolean shouldSync) {
    return companion.toCartItemPrice(dbCartItemPrice);
  }

  private static final OrderInfo convertDbOrderToOrder(DBHostOrder dbOrder, boolean shouldSync) {
    // Every DBHostOrder-to-OrderInfo bridge ignores shouldSync and picks the variant with its
    // fixed isLite argument.
    return companion.toOrder(dbOrder, false);
  }

  private static final OrderInfo convertDbOrderToOrderLite(DBHostOrder t, boolean shouldSync) {
    return companion.toOrder(t, true);
  }

  private static final DbEntityBase convertOrderToDb(OrderInfo t, boolean shouldSync) {
    // shouldSync is passed on as isSync and stored as the row's dirty flag.
    return companion.toDbOrder(t, shouldSync);
  }

  private static final CartMember convertDbCartMemberToDomain(CartMembership t, boolean shouldSync) {
    // Passes no flag, because toCartMember needs none.
    return companion.toCartMember(t);
  }

  private static final DbEntityBase convertCartMemberToDb(CartMember cartMember, boolean shouldSync) {
    return companion.toDbCartMember(cartMember, shouldSync);
  }

  private static final CartReceiptLine convertDbCartExtraFeeToDomain(CartExtraFee dbCartExtraFee, boolean shouldSync) {
    // Passes no flag, because toCartExtraFee needs none.
    return companion.toCartExtraFee(dbCartExtraFee);
  }

  private static final DbEntityBase convertCartExtraFeeToDb(CartReceiptLine cartExtraFee, boolean shouldSync) {
    return companion.toDbCartExtraFee(cartExtraFee, shouldSync);
  }

  /**
   * Holds all the conversion logic. The public methods are reached through CartMapper's static
   * facades and through the converter lambdas.
   */
  public static final class Companion {

    /**
     * The private constructor means the only instance is CartMapper.companion.
     */
    private Companion() {
    }

    /**
     * Helper function to grab prebuilt converter for Cart to DBHostCart
     */
    public final FlaggedConverter<Cart, DbEntityBase<?>> getCartToDbConverter() {
      // Narrows the raw static getter to the typed converter signature.
      return CartMapper.getCartToDbConverter();
    }

    /**
     * Helper function to grab prebuilt converter for DBHostCart to Cart
     */
    public final FlaggedConverter<DBHostCart, Cart> getDbCartToCartConverter() {
      return CartMapper.getDbCartToCartConverter();
    }

    /**
     * Helper function to grab prebuilt converter for DBHostCart to Cart sync data
     */
    public final FlaggedConverter<DBHostCart, Cart> getDbCartToCartSyncConverter() {
      return CartMapper.getDbCartToCartSyncConverter();
    }

    /**
     * Helper function to grab prebuilt converter for DBHostCart to Cart shallow data (ids and timestamps only)
     */
    public final FlaggedConverter<DBHostCart, Cart> getDbCartToCartShallowConverter() {
      return CartMapper.getDbCartToCartShallowConverter();
    }

    /**
     * Helper function to grab prebuilt converter for CartDiscount to its database entity
     */
    public final FlaggedConverter<CartDiscount, DbEntityBase<?>> getCartDiscountToDbConverter() {
      // Same pattern as the cart getters: a typed view of the static field.
      return CartMapper.getCartDiscountToDbConverter();
    }

    /**
     * Helper function to grab prebuilt converter for the database CartDiscount entity to CartDiscount
     */
    public final FlaggedConverter<com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount, CartDiscount> getDbCartDiscountToDomainConverter() {
      return CartMapper.getDbCartDiscountToDomainConverter();
    }

    /**
     * Helper function to grab prebuilt converter for CartItem to its database entity
     */
    public final FlaggedConverter<CartItem, DbEntityBase<?>> getCartItemToDbConverter() {
      return CartMapper.getCartItemToDbConverter();
    }

    /**
     * Helper function to grab prebuilt converter for the database CartItem entity to CartItem
     */
    public final FlaggedConverter<com.ixtefen.android.ocha.framework.db.model.slave.CartItem, CartItem> getDbCartItemToDomainConverter() {
      return CartMapper.getDbCartItemToDomainConverter();
    }

    /**
     * Helper function to grab prebuilt converter for CartItemPrice to its database entity
     */
    public final FlaggedConverter<CartItemPrice, DbEntityBase<?>> getCartItemPriceToDbConverter() {
      return CartMapper.getCartItemPriceToDbConverter();
    }

    /**
     * Helper function to grab prebuilt converter for DBHostOrder to OrderInfo
     */
    public final FlaggedConverter<DBHostOrder, OrderInfo> getDbOrderToOrderConverter() {
      // Returns the mutable static dbOrderToOrderConverter as it is when called.
      return CartMapper.getDbOrderToOrderConverter();
    }

    /**
     * Helper function to grab prebuilt converter for DBHostOrder to OrderInfo - lite
     */
    public final FlaggedConverter<DBHostOrder, OrderInfo> getDbOrderToOrderLiteConverter() {
      return CartMapper.getDbOrderToOrderLiteConverter();
    }

    /**
     * Helper function to grab prebuilt converter for OrderInfo to DBHostOrder
     */
    public final FlaggedConverter<OrderInfo, DbEntityBase<?>> getOrderToDbConverter() {
      return CartMapper.getOrderToDbConverter();
    }

    /**
     * Helper method for grabbing prebuilt converter for CartMember to CartMembership
     */
    public final FlaggedConverter<CartMember, DbEntityBase<?>> getCartMemberToDbConverter() {
      return CartMapper.getCartMemberToDbConverter();
    }

    /**
     * Helper method for grabbing prebuilt converter for CartExtraFee to CartReceiptLine
     */
    public final FlaggedConverter<CartExtraFee, CartReceiptLine> getDbCartExtraFeeToDomainConverter() {
      // Used inside toCart to turn each extra fee row into a receipt line.
      return CartMapper.getDbCartExtraFeeToDomainConverter();
    }

    /**
     * Helper method for grabbing prebuilt converter for CartReceiptLine to CartExtraFee
     */
    public final FlaggedConverter<CartReceiptLine, DbEntityBase<?>> getCartExtraFeeToDbConverter() {
      return CartMapper.getCartExtraFeeToDbConverter();
    }

    /**
     * Converts Cart domain objects to cache objects (for insertion into local database)
     */
    public final DBHostCart toDbCart(Cart cart, boolean isSync) {
      // Builds a fresh entity each call. Nothing is read from or written to the database here; the
      // caller persists the result.
      DBHostCart result = new DBHostCart();
      result.setClientId(cart.clientId);
      result.setHostId(cart.hostId);
      result.setServerId(cart.serverId);
      result.setAddTime(cart.addTime);
      result.setUpdTime(cart.updTime);
      result.setEnabled(cart.enabled);
      result.setName(cart.name);
      result.setQueueNumber(cart.getQueueNumber());
      result.setClientTime(cart.clientTime);
      result.setTableNumber(cart.tableNumber);
      result.setCustomerCount(cart.customerCount);
      result.setDineType(cart.dineType);
      result.setProvider(cart.provider);
      result.setNote(cart.note);
      result.setUid(cart.uid);
      result.setDeviceId(cart.deviceId);
      result.setAppType(cart.appType);
      // cart.totalPrice must be non-null. toString may use exponent form such as "1E+3", and new
      // BigDecimal in toCart parses that back to an equal value.
      result.setTotalPrice(cart.totalPrice.toString());
      result.setRoundIndex(cart.getRoundIndex());

      // With null extraData the entity's field is left at its default, and toCart then leaves
      // extraData unset.
      if (cart.extraData != null) {
        result.setExtraData(CartMapper.getGson().toJson(cart.extraData));
      }

      // Empty or null discount usage lists are not written, so toCart reads them back as null
      // rather than as an empty list.
      if (cart.percentDiscountUsageList != null && !cart.percentDiscountUsageList.isEmpty()) {
        result.setPercentageDiscountUsages(CartMapper.getGson().toJson(cart.percentDiscountUsageList));
      }
      if (cart.priceDiscountUsageList != null && !cart.priceDiscountUsageList.isEmpty()) {
        result.setPriceDiscountUsages(CartMapper.getGson().toJson(cart.priceDiscountUsageList));
      }
      // An empty action list is stored as "". toCart skips empty text, so cartActions comes back
      // at the Cart default rather than as an empty list.
      if (cart.cartActions != null && !cart.cartActions.isEmpty()) {
        result.setCartEditData(CartMapper.getGson().toJson(cart.cartActions));
      } else {
        result.setCartEditData("");
      }
      // orderItems gets the same empty-to-"" treatment and is stored in the tablesData column.
      if (cart.orderItems != null && !cart.orderItems.isEmpty()) {
        result.setTablesData(CartMapper.getGson().toJson(cart.orderItems));
      } else {
        result.setTablesData("");
      }
      result.setPrintingCount(cart.printingCount);

      // Only the member's clientId is stored on the cart row. The member's own data must be saved
      // through toDbCartMember, and toCart loads it back through dbCart.getMembership().
      if (cart.membership != null) {
        // Stores the member's clientId as the link that toCart checks through getCartMemberCid
        // before it loads membership.
        result.setCartMemberCid(cart.membership.clientId);
      }
      // isSync becomes the dirty flag directly: true marks the row as changed.
      result.setDirty(isSync);

      return result;
    }

    /**
     * Converts cache objects to Cart domain objects
     */
    public final Cart toCart(DBHostCart dbCart, boolean isSync, boolean isShallow) {
      // These fields are copied on both the shallow and the full path.
      Cart result = new Cart();
      result.serverId = dbCart.getServerId();
      result.clientId = dbCart.getClientId();
      result.hostId = dbCart.getHostId();
      result.enabled = dbCart.isEnabled();
      result.updTime = dbCart.getUpdTime();
      result.addTime = dbCart.getAddTime();
      result.clientTime = dbCart.getClientTime();
      // When isShallow is true, everything below is skipped: name, totals, child lists, JSON
      // fields and membership all stay at the Cart defaults.
      if (!isShallow) {
        result.name = dbCart.getName();
        result.setQueueNumber(dbCart.getQueueNumber());
        result.tableNumber = dbCart.getTableNumber();
        result.customerCount = dbCart.getCustomerCount();
        result.dineType = dbCart.getDineType();
        result.provider = dbCart.getProvider();
        result.note = dbCart.getNote();
        result.uid = dbCart.getUid();
        result.deviceId = dbCart.getDeviceId();
        result.appType = dbCart.getAppType();
        result.setRoundIndex(dbCart.getRoundIndex());
        // dbCart.getTotalPrice() must hold parseable decimal text. Empty or null text makes this constructor
        // throw rather than yield zero.
        result.totalPrice = new BigDecimal(dbCart.getTotalPrice());

        // Both discount usage lists are decoded as the same element type,
        // MapperUtils.discountUsageListType; empty or null text leaves the field unset.
        if (!TextUtils.isEmpty(dbCart.getPriceDiscountUsages())) {
          result.priceDiscountUsageList = CartMapper.getGson().fromJson(dbCart.getPriceDiscountUsages(), MapperUtils.discountUsageListType);
        }
        if (!TextUtils.isEmpty(dbCart.getPercentageDiscountUsages())) {
          result.percentDiscountUsageList = CartMapper.getGson().fromJson(dbCart.getPercentageDiscountUsages(), MapperUtils.discountUsageListType);
        }

        // Items and receipt lines are fetched with the isSync flag. Discounts are fetched through
        // dbCart.getCartDiscounts() with no flag.
        List<CartItem> cartItemList = MapperUtils.toList((Iterable) dbCart.getCartItems(isSync), false, CartMapper.companion.getDbCartItemToDomainConverter());
        // Sorts by CartItem's natural ordering. The check avoids sorting a null result returned by
        // MapperUtils.toList.
        if (cartItemList != null && !cartItemList.isEmpty()) {
          Collections.sort(cartItemList);
        }
        result.cartItems = cartItemList;
        // Discounts are converted one by one with dbCartDiscountToDomainConverter. Unlike items,
        // they are not sorted.
        result.cartDiscounts = MapperUtils.toList((Iterable) dbCart.getCartDiscounts(), false, CartMapper.companion.getDbCartDiscountToDomainConverter());
        // Extra fees become the cart's receiptLines, in the order the entity returns them.
        result.receiptLines = MapperUtils.toList((Iterable) dbCart.getCartExtraFees(isSync), false, CartMapper.companion.getDbCartExtraFeeToDomainConverter());
        if (!TextUtils.isEmpty(dbCart.getCartEditData())) {
          result.cartActions = CartMapper.getGson().fromJson(dbCart.getCartEditData(), MapperUtils.cartActionListType);
        }
        if (!TextUtils.isEmpty(dbCart.getTablesData())) {
          result.orderItems = CartMapper.getGson().fromJson(dbCart.getTablesData(), MapperUtils.orderItemListType);
          // Every decoded TableRecord gets localId set to this cart's clientId, replacing whatever
          // the JSON held.
          for (TableRecord orderitem : result.orderItems) {
            orderitem.localId = result.clientId;
          }
        }
        result.printingCount = dbCart.getPrintingCount();
        // Membership is loaded only when the cart row carries a member cid. If that row cannot be
        // found, membership is set to null rather than failing.
        if (!TextUtils.isEmpty(dbCart.getCartMemberCid())) {
          CartMembership dbCartMember = dbCart.getMembership();
          result.membership = dbCartMember == null ? null : CartMapper.companion.toCartMember(dbCartMember);
        }
        if (!TextUtils.isEmpty(dbCart.getExtraData())) {
          // extraData is decoded as Cart.CartExtraData only when the stored text is non-empty;
          // otherwise it keeps the Cart default.
          result.extraData = CartMapper.getGson().fromJson(dbCart.getExtraData(), Cart.CartExtraData.class);
        }
      }

      return result;
    }

    /**
     * Converts Cart member cache objects to Cart member domain objects
     */
    private final CartMember toCartMember(CartMembership dbCartMember) {
      // The constructor arguments are uid, memberId, clientTime, cartCid and deviceId, in that
      // order. Keep it matched to CartMember's constructor.
      CartMember cartMember = new CartMember(dbCartMember.getUid(), dbCartMember.getMemberId(), dbCartMember.getClientTime(), dbCartMember.getCartCid(), dbCartMember.getDeviceId());
      cartMember.serverId = dbCartMember.getServerId();
      cartMember.clientId = dbCartMember.getClientId();
      cartMember.hostId = dbCartMember.getHostId();
      cartMember.enabled = dbCartMember.isEnabled();
      cartMember.updTime = dbCartMember.getUpdTime();
      cartMember.addTime = dbCartMember.getAddTime();
      // dbCartMember.getRedeemPoints() is boxed into a Long here. The matching write side stores 0 for a null
      // value, so a null written earlier reads back as 0.
      cartMember.setLocalId(Long.valueOf(dbCartMember.getRedeemPoints()));
      // A null redeemValue becomes BigDecimal.ZERO. An empty string is not guarded and makes the
      // BigDecimal constructor throw NumberFormatException.
      String e = dbCartMember.getRedeemValue();
      BigDecimal bigDecimal = null;
      if (e != null) {
        bigDecimal = new BigDecimal(e);
      }
      // For example, a stored "12.50" gives 12.50, and a null gives 0.
      cartMember.setAmount(bigDecimal == null ? BigDecimal.ZERO : bigDecimal);

      return cartMember;
    }

    /**
     * Converts cache objects to domain objects for Cart Item
     */
    private final CartItem toCartItem(com.ixtefen.android.ocha.framework.db.model.slave.CartItem dbCartItem) {
      CartItem result = new CartItem();
      result.serverId = dbCartItem.getServerId();
      result.clientId = dbCartItem.getClientId();
      result.hostId = dbCartItem.getHostId();
      result.enabled = dbCartItem.isEnabled();
      result.updTime = dbCartItem.getUpdTime();
      result.addTime = dbCartItem.getAddTime();
      result.note = dbCartItem.getNote();
      result.itemId = dbCartItem.getItemId();
      result.itemName = dbCartItem.getItemName();
      result.categoryId = dbCartItem.getCategoryId();
      result.categoryName = dbCartItem.getCategoryName();
      result.priceName = dbCartItem.getPriceName();
      result.quantity = dbCartItem.getQuantity();
      result.sequence = dbCartItem.getSequence();
      result.remark = dbCartItem.getRemark();
      result.cartItemType = dbCartItem.getCartItemType();
      result.unitCid = dbCartItem.getUnitCid();
      result.unitName = dbCartItem.getUnitName();

      // Items that are not weighted always count with a weight of one
      if (!result.isWeighted()) {
        // Weighted status is read from the fields already copied above, such as cartItemType. This
        // is why the weight is set after them.
        result.weight = BigDecimal.ONE;
      } else {
        // For weighted items, dbCartItem.getWeight() must be parseable decimal text, for example "1.250",
        // which gives weight 1.250. Empty text throws.
        result.weight = new BigDecimal(dbCartItem.getWeight());
      }
      // multiplier always equals weight: 1 for an unweighted item, and 1.250 for a weighted item
      // stored as "1.250".
      result.multiplier = result.weight;

      // Without a price row, cartItemPrice stays at the CartItem default.
      if (dbCartItem.getCartItemPrice() != null) {
        result.cartItemPrice = CartMapper.companion.toCartItemPrice(dbCartItem.getCartItemPrice());
      }
      // The linked item is rebuilt by MapperUtils.toLinkedItem from the stored value.
      result.linkedItem = MapperUtils.toLinkedItem(dbCartItem.getLinkedItem());

      // Empty text leaves the list fields unset rather than empty, matching the write side, which
      // stores nothing for empty lists.
      if (!TextUtils.isEmpty(dbCartItem.getPercentageDiscountUsages())) {
        result.percentageDiscountUsages = CartMapper.getGson().fromJson(dbCartItem.getPercentageDiscountUsages(), MapperUtils.discountUsageListType);
      }
      if (!TextUtils.isEmpty(dbCartItem.getModifierOptionList())) {
        result.modifierOptionList = CartMapper.getGson().fromJson(dbCartItem.getModifierOptionList(), MapperUtils.modifierOptionListType);
      }
      result.uid = dbCartItem.getUid();
      result.deviceId = dbCartItem.getDeviceId();

      return result;
    }

    /**
     * Converts domain object into cache object for Cart Item
     */
    private final com.ixtefen.android.ocha.framework.db.model.slave.CartItem toDbCartItem(CartItem cartItem, boolean isSync) {
      // Builds the item entity; the caller persists it.
      com.ixtefen.android.ocha.framework.db.model.slave.CartItem result = new com.ixtefen.android.ocha.framework.db.model.slave.CartItem();
      result.setClientId(cartItem.clientId);
      result.setServerId(cartItem.serverId);
      result.setHostId(cartItem.hostId);
      result.setAddTime(cartItem.addTime);
      result.setUpdTime(cartItem.updTime);
      result.setEnabled(cartItem.enabled);
      result.setNote(cartItem.note);
      result.setItemId(cartItem.itemId);
      result.setItemName(cartItem.itemName);
      result.setCategoryId(cartItem.categoryId);
      result.setCategoryName(cartItem.categoryName);
      result.setPriceName(cartItem.priceName);
      result.setQuantity(cartItem.quantity);
      result.setSequence(cartItem.sequence);
      result.setRemark(cartItem.remark);
      result.setCartItemType(cartItem.cartItemType);
      // weight must be non-null. toPlainString never uses exponent form, so 1.250 is stored as
      // "1.250", and toCartItem parses it back only for weighted items.
      result.setWeight(cartItem.weight.toPlainString());
      result.setUnitCid(cartItem.unitCid);
      result.setUnitName(cartItem.unitName);

      if (cartItem.cartItemPrice != null) {
        // The nested price entity gets the same isSync dirty flag as its item.
        result.setCartItemPrice(CartMapper.companion.toDbCartItemPrice(cartItem.cartItemPrice, isSync));
      }
      // Empty or null lists are not written, which keeps the column empty so toCartItem skips
      // decoding it.
      if (cartItem.percentageDiscountUsages != null && !cartItem.percentageDiscountUsages.isEmpty()) {
        result.setPercentageDiscountUsages(CartMapper.getGson().toJson(cartItem.percentageDiscountUsages));
      }

      if (cartItem.modifierOptionList != null && !cartItem.modifierOptionList.isEmpty()) {
        result.setModifierOptionList(CartMapper.getGson().toJson(cartItem.modifierOptionList));
      }
      result.setUid(cartItem.uid);
      result.setDeviceId(cartItem.deviceId);
      // The item's dirty flag follows isSync, as for every other entity written in this class.
      result.setDirty(isSync);

      return result;
    }

    /**
     * Converts cache object into domain object for CartItemPrice
     */
    public final CartItemPrice toCartItemPrice(com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice dbCartItemPrice) {
      // Maps one price row to its domain model. toCartItem calls it for each item that has a
      // price.
      CartItemPrice result = new CartItemPrice();
      result.clientId = dbCartItemPrice.getClientId();
      result.serverId = dbCartItemPrice.getServerId();
      result.hostId = dbCartItemPrice.getHostId();
      result.name = dbCartItemPrice.getName();
      result.clientData = dbCartItemPrice.getClientData();
      result.enabled = dbCartItemPrice.isEnabled();
      result.addTime = dbCartItemPrice.getAddTime();
      result.updTime = dbCartItemPrice.getUpdTime();

      // With empty price text, price keeps the CartItemPrice default instead of throwing.
      if (!TextUtils.isEmpty(dbCartItemPrice.getPrice())) {
        result.price = new BigDecimal(dbCartItemPrice.getPrice());
      }
      result.itemPriceId = dbCartItemPrice.getItemPriceId();
      // The row's cartItemId fills the domain model's clientItemId field; toDbCartItemPrice writes
      // it back the other way.
      result.clientItemId = dbCartItemPrice.getCartItemId();
      result.uid = dbCartItemPrice.getUid();
      result.deviceId = dbCartItemPrice.getDeviceId();

      return result;
    }

    /**
     * Converts domain object into a cache object for CartItemPrice
     */
    private final com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice toDbCartItemPrice(CartItemPrice cartItemPrice, boolean isSync) {
      com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice result = new com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice();
      result.setServerId(cartItemPrice.serverId);
      result.setClientId(cartItemPrice.clientId);
      result.setHostId(cartItemPrice.hostId);
      result.setAddTime(cartItemPrice.addTime);
      result.setUpdTime(cartItemPrice.updTime);
      result.setClientData(cartItemPrice.clientData);
      result.setName(cartItemPrice.name);
      // price must be non-null, because toString is called on it directly.
      result.setPrice(cartItemPrice.price.toString());
      result.setEnabled(cartItemPrice.enabled);
      // clientItemId is written to the cartItemId column, the reverse of toCartItemPrice.
      result.setCartItemId(cartItemPrice.clientItemId);
      result.setItemPriceId(cartItemPrice.itemPriceId);
      result.setUid(cartItemPrice.uid);
      result.setDeviceId(cartItemPrice.deviceId);
      result.setDirty(isSync);
      return result;

    }

    /**
     * Converts from cache objects to domain objects for CartDiscount
     */
    private final CartDiscount toCartDiscount(com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount dbCartDiscount) {
      CartDiscount result = new CartDiscount();
      result.clientId = dbCartDiscount.getClientId();
      result.hostId = dbCartDiscount.getHostId();
      result.serverId = dbCartDiscount.getServerId();
      result.name = dbCartDiscount.getName();
      result.discountType = dbCartDiscount.getDiscountType();
      result.clientData = dbCartDiscount.getClientData();
      result.enabled = dbCartDiscount.isEnabled();
      result.addTime = dbCartDiscount.getAddTime();
      result.updTime = dbCartDiscount.getUpdTime();
      // Unlike item price, the value here is parsed without a guard, so the stored text must be
      // parseable decimal text.
      result.value = new BigDecimal(dbCartDiscount.getValue());
      result.quantity = dbCartDiscount.getQuantity();
      result.discountId = dbCartDiscount.getDiscountId();
      result.uid = dbCartDiscount.getUid();
      result.deviceId = dbCartDiscount.getDeviceId();
      // cartItemId is copied straight across; toDbCartDiscount writes the same field back.
      result.cartItemId = dbCartDiscount.getCartItemId();
      return result;
    }

    /**
     * Converts domain object to cache objects for CartDiscount
     */
    private final com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount toDbCartDiscount(CartDiscount cartDiscount, boolean isSync) {
      com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount result = new com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount();
      result.setServerId(cartDiscount.serverId);
      result.setClientId(cartDiscount.clientId);
      result.setHostId(cartDiscount.hostId);
      result.setAddTime(cartDiscount.addTime);
      result.setUpdTime(cartDiscount.updTime);
      result.setName(cartDiscount.name);
      result.setClientData(cartDiscount.clientData);
      // value must be non-null. Its toString text, exponent form included, is what toCartDiscount
      // parses.
      result.setValue(cartDiscount.value.toString());
      result.setEnabled(cartDiscount.enabled);
      result.setDiscountType(cartDiscount.discountType);
      result.setQuantity(cartDiscount.quantity);
      result.setDiscountId(cartDiscount.discountId);
      result.setUid(cartDiscount.uid);
      result.setDeviceId(cartDiscount.deviceId);
      result.setCartItemId(cartDiscount.cartItemId);
      // isSync becomes the discount row's dirty flag.
      result.setDirty(isSync);
      return result;
    }

    /**
     * Converts from cache objects to domain objects for Order
     */
    public final OrderInfo toOrder(DBHostOrder dbOrder, boolean isLite) {
      // Header fields below are copied for both lite and full reads.
      OrderInfo orderInfo = new OrderInfo();
      orderInfo.hostId = dbOrder.getHostId();
      orderInfo.serverId = dbOrder.getServerId();
      orderInfo.clientId = dbOrder.getClientId();
      orderInfo.addTime = dbOrder.getAddTime();
      orderInfo.updTime = dbOrder.getUpdTime();
      orderInfo.enabled = dbOrder.isEnabled();
      orderInfo.clientData = dbOrder.getClientData();
      orderInfo.clientTime = dbOrder.getClientTime();
      // A lite read stops here, so bundle, money and status keep their OrderInfo defaults.
      if (!isLite) {
        orderInfo.uid = dbOrder.getUid();
        orderInfo.deviceId = dbOrder.getDeviceId();
        orderInfo.cashierName = dbOrder.getCashierName();
        orderInfo.provider = dbOrder.getProvider();
        orderInfo.cartCid = dbOrder.getCartCid();
        // Both money columns must hold parseable decimal text, for example "120.00" and "-0.25";
        // empty or null text throws.
        orderInfo.moneyPayable = new BigDecimal(dbOrder.getMoneyPayable());
        orderInfo.moneyRounding = new BigDecimal(dbOrder.getMoneyRounding());
        orderInfo.status = dbOrder.getStatus();
        // Gson returns null for null JSON input, which leaves bundle null and skips the payment
        // walk below.
        orderInfo.bundle = CartMapper.getGson().fromJson(dbOrder.getData(), OrderBundle.class);
        if (orderInfo.bundle != null && orderInfo.bundle.payments != null) {
          for (OrderPayment payment : orderInfo.bundle.payments) {
            if (payment.methods != null) {
              for (PaymentDetails detail : payment.methods) {
                // For payment types matched by CartUtils.isAirpayBscOrDynamic, the JSON body is
                // decoded as OrderPayment2, and its buyer reference becomes the payment label
                // shown for that detail.
                if (CartUtils.isAirpayBscOrDynamic(detail.type)) {
                  OrderPayment2 paymentMethodBody = CartMapper.getGson().fromJson(detail.body, OrderPayment2.class);
                  if (paymentMethodBody != null) {
                    detail.paymentLabel = paymentMethodBody.getBuyerRef();
                  }
                } else if (detail.type == OrderPaymentType.PAY_POINT.id && !TextUtils.isEmpty(detail.body)) {
                  detail.paymentMethod = CartMapper.getGson().fromJson(detail.body, PointsRedemption.class);
                }
              }
            }
          }
        }
      }

      return orderInfo;
    }

    /**
     * Converts domain objects to cache objects for Order
     */
    public final DBHostOrder toDbOrder(OrderInfo order, boolean isSync) {
      // Only the fields listed here are written. Derived payment fields such as paymentLabel go
      // out only inside the bundle JSON.
      DBHostOrder dbOrder = new DBHostOrder();
      dbOrder.setHostId(order.hostId);
      dbOrder.setServerId(order.serverId);
      dbOrder.setClientId(order.clientId);
      dbOrder.setAddTime(order.addTime);
      dbOrder.setUpdTime(order.updTime);
      dbOrder.setEnabled(order.enabled);
      dbOrder.setClientData(order.clientData);
      dbOrder.setCashierName(order.cashierName);
      dbOrder.setProvider(order.provider);
      // Both money fields must be non-null. toPlainString keeps the scale without exponent form,
      // so 0.50 is stored as "0.50" and toOrder parses it back.
      dbOrder.setMoneyRounding(order.moneyRounding.toPlainString());
      dbOrder.setMoneyPayable(order.moneyPayable.toPlainString());
      dbOrder.setStatus(order.status);
      dbOrder.setUid(order.uid);
      dbOrder.setDeviceId(order.deviceId);
      dbOrder.setClientTime(order.clientTime);
      // The whole bundle is stored as one JSON string in the data column, which toOrder decodes as
      // an OrderBundle.
      dbOrder.setData(CartMapper.getGson().toJson(order.bundle));
      // isSync becomes the order row's dirty flag.
      dbOrder.setDirty(isSync);
      dbOrder.setCartCid(order.cartCid);
      return dbOrder;
    }

    /**
     * Converts domain object to cache objects for Cart member
     */
    public final CartMembership toDbCartMember(CartMember cartMember, boolean isSync) {
      // Writes the membership row that toCart later finds through the cart's member cid link.
      CartMembership dbCartMember = new CartMembership();
      dbCartMember.setClientId(cartMember.clientId);
      dbCartMember.setServerId(cartMember.serverId);
      dbCartMember.setHostId(cartMember.hostId);
      dbCartMember.setAddTime(cartMember.addTime);
      dbCartMember.setUpdTime(cartMember.updTime);
      dbCartMember.setEnabled(cartMember.enabled);
      // Null boxed ids and times are stored as 0L, so a null written here reads back through
      // toCartMember as 0.
      dbCartMember.setUid(cartMember.getUid() == null ? 0L : cartMember.getUid());
      dbCartMember.setMemberId(cartMember.getMemberId() == null ? 0L : cartMember.getMemberId());
      dbCartMember.setDeviceId(cartMember.getDeviceId() == null ? 0L : cartMember.getDeviceId());
      dbCartMember.setClientTime(cartMember.getClientTime() == null ? 0L : cartMember.getClientTime());
      dbCartMember.setCartCid(cartMember.getCartCid());
      // localId is stored in the redeemPoints column; toCartMember reads it back into localId.
      dbCartMember.setRedeemPoints(cartMember.getLocalId() == null ? 0L : cartMember.getLocalId());
      BigDecimal g = cartMember.getAmount();
      String g_str = g == null ? null : g.toPlainString();
      // A null amount is stored as "0". Other amounts use plain notation, so 12.5 is stored as
      // "12.5".
      dbCartMember.setRedeemValue(g_str == null ? BigDecimal.ZERO.toPlainString() : g_str);
      dbCartMember.setDirty(isSync);
      return dbCartMember;
    }

    /**
     * Converts cache objects into domain objects for Cart Extra Fee
     */
    private final CartReceiptLine toCartExtraFee(CartExtraFee dbCartExtraFee) {
      // Maps an extra fee row to the receipt line model that toCart places in receiptLines.
      CartReceiptLine result = new CartReceiptLine();
      result.clientId = dbCartExtraFee.getClientId();
      result.hostId = dbCartExtraFee.getHostId();
      result.serverId = dbCartExtraFee.getServerId();
      result.enabled = dbCartExtraFee.isEnabled();
      result.updTime = dbCartExtraFee.getUpdTime();
      result.addTime = dbCartExtraFee.getAddTime();
      result.clientData = dbCartExtraFee.getClientData();
      result.uid = dbCartExtraFee.getUid();
      result.deviceId = dbCartExtraFee.getDeviceId();
      result.section = dbCartExtraFee.getSection();
      result.sequence = dbCartExtraFee.getSequence();
      result.text = dbCartExtraFee.getText();
      result.textEn = dbCartExtraFee.getTextEn();
      // percent and value are parsed without a guard, so both columns must hold parseable decimal
      // text, such as "10" and "15.00".
      result.percent = new BigDecimal(dbCartExtraFee.getPercent());
      result.type = dbCartExtraFee.getType();
      result.extraFeeId = dbCartExtraFee.getExtraFeeId();
      result.cartCid = dbCartExtraFee.getCartCid();
      result.value = new BigDecimal(dbCartExtraFee.getValue());

      return result;
    }

    /**
     * Converts domain objects into cache objects for Cart Extra Fee
     */
    private final CartExtraFee toDbCartExtraFee(CartReceiptLine cartExtraFee, boolean isSync) {
      // Builds the extra fee row; the caller persists it.
      CartExtraFee result = new CartExtraFee();
      result.setClientId(cartExtraFee.clientId);
      result.setHostId(cartExtraFee.hostId);
      result.setServerId(cartExtraFee.serverId);
      result.setEnabled(cartExtraFee.enabled);
      result.setUpdTime(cartExtraFee.updTime);
      result.setAddTime(cartExtraFee.addTime);
      result.setClientData(cartExtraFee.clientData);
      result.setUid(cartExtraFee.uid);
      result.setDeviceId(cartExtraFee.deviceId);
      result.setSection(cartExtraFee.section);
      result.setSequence(cartExtraFee.sequence);
      result.setText(cartExtraFee.text);
      result.setTextEn(cartExtraFee.textEn);
      // percent and value must be non-null. Their toString text, exponent form included, parses
      // back in toCartExtraFee.
      result.setPercent(cartExtraFee.percent.toString());
      result.setType(cartExtraFee.type);
      result.setExtraFeeId(cartExtraFee.extraFeeId);
      result.setCartCid(cartExtraFee.cartCid);
      result.setValue(cartExtraFee.value.toString());
      // isSync becomes the extra fee row's dirty flag.
      result.setDirty(isSync);
      return result;
    }

  }
}
