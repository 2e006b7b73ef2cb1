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
import com.ixtefen.android.ocha.domain.interactor.order.model.PaymentMethodBody;
import com.ixtefen.android.ocha.domain.interactor.order.model.PaymentDetails;
import com.ixtefen.android.ocha.domain.interactor.order.model.PointsRedemption;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord;
import com.ixtefen.android.ocha.domain.util.CartUtils;
import com.ixtefen.android.ocha.framework.db.model.DbEntityBase;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;
import com.ixtefen.android.ocha.framework.db.model.slave.DbOrder;
import com.ixtefen.android.ocha.framework.db.model.slave.CartMembership;
import com.ixtefen.android.ocha.framework.db.model.slave.CartExtraFee;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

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
    return convertDbCartToCartSync(dbCart, shouldSync);
  };

  /**
   * Converts DBHostCart to Cart shallow data (ids and timestamps only)
   */
  private static final FlaggedConverter<DBHostCart, Cart> dbCartToCartShallowConverter = (dbCart, shouldSync) -> {
    return convertDbCartToCartShallow(dbCart, shouldSync);
  };


  /**
   * Converts CartDiscount to its database entity
   */
  private static final FlaggedConverter<CartDiscount, DbEntityBase<?>> cartDiscountToDbConverter = (cartDiscount, shouldSync) -> {
    return convertCartDiscountToDb(cartDiscount, shouldSync);
  };

  /**
   * Converts the database CartDiscount entity to CartDiscount
   */
  private static final FlaggedConverter<com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount, CartDiscount> dbCartDiscountToDomainConverter = (dbCartDiscount, shouldSync) -> {
    return convertDbCartDiscountToDomain(dbCartDiscount, shouldSync);
  };

  /**
   * Converts CartItem to its database entity
   */
  private static final FlaggedConverter<CartItem, DbEntityBase<?>> cartItemToDbConverter = (cartItem, shouldSync) -> {
    return convertCartItemToDb(cartItem, shouldSync);
  };

  /**
   * Converts the database CartItem entity to CartItem
   */
  private static final FlaggedConverter<com.ixtefen.android.ocha.framework.db.model.slave.CartItem, CartItem> dbCartItemToDomainConverter = (dbCartItem, shouldSync) -> {
    return convertDbCartItemToDomain(dbCartItem, shouldSync);
  };

  /**
   * Converts CartItemPrice to its database entity
   */
  private static final FlaggedConverter<CartItemPrice, DbEntityBase<?>> cartItemPriceToDbConverter = (cartItemPrice, shouldSync) -> {
    return convertCartItemPriceToDb(cartItemPrice, shouldSync);
  };

  /**
   * Converts the database CartItemPrice entity to CartItemPrice
   */
  private static final FlaggedConverter<com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice, CartItemPrice> dbCartItemPriceToDomainConverter = (dbCartItemPrice, shouldSync) -> {
    return convertDbCartItemPriceToDomain(dbCartItemPrice, shouldSync);
  };

  /**
   * Converts DbOrder to OrderInfo
   */
  private static FlaggedConverter<DbOrder, OrderInfo> dbOrderToOrderConverter = (dbOrder, shouldSync) -> {
    return convertDbOrderToOrder(dbOrder, shouldSync);
  };

  /**
   * Converts DbOrder to OrderInfo Lite (header fields only, no details or payment bundle)
   */
  private static FlaggedConverter<DbOrder, OrderInfo> dbOrderToOrderLiteConverter = (dbOrder, shouldSync) -> {
    return convertDbOrderToOrderLite(dbOrder, shouldSync);
  };

  /**
   * Converts OrderInfo to DbOrder
   */
  private static FlaggedConverter<OrderInfo, DbEntityBase<?>> orderToDbConverter = (order, shouldSync) -> {
    return convertOrderToDb(order, shouldSync);
  };

  /**
   * Converts CartMembership to CartMember
   */
  private static FlaggedConverter<CartMembership, CartMember> dbCartMemberToDomainConverter = (dbCartMember, shouldSync) -> {
    return convertDbCartMemberToDomain(dbCartMember, shouldSync);
  };

  /**
   * Converts CartMember to CartMembership
   */
  private static FlaggedConverter<CartMember, DbEntityBase<?>> cartMemberToDbConverter = (cartMember, shouldSync) -> {
    return convertCartMemberToDb(cartMember, shouldSync);
  };

  /**
   * Converts CartExtraFee to CartReceiptLine
   */
  private static FlaggedConverter<CartExtraFee, CartReceiptLine> dbCartExtraFeeToDomainConverter = (dbCartExtraFee, shouldSync) -> {
    return convertDbCartExtraFeeToDomain(dbCartExtraFee, shouldSync);
  };

  /**
   * Converts CartReceiptLine to CartExtraFee
   */
  private static FlaggedConverter<CartReceiptLine, DbEntityBase<?>> cartExtraFeeToDbConverter = (cartExtraFee, shouldSync) -> {
    return convertCartExtraFeeToDb(cartExtraFee, shouldSync);
  };

  /**
   * Shared Gson instance for (de)serialization
   */
  private static final Gson sGson = new Gson();


    public static final FlaggedConverter getCartToDbConverter() {
        return cartToDbConverter;
    }

    public static final FlaggedConverter getDbCartToCartConverter() {
        return dbCartToCartConverter;
    }

    public static final FlaggedConverter getDbCartToCartSyncConverter() {
        return dbCartToCartSyncConverter;
    }

    public static final FlaggedConverter getDbCartToCartShallowConverter() {
        return dbCartToCartShallowConverter;
    }

    public static final FlaggedConverter getCartDiscountToDbConverter() {
        return cartDiscountToDbConverter;
    }

    public static final FlaggedConverter getDbCartDiscountToDomainConverter() {
        return dbCartDiscountToDomainConverter;
    }

    public static final FlaggedConverter getCartItemToDbConverter() {
        return cartItemToDbConverter;
    }

    public static final FlaggedConverter getDbCartItemToDomainConverter() {
        return dbCartItemToDomainConverter;
    }

    public static final FlaggedConverter getCartItemPriceToDbConverter() {
        return cartItemPriceToDbConverter;
    }

    public static final FlaggedConverter getDbOrderToOrderConverter() {
        return dbOrderToOrderConverter;
    }

    public static final FlaggedConverter getDbOrderToOrderLiteConverter() {
        return dbOrderToOrderLiteConverter;
    }

    public static final FlaggedConverter getOrderToDbConverter() {
        return orderToDbConverter;
    }

    public static final FlaggedConverter getCartMemberToDbConverter() {
        return cartMemberToDbConverter;
    }

    public static final FlaggedConverter getDbCartExtraFeeToDomainConverter() {
        return dbCartExtraFeeToDomainConverter;
    }

    public static final FlaggedConverter getCartExtraFeeToDbConverter() {
        return cartExtraFeeToDbConverter;
    }

    public static final Gson getGson() {
        return sGson;
    }

  private static final DbEntityBase convertCartToDb(Cart cart, boolean shouldSync) {
    return companion.toDbCart(cart, shouldSync);
  }

  private static final Cart convertDbCartToCart(DBHostCart dbCart, boolean shouldSync) {
    // The shouldSync argument is ignored. This path always reads with isSync false and builds the
    // full, non-shallow Cart.
    return companion.toCart(dbCart, false /* isSync */, false /* isShallow*/);
  }

  /**
   * toCart runs between the two calls to dbCart.s(), and the Cart is returned only after the
   * second call, so keep that order when changing this method. The shouldSync argument is ignored
   * and isSync is always true here.
   */
  private static final Cart convertDbCartToCartSync(DBHostCart dbCart, boolean shouldSync) {
    dbCart.s();
    Cart cart = companion.toCart(dbCart, true /* isSync */, false /* isShallow*/);
    dbCart.s();
    return cart;
  }

  /**
   * Shallow conversion fills only ids, enabled flag and timestamps. Every other Cart field is left
   * at its default.
   */
  private static final Cart convertDbCartToCartShallow(DBHostCart dbCart, boolean shouldSync) {
    return companion.toCart(dbCart, false /* isSync */, true /* isShallow*/);
  }

  private static final DbEntityBase convertCartDiscountToDb(CartDiscount cartDiscount, boolean shouldSync) {
    return companion.toDbCartDiscount(cartDiscount, shouldSync);
  }

  private static final CartDiscount convertDbCartDiscountToDomain(com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount dbCartDiscount, boolean shouldSync) {
    return companion.toCartDiscount(dbCartDiscount);
  }

  private static final DbEntityBase convertCartItemToDb(CartItem cartItem, boolean shouldSync) {
    return companion.toDbCartItem(cartItem, shouldSync);
  }

  private static final CartItem convertDbCartItemToDomain(com.ixtefen.android.ocha.framework.db.model.slave.CartItem dbCartItem, boolean shouldSync) {
    return companion.toCartItem(dbCartItem);
  }

  private static final DbEntityBase convertCartItemPriceToDb(CartItemPrice cartItemPrice, boolean shouldSync) {
    return companion.toDbCartItemPrice(cartItemPrice, shouldSync);
  }

  private static final CartItemPrice convertDbCartItemPriceToDomain(com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice dbCartItemPrice, boolean shouldSync) {
    return companion.toCartItemPrice(dbCartItemPrice);
  }

  /**
   * The shouldSync flag does not reach toOrder. isLite false means the payment bundle and the
   * money fields are read as well.
   */
  private static final OrderInfo convertDbOrderToOrder(DbOrder dbOrder, boolean shouldSync) {
    return companion.toOrder(dbOrder, false);
  }

  /**
   * isLite true stops after the header fields, so the bundle JSON is never parsed and no payment
   * labels are filled in.
   */
  private static final OrderInfo convertDbOrderToOrderLite(DbOrder t, boolean shouldSync) {
    return companion.toOrder(t, true);
  }

  private static final DbEntityBase convertOrderToDb(OrderInfo t, boolean shouldSync) {
    return companion.toDbOrder(t, shouldSync);
  }

  private static final CartMember convertDbCartMemberToDomain(CartMembership t, boolean shouldSync) {
    return companion.toCartMember(t);
  }

  private static final DbEntityBase convertCartMemberToDb(CartMember cartMember, boolean shouldSync) {
    return companion.toDbCartMember(cartMember, shouldSync);
  }

  private static final CartReceiptLine convertDbCartExtraFeeToDomain(CartExtraFee dbCartExtraFee, boolean shouldSync) {
    return companion.toCartExtraFee(dbCartExtraFee);
  }

  private static final DbEntityBase convertCartExtraFeeToDb(CartReceiptLine cartExtraFee, boolean shouldSync) {
    return companion.toDbCartExtraFee(cartExtraFee, shouldSync);
  }

  public static final class Companion {

    private Companion() {
    }

    /**
     * Helper function to grab prebuilt converter for Cart to DBHostCart
     */
    public final FlaggedConverter<Cart, DbEntityBase<?>> getCartToDbConverter() {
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
     * Helper function to grab prebuilt converter for DbOrder to OrderInfo
     */
    public final FlaggedConverter<DbOrder, OrderInfo> getDbOrderToOrderConverter() {
      return CartMapper.getDbOrderToOrderConverter();
    }

    /**
     * Helper function to grab prebuilt converter for DbOrder to OrderInfo - lite
     */
    public final FlaggedConverter<DbOrder, OrderInfo> getDbOrderToOrderLiteConverter() {
      return CartMapper.getDbOrderToOrderLiteConverter();
    }

    /**
     * Helper function to grab prebuilt converter for OrderInfo to DbOrder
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
      DBHostCart result = new DBHostCart();
      result.a(cart.clientId);
      result.a(cart.hostId);
      result.b(cart.serverId);
      result.d(cart.addTime);
      result.c(cart.updTime);
      result.c(cart.enabled);
      result.c(cart.name);
      result.b(cart.getQueueNumber());
      result.e(cart.clientTime);
      result.c(cart.tableNumber);
      result.a(cart.customerCount);
      result.d(cart.dineType);
      result.h(cart.provider);
      result.d(cart.note);
      result.f(cart.uid);
      result.g(cart.deviceId);
      result.g(cart.appType);
      // This is read back with new BigDecimal at the toCart step. That constructor accepts both
      // plain and exponent forms, such as "1E+3", so both forms round-trip, but the stored text
      // may differ from toPlainString output. totalPrice must not be null.
      result.e(cart.totalPrice.toString());
      result.e(cart.getRoundIndex());

      // extraData is written only when present. On read, an empty column leaves extraData null.
      if (cart.extraData != null) {
        result.k(CartMapper.getGson().toJson(cart.extraData));
      }

      // Empty or null discount lists are not written at all. On read, the empty-text check leaves
      // the matching list null, so an empty list comes back as null.
      if (cart.percentDiscountUsageList != null && !cart.percentDiscountUsageList.isEmpty()) {
        result.f(CartMapper.getGson().toJson(cart.percentDiscountUsageList));
      }
      if (cart.priceDiscountUsageList != null && !cart.priceDiscountUsageList.isEmpty()) {
        result.g(CartMapper.getGson().toJson(cart.priceDiscountUsageList));
      }
      // Empty action and order-item lists are stored as "" rather than being skipped. toCart
      // treats "" like a missing value, so these also come back null, not as empty lists.
      if (cart.cartActions != null && !cart.cartActions.isEmpty()) {
        result.h(CartMapper.getGson().toJson(cart.cartActions));
      } else {
        result.h("");
      }
      if (cart.orderItems != null && !cart.orderItems.isEmpty()) {
        result.i(CartMapper.getGson().toJson(cart.orderItems));
      } else {
        result.i("");
      }
      result.f(cart.printingCount);

      // Only the member's clientId is stored on the cart row. The member's own data must be saved
      // through toDbCartMember, and toCart loads it back through dbCart.E().
      if (cart.membership != null) {
        result.j(cart.membership.clientId);
      }
      // The sync flag is the last thing set. Every other field is copied first.
      result.d(isSync);

      return result;
    }

    /**
     * Converts cache objects to Cart domain objects
     */
    public final Cart toCart(DBHostCart dbCart, boolean isSync, boolean isShallow) {
      Cart result = new Cart();
      result.serverId = dbCart.d();
      result.clientId = dbCart.a();
      result.hostId = dbCart.c();
      result.enabled = dbCart.f();
      result.updTime = dbCart.g();
      result.addTime = dbCart.h();
      result.clientTime = dbCart.q();
      // Everything below is skipped for shallow reads, including child rows and all JSON columns.
      // A shallow Cart has no items, discounts or receipt lines.
      if (!isShallow) {
        result.name = dbCart.k();
        result.setQueueNumber(dbCart.m());
        result.tableNumber = dbCart.n();
        result.customerCount = dbCart.j();
        result.dineType = dbCart.p();
        result.provider = dbCart.H();
        result.note = dbCart.l();
        result.uid = dbCart.r();
        result.deviceId = dbCart.t();
        result.appType = dbCart.C();
        result.setRoundIndex(dbCart.u());
        // dbCart.o() must hold parseable decimal text. Empty or null text makes this constructor
        // throw rather than yield zero.
        result.totalPrice = new BigDecimal(dbCart.o());

        if (!TextUtils.isEmpty(dbCart.w())) {
          result.priceDiscountUsageList = CartMapper.getGson().fromJson(dbCart.w(), MapperUtils.discountUsageListType);
        }
        if (!TextUtils.isEmpty(dbCart.v())) {
          result.percentDiscountUsageList = CartMapper.getGson().fromJson(dbCart.v(), MapperUtils.discountUsageListType);
        }

        // Items and receipt lines are fetched with the isSync flag. Discounts are fetched through
        // dbCart.b() with no flag.
        List<CartItem> cartItemList = MapperUtils.toList((Iterable) dbCart.a(isSync), false, CartMapper.companion.getDbCartItemToDomainConverter());
        if (cartItemList != null && !cartItemList.isEmpty()) {
          // Sorting uses CartItem's natural ordering and is skipped for null or empty lists. The
          // sorted list is what gets stored on the Cart.
          Collections.sort(cartItemList);
        }
        result.cartItems = cartItemList;
        result.cartDiscounts = MapperUtils.toList((Iterable) dbCart.b(), false, CartMapper.companion.getDbCartDiscountToDomainConverter());
        result.receiptLines = MapperUtils.toList((Iterable) dbCart.b(isSync), false, CartMapper.companion.getDbCartExtraFeeToDomainConverter());
        if (!TextUtils.isEmpty(dbCart.x())) {
          result.cartActions = CartMapper.getGson().fromJson(dbCart.x(), MapperUtils.cartActionListType);
        }
        if (!TextUtils.isEmpty(dbCart.y())) {
          result.orderItems = CartMapper.getGson().fromJson(dbCart.y(), MapperUtils.orderItemListType);
          // Every order item's localId is overwritten with the cart's clientId. Whatever localId
          // was in the stored JSON is discarded.
          for (TableRecord orderitem : result.orderItems) {
            orderitem.localId = result.clientId;
          }
        }
        result.printingCount = dbCart.B();
        // The member is looked up only when the stored member id is non-empty. A missing member
        // row still gives a null membership rather than an error.
        if (!TextUtils.isEmpty(dbCart.D())) {
          CartMembership dbCartMember = dbCart.E();
          result.membership = dbCartMember == null ? null : CartMapper.companion.toCartMember(dbCartMember);
        }
        if (!TextUtils.isEmpty(dbCart.G())) {
          result.extraData = CartMapper.getGson().fromJson(dbCart.G(), Cart.CartExtraData.class);
        }
      }

      return result;
    }

    /**
     * Converts Cart member cache objects to Cart member domain objects
     */
    private final CartMember toCartMember(CartMembership dbCartMember) {
      CartMember cartMember = new CartMember(dbCartMember.j(), dbCartMember.k(), dbCartMember.i(), dbCartMember.l(), dbCartMember.m());
      cartMember.serverId = dbCartMember.c();
      cartMember.clientId = dbCartMember.a();
      cartMember.hostId = dbCartMember.b();
      cartMember.enabled = dbCartMember.e();
      cartMember.updTime = dbCartMember.f();
      cartMember.addTime = dbCartMember.g();
      // dbCartMember.n() is boxed into a Long here. The matching write side stores 0 for a null
      // value, so a null written earlier reads back as 0.
      cartMember.a(Long.valueOf(dbCartMember.n()));
      String e = dbCartMember.o();
      BigDecimal bigDecimal = null;
      // A null stored string becomes BigDecimal.ZERO, never null, matching toDbCartMember, which
      // writes "0" for a null value.
      if (e != null) {
        bigDecimal = new BigDecimal(e);
      }
      cartMember.a(bigDecimal == null ? BigDecimal.ZERO : bigDecimal);

      return cartMember;
    }

    /**
     * Converts cache objects to domain objects for Cart Item
     */
    private final CartItem toCartItem(com.ixtefen.android.ocha.framework.db.model.slave.CartItem dbCartItem) {
      CartItem result = new CartItem();
      result.serverId = dbCartItem.d();
      result.clientId = dbCartItem.a();
      result.hostId = dbCartItem.c();
      result.enabled = dbCartItem.f();
      result.updTime = dbCartItem.g();
      result.addTime = dbCartItem.h();
      result.note = dbCartItem.o();
      result.itemId = dbCartItem.j();
      result.itemName = dbCartItem.k();
      result.categoryId = dbCartItem.l();
      result.categoryName = dbCartItem.m();
      result.priceName = dbCartItem.n();
      result.quantity = dbCartItem.p();
      result.sequence = dbCartItem.q();
      result.remark = dbCartItem.b();
      result.cartItemType = dbCartItem.A();
      result.unitCid = dbCartItem.B();
      result.unitName = dbCartItem.C();

      // Items that are not weighted always count with a weight of one
      if (!result.isWeighted()) {
        result.weight = BigDecimal.ONE;
      } else {
        // For weighted items, dbCartItem.z() must be parseable decimal text, for example "1.250",
        // which gives weight 1.250. Empty text throws.
        result.weight = new BigDecimal(dbCartItem.z());
      }
      // multiplier always equals weight after reading. Both fields share the same BigDecimal
      // instance, which is immutable.
      result.multiplier = result.weight;

      // Price is converted only when the nested price row is present. Otherwise cartItemPrice
      // keeps its default value.
      if (dbCartItem.y() != null) {
        result.cartItemPrice = CartMapper.companion.toCartItemPrice(dbCartItem.y());
      }
      result.linkedItem = MapperUtils.toLinkedItem(dbCartItem.x());

      // Absent or empty JSON leaves discount usages and modifier options at their defaults rather
      // than setting empty lists.
      if (!TextUtils.isEmpty(dbCartItem.r())) {
        result.percentageDiscountUsages = CartMapper.getGson().fromJson(dbCartItem.r(), MapperUtils.discountUsageListType);
      }
      if (!TextUtils.isEmpty(dbCartItem.u())) {
        result.modifierOptionList = CartMapper.getGson().fromJson(dbCartItem.u(), MapperUtils.modifierOptionListType);
      }
      result.uid = dbCartItem.v();
      result.deviceId = dbCartItem.w();

      return result;
    }

    /**
     * Converts domain object into cache object for Cart Item
     */
    private final com.ixtefen.android.ocha.framework.db.model.slave.CartItem toDbCartItem(CartItem cartItem, boolean isSync) {
      com.ixtefen.android.ocha.framework.db.model.slave.CartItem result = new com.ixtefen.android.ocha.framework.db.model.slave.CartItem();
      result.a(cartItem.clientId);
      result.b(cartItem.serverId);
      result.a(cartItem.hostId);
      result.d(cartItem.addTime);
      result.c(cartItem.updTime);
      result.a(cartItem.enabled);
      result.h(cartItem.note);
      result.c(cartItem.itemId);
      result.d(cartItem.itemName);
      result.e(cartItem.categoryId);
      result.f(cartItem.categoryName);
      result.g(cartItem.priceName);
      result.a(cartItem.quantity);
      result.b(cartItem.sequence);
      result.b(cartItem.remark);
      result.c(cartItem.cartItemType);
      // Weight is stored with toPlainString, so 1.5 is stored as "1.5" and never in exponent form.
      // weight must not be null.
      result.l(cartItem.weight.toPlainString());
      result.m(cartItem.unitCid);
      result.n(cartItem.unitName);

      // The nested price is converted with the same isSync flag as its parent item.
      if (cartItem.cartItemPrice != null) {
        result.a(CartMapper.companion.toDbCartItemPrice(cartItem.cartItemPrice, isSync));
      }
      // As with the cart, empty discount and modifier lists are not written and read back as
      // absent.
      if (cartItem.percentageDiscountUsages != null && !cartItem.percentageDiscountUsages.isEmpty()) {
        result.i(CartMapper.getGson().toJson(cartItem.percentageDiscountUsages));
      }

      if (cartItem.modifierOptionList != null && !cartItem.modifierOptionList.isEmpty()) {
        result.k(CartMapper.getGson().toJson(cartItem.modifierOptionList));
      }
      result.e(cartItem.uid);
      result.f(cartItem.deviceId);
      result.b(isSync);

      return result;
    }

    /**
     * Converts cache object into domain object for CartItemPrice
     */
    public final CartItemPrice toCartItemPrice(com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice dbCartItemPrice) {
      CartItemPrice result = new CartItemPrice();
      result.clientId = dbCartItemPrice.a();
      result.serverId = dbCartItemPrice.c();
      result.hostId = dbCartItemPrice.b();
      result.name = dbCartItemPrice.f();
      result.clientData = dbCartItemPrice.h();
      result.enabled = dbCartItemPrice.i();
      result.addTime = dbCartItemPrice.k();
      result.updTime = dbCartItemPrice.j();

      // An empty or null price string leaves price at its default instead of throwing.
      if (!TextUtils.isEmpty(dbCartItemPrice.g())) {
        result.price = new BigDecimal(dbCartItemPrice.g());
      }
      result.itemPriceId = dbCartItemPrice.e();
      result.clientItemId = dbCartItemPrice.d();
      result.uid = dbCartItemPrice.l();
      result.deviceId = dbCartItemPrice.m();

      return result;
    }

    /**
     * Converts domain object into a cache object for CartItemPrice
     */
    private final com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice toDbCartItemPrice(CartItemPrice cartItemPrice, boolean isSync) {
      com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice result = new com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice();
      result.b(cartItemPrice.serverId);
      result.a(cartItemPrice.clientId);
      result.a(cartItemPrice.hostId);
      result.d(cartItemPrice.addTime);
      result.c(cartItemPrice.updTime);
      result.f(cartItemPrice.clientData);
      result.d(cartItemPrice.name);
      // price must not be null here, or toString throws. The read side tolerates an empty string,
      // but this side never writes one.
      result.e(cartItemPrice.price.toString());
      result.a(cartItemPrice.enabled);
      result.b(cartItemPrice.clientItemId);
      result.c(cartItemPrice.itemPriceId);
      result.e(cartItemPrice.uid);
      result.f(cartItemPrice.deviceId);
      result.b(isSync);
      return result;

    }

    /**
     * Converts from cache objects to domain objects for CartDiscount
     */
    private final CartDiscount toCartDiscount(com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount dbCartDiscount) {
      CartDiscount result = new CartDiscount();
      result.clientId = dbCartDiscount.a();
      result.hostId = dbCartDiscount.b();
      result.serverId = dbCartDiscount.c();
      result.name = dbCartDiscount.k();
      result.discountType = dbCartDiscount.m();
      result.clientData = dbCartDiscount.e();
      result.enabled = dbCartDiscount.f();
      result.addTime = dbCartDiscount.h();
      result.updTime = dbCartDiscount.g();
      // value must be stored parseable text. The write side always stores value.toString(), so
      // value must not be null there either.
      result.value = new BigDecimal(dbCartDiscount.l());
      result.quantity = dbCartDiscount.n();
      result.discountId = dbCartDiscount.j();
      result.uid = dbCartDiscount.o();
      result.deviceId = dbCartDiscount.p();
      result.cartItemId = dbCartDiscount.d();
      return result;
    }

    /**
     * Converts domain object to cache objects for CartDiscount
     */
    private final com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount toDbCartDiscount(CartDiscount cartDiscount, boolean isSync) {
      com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount result = new com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount();
      result.b(cartDiscount.serverId);
      result.a(cartDiscount.clientId);
      result.a(cartDiscount.hostId);
      result.d(cartDiscount.addTime);
      result.c(cartDiscount.updTime);
      result.d(cartDiscount.name);
      // value.toString() may use exponent form. new BigDecimal in toCartDiscount parses that back
      // to an equal value.
      result.e(cartDiscount.value.toString());
      result.a(cartDiscount.enabled);
      result.a(cartDiscount.discountType);
      result.b(cartDiscount.quantity);
      result.c(cartDiscount.discountId);
      result.e(cartDiscount.uid);
      result.f(cartDiscount.deviceId);
      result.b(cartDiscount.cartItemId);
      result.b(isSync);
      return result;
    }

    /**
     * Converts from cache objects to domain objects for Order
     */
    public final OrderInfo toOrder(DbOrder dbOrder, boolean isLite) {
      OrderInfo orderInfo = new OrderInfo();
      orderInfo.hostId = dbOrder.b();
      orderInfo.serverId = dbOrder.c();
      orderInfo.clientId = dbOrder.a();
      orderInfo.addTime = dbOrder.g();
      orderInfo.updTime = dbOrder.f();
      orderInfo.enabled = dbOrder.e();
      orderInfo.clientData = dbOrder.d();
      orderInfo.clientTime = dbOrder.o();
      if (!isLite) {
        orderInfo.uid = dbOrder.j();
        orderInfo.deviceId = dbOrder.k();
        orderInfo.cashierName = dbOrder.l();
        orderInfo.provider = dbOrder.u();
        orderInfo.cartCid = dbOrder.p();
        // Both money columns must hold parseable text. toDbOrder writes them with toPlainString,
        // for example "12.50".
        orderInfo.moneyPayable = new BigDecimal(dbOrder.n());
        orderInfo.moneyRounding = new BigDecimal(dbOrder.m());
        orderInfo.status = dbOrder.i();
        // If the bundle column is null, Gson returns null and the payment loop below is skipped.
        orderInfo.bundle = CartMapper.getGson().fromJson(dbOrder.q(), OrderBundle.class);
        if (orderInfo.bundle != null && orderInfo.bundle.payments != null) {
          for (OrderPayment payment : orderInfo.bundle.payments) {
            if (payment.methods != null) {
              for (PaymentDetails detail : payment.methods) {
                // AirPay-type methods carry JSON in body. The buyer reference from it becomes the
                // display label, and a body that parses to null leaves the label unset.
                if (CartUtils.isAirpayBscOrDynamic(detail.type)) {
                  PaymentMethodBody paymentMethodBody = CartMapper.getGson().fromJson(detail.body, PaymentMethodBody.class);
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
    public final DbOrder toDbOrder(OrderInfo order, boolean isSync) {
      DbOrder dbOrder = new DbOrder();
      dbOrder.a(order.hostId);
      dbOrder.b(order.serverId);
      dbOrder.a(order.clientId);
      dbOrder.d(order.addTime);
      dbOrder.c(order.updTime);
      dbOrder.a(order.enabled);
      dbOrder.b(order.clientData);
      dbOrder.c(order.cashierName);
      dbOrder.c(order.provider);
      // moneyRounding and moneyPayable must not be null. toPlainString keeps the text readable by
      // toOrder, for example "0.25".
      dbOrder.d(order.moneyRounding.toPlainString());
      dbOrder.e(order.moneyPayable.toPlainString());
      dbOrder.a(order.status);
      dbOrder.e(order.uid);
      dbOrder.f(order.deviceId);
      dbOrder.g(order.clientTime);
      // The whole bundle is stored as one JSON string. Parsed-only fields such as paymentLabel are
      // rebuilt by toOrder on every full read.
      dbOrder.g(CartMapper.getGson().toJson(order.bundle));
      dbOrder.b(isSync);
      dbOrder.f(order.cartCid);
      return dbOrder;
    }

    /**
     * Converts domain object to cache objects for Cart member
     */
    public final CartMembership toDbCartMember(CartMember cartMember, boolean isSync) {
      CartMembership dbCartMember = new CartMembership();
      dbCartMember.a(cartMember.clientId);
      dbCartMember.b(cartMember.serverId);
      dbCartMember.a(cartMember.hostId);
      dbCartMember.d(cartMember.addTime);
      dbCartMember.c(cartMember.updTime);
      dbCartMember.a(cartMember.enabled);
      // Null numeric member fields are stored as 0. After a round trip, null and 0 can no longer
      // be told apart.
      dbCartMember.f(cartMember.a() == null ? 0L : cartMember.a());
      dbCartMember.g(cartMember.b() == null ? 0L : cartMember.b());
      dbCartMember.h(cartMember.e() == null ? 0L : cartMember.e());
      dbCartMember.e(cartMember.c() == null ? 0L : cartMember.c());
      dbCartMember.c(cartMember.d());
      dbCartMember.i(cartMember.f() == null ? 0L : cartMember.f());
      BigDecimal g = cartMember.g();
      String g_str = g == null ? null : g.toPlainString();
      // A null value is stored as "0", so toCartMember always gets parseable text from rows
      // written here.
      dbCartMember.d(g_str == null ? BigDecimal.ZERO.toPlainString() : g_str);
      dbCartMember.b(isSync);
      return dbCartMember;
    }

    /**
     * Converts cache objects into domain objects for Cart Extra Fee
     */
    private final CartReceiptLine toCartExtraFee(CartExtraFee dbCartExtraFee) {
      CartReceiptLine result = new CartReceiptLine();
      result.clientId = dbCartExtraFee.a();
      result.hostId = dbCartExtraFee.b();
      result.serverId = dbCartExtraFee.c();
      result.enabled = dbCartExtraFee.r();
      result.updTime = dbCartExtraFee.n();
      result.addTime = dbCartExtraFee.o();
      result.clientData = dbCartExtraFee.q();
      result.uid = dbCartExtraFee.d();
      result.deviceId = dbCartExtraFee.e();
      result.section = dbCartExtraFee.f();
      result.sequence = dbCartExtraFee.g();
      result.text = dbCartExtraFee.h();
      result.textEn = dbCartExtraFee.i();
      // percent and value must be stored decimal text. toDbCartExtraFee writes both with toString,
      // which new BigDecimal parses back.
      result.percent = new BigDecimal(dbCartExtraFee.j());
      result.type = dbCartExtraFee.k();
      result.extraFeeId = dbCartExtraFee.l();
      result.cartCid = dbCartExtraFee.p();
      result.value = new BigDecimal(dbCartExtraFee.m());

      return result;
    }

    /**
     * Converts domain objects into cache objects for Cart Extra Fee
     */
    private final CartExtraFee toDbCartExtraFee(CartReceiptLine cartExtraFee, boolean isSync) {
      CartExtraFee result = new CartExtraFee();
      result.a(cartExtraFee.clientId);
      result.a(cartExtraFee.hostId);
      result.b(cartExtraFee.serverId);
      result.a(cartExtraFee.enabled);
      result.e(cartExtraFee.updTime);
      result.f(cartExtraFee.addTime);
      result.h(cartExtraFee.clientData);
      result.c(cartExtraFee.uid);
      result.d(cartExtraFee.deviceId);
      result.a(cartExtraFee.section);
      result.b(cartExtraFee.sequence);
      result.b(cartExtraFee.text);
      result.c(cartExtraFee.textEn);
      // percent and value must not be null when writing, or toString throws.
      result.d(cartExtraFee.percent.toString());
      result.c(cartExtraFee.type);
      result.e(cartExtraFee.extraFeeId);
      result.g(cartExtraFee.cartCid);
      result.f(cartExtraFee.value.toString());
      // The sync flag is applied last, after all fee fields are copied.
      result.b(isSync);
      return result;
    }

  }
}
