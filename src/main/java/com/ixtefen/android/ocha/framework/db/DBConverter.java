package com.ixtefen.android.ocha.framework.db;

import com.google.gson.Gson;
import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartReceiptLine;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.config.model.SyncRecord;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderPackData;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderSummary;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.DiscountCategoryLink;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockLog;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMember;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleObjectData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MembershipAccount;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ItemModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.notification.model.NotificationCursor;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.printing.model.DevicePrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.SettingPrinter;
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.District;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.LocalizedText;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Region;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.SortableLocalizedText;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.interactor.sync.model.Note;
import com.ixtefen.android.ocha.domain.interactor.sync.model.PaymentType;
import com.ixtefen.android.ocha.domain.interactor.sync.model.Receipt;
import com.ixtefen.android.ocha.domain.interactor.sync.model.Reservation;
import com.ixtefen.android.ocha.domain.interactor.sync.model.Sale;
import com.ixtefen.android.ocha.domain.interactor.sync.model.Shift;
import com.ixtefen.android.ocha.domain.interactor.sync.model.Voucher;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableArea;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableLayout;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.framework.db.model.CashDrawerFlow;
import com.ixtefen.android.ocha.framework.db.model.CashDrawerSession;
import com.ixtefen.android.ocha.framework.db.model.DBCart;
import com.ixtefen.android.ocha.framework.db.model.DBCartDiscount;
import com.ixtefen.android.ocha.framework.db.model.DBCartExtraFee;
import com.ixtefen.android.ocha.framework.db.model.DBCartItem;
import com.ixtefen.android.ocha.framework.db.model.DBCartItemPrice;
import com.ixtefen.android.ocha.framework.db.model.DBCartMemberData;
import com.ixtefen.android.ocha.framework.db.model.DBCategory;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryCart;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryOrder;
import com.ixtefen.android.ocha.framework.db.model.DBDevicePrinter;
import com.ixtefen.android.ocha.framework.db.model.DBDiscount;
import com.ixtefen.android.ocha.framework.db.model.DBDiscountCategoryLink;
import com.ixtefen.android.ocha.framework.db.model.DBGridCell;
import com.ixtefen.android.ocha.framework.db.model.DBGridPage;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientStockData;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientStockLogData;
import com.ixtefen.android.ocha.framework.db.model.DBItem;
import com.ixtefen.android.ocha.framework.db.model.DBItemIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBModifierItemSetData;
import com.ixtefen.android.ocha.framework.db.model.DBModifierOptionData;
import com.ixtefen.android.ocha.framework.db.model.DBModifierSetData;
import com.ixtefen.android.ocha.framework.db.model.DBOrderEntity;
import com.ixtefen.android.ocha.framework.db.model.DBPointRuleObject;
import com.ixtefen.android.ocha.framework.db.model.DBPrintLog;
import com.ixtefen.android.ocha.framework.db.model.DBPrinter;
import com.ixtefen.android.ocha.framework.db.model.DBSettingPrinter;
import com.ixtefen.android.ocha.framework.db.model.DBStockUnit;
import com.ixtefen.android.ocha.framework.db.model.DBSyncRow;
import com.ixtefen.android.ocha.framework.db.model.DBTableAreaData;
import com.ixtefen.android.ocha.framework.db.model.DBTableData;
import com.ixtefen.android.ocha.framework.db.model.DBTax;
import com.ixtefen.android.ocha.framework.db.model.DbEntityBase;
import com.ixtefen.android.ocha.framework.db.model.DistrictEntity;
import com.ixtefen.android.ocha.framework.db.model.ExtraFeeEntity;
import com.ixtefen.android.ocha.framework.db.model.ItemPriceEntity;
import com.ixtefen.android.ocha.framework.db.model.ItemSyncEntity;
import com.ixtefen.android.ocha.framework.db.model.LocationMetaNodeEntity;
import com.ixtefen.android.ocha.framework.db.model.LocationNodeEntity;
import com.ixtefen.android.ocha.framework.db.model.MemberAccount;
import com.ixtefen.android.ocha.framework.db.model.OcNotification;
import com.ixtefen.android.ocha.framework.db.model.ProductCategoryEntity;
import com.ixtefen.android.ocha.framework.db.model.RegionEntity;
import com.ixtefen.android.ocha.framework.db.model.ShopCategoryEntity;
import com.ixtefen.android.ocha.framework.db.model.StaffEntity;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between domain models and greenDAO entities. Fields are copied by name (ignoring case),
 * or through the aliases below where the entity column is named differently; BigDecimal values are
 * kept as plain text, other objects as JSON. Converting to an entity sets its dirty flag from the
 * converter flag; an entity field named data keeps the whole domain object as JSON.
 */
public final class DBConverter {

    /**
     * One Gson instance serves the data field, JSON-valued fields in adapt and the
     * constructor-less fallback in newInstance; Gson objects can be shared between threads.
     */
    private static final Gson GSON = new Gson();

    /** Entity field name to the domain field names it stands for. */
    private static final Map<String, String[]> ALIASES = new HashMap<>();

    static {
        // Each call names a row field first and then the domain fields it may stand for, tried
        // left to right after the row field's own name when a row is written. Reading back, a
        // domain field listed here is filled from the row field of the key that names it, e.g. a
        // row field active and a domain field enabled pair up both ways.
        alias("percentageDiscountUsages", "percentDiscountUsageList");
        alias("priceDiscountUsages", "priceDiscountUsageList");
        alias("cartEditData", "cartActions");
        alias("tablesData", "orderItems");
        alias("cartCid", "cartClientId");
        alias("cartItemId", "clientItemId");
        alias("redeemPoints", "localId");
        alias("redeemValue", "amount");
        alias("orderData", "bundle");
        alias("active", "isActive", "enabled"); // a category has only enabled
        alias("isActive", "active");
        alias("brandCode", "brand");
        alias("payInOut", "payInOutAmount");
        alias("localizedName", "displayName");
        alias("sortOrder", "ordering", "sequence", "addTime");
        alias("sortKey", "level"); // location meta nodes: listed by level
        alias("regionId", "level"); // location nodes: found by level
        alias("phone", "phoneNumber");
        alias("totalPoint", "points");
        alias("itemCid", "itemId", "itemClientId");
        alias("printerCid", "printerId");
        alias("stockUnitId", "unitCid"); // an ingredient's stock unit
        alias("objectId", "objectCid");
        alias("sessionClientId", "sessionId", "drawerSessionId");
        alias("flowType", "type");
        alias("refunds", "refund");
        alias("relatedOrderClientId", "relatedOrderId");
        alias("clientTime", "clientime");
        alias("serverTime", "clientTime"); // a stock log's time: the history pages by it
        alias("id", "serverId");
        alias("accountId", "clientId"); // a member account row keeps the member's client id
        alias("status", "deliveryType"); // an item's status column: bit 1 an active counter price
        alias("optionData", "options"); // an item's display options (photo, tile colour) as JSON
    }

    private DBConverter() {
    }

    /**
     * HashMap.put, so a second call with the same row field would replace the first list rather
     * than extend it.
     */
    private static void alias(String entityField, String... domainFields) {
        ALIASES.put(entityField, domainFields);
    }

    // ---- converters ----

    public static final CartConverter cartConverter = new CartConverter();
    /**
     * Converter fields that produce a row pass the boolean to toEntity as the dirty flag; those
     * reading a row ignore it, except the cart paths that hand it on to toList. This one copies
     * the cart row's own fields and any data JSON but does not read the item, discount, extra-fee
     * or member relations that toCartDomain adds.
     */
    public static final FlaggedConverter<DBCart, Cart> cartConverterWithoutItems = (entity, flag) -> toDomain(entity, Cart.class);
    /**
     * Same path as cartConverter, so items with their prices, discounts, extra fees and member are
     * read too.
     */
    public static final FlaggedConverter<DBCart, Cart> cartUploadConverter = (entity, flag) -> toCartDomain(entity, flag);
    /**
     * Only the cart row's fields are written here; items, discounts and extra fees have converters
     * of their own below.
     */
    public static final FlaggedConverter<Cart, DbEntityBase> cartModelConverter = (source, dirty) -> toEntity(source, DBCart.class, dirty);
    public static final FlaggedConverter<CartItem, DbEntityBase> cartItemModelConverter = (source, dirty) -> toEntity(source, DBCartItem.class, dirty);
    public static final FlaggedConverter<CartItemPrice, DbEntityBase> cartItemPriceConverter = (source, dirty) -> toEntity(source, DBCartItemPrice.class, dirty);
    public static final FlaggedConverter<CartDiscount, DbEntityBase> cartDiscountModelConverter = (source, dirty) -> toEntity(source, DBCartDiscount.class, dirty);
    public static final FlaggedConverter<CartReceiptLine, DbEntityBase> cartExtraFeeModelConverter = (source, dirty) -> toEntity(source, DBCartExtraFee.class, dirty);
    public static final FlaggedConverter<OrderInfo, DBOrderEntity> orderConverter = (source, dirty) -> toEntity(source, DBOrderEntity.class, dirty);
    public static final FlaggedConverter<DBOrderEntity, OrderInfo> orderModelConverter = (entity, flag) -> toDomain(entity, OrderInfo.class);
    public static final FlaggedConverter<CashSession, CashDrawerSession> drawerConverter = (source, dirty) -> toEntity(source, CashDrawerSession.class, dirty);
    public static final FlaggedConverter<CashDrawerSession, CashSession> toSessionDomain = (entity, flag) -> toDomain(entity, CashSession.class);
    public static final FlaggedConverter<CashDrawerFlow, CashFlow> toFlowDomain = (entity, flag) -> toDomain(entity, CashFlow.class);
    public static final FlaggedConverter<CashFlow, CashDrawerFlow> toDrawerFlowDBool = (source, dirty) -> toEntity(source, CashDrawerFlow.class, dirty);
    public static final FlaggedConverter<Printer, DBPrinter> printerConverter = (source, dirty) -> toEntity(source, DBPrinter.class, dirty);
    public static final FlaggedConverter<DBPrinter, Printer> printerToDomain = (entity, flag) -> toDomain(entity, Printer.class);
    public static final FlaggedConverter<Printer, DBPrinter> printerToEntity = (source, dirty) -> toEntity(source, DBPrinter.class, dirty);
    public static final FlaggedConverter<DBDevicePrinter, DevicePrinter> devicePrinterToDomain = (entity, flag) -> toDomain(entity, DevicePrinter.class);
    public static final FlaggedConverter<DevicePrinter, DBDevicePrinter> devicePrinterToEntity = (source, dirty) -> toEntity(source, DBDevicePrinter.class, dirty);
    public static final FlaggedConverter<ItemSyncEntity, ItemPrinter> itemPrinterToDomain = (entity, flag) -> toDomain(entity, ItemPrinter.class);
    public static final FlaggedConverter<ItemPrinter, ItemSyncEntity> itemPrinterToEntity = (source, dirty) -> toEntity(source, ItemSyncEntity.class, dirty);
    public static final FlaggedConverter<ItemPrinter, ItemSyncEntity> printingConfigConverter = (source, dirty) -> toEntity(source, ItemSyncEntity.class, dirty);
    public static final FlaggedConverter<DBSettingPrinter, SettingPrinter> settingPrinterToDomain = (entity, flag) -> toDomain(entity, SettingPrinter.class);
    public static final FlaggedConverter<SettingPrinter, DBSettingPrinter> settingPrinterToEntity = (source, dirty) -> toEntity(source, DBSettingPrinter.class, dirty);
    public static final FlaggedConverter<Tax, DBTax> taxConverter = (source, dirty) -> toEntity(source, DBTax.class, dirty);
    public static final FlaggedConverter<Tax, DBTax> taxEntityConverter = (source, dirty) -> toEntity(source, DBTax.class, dirty);
    public static final FlaggedConverter<DBTax, Tax> taxDomainConverter = (entity, flag) -> toDomain(entity, Tax.class);
    public static final FlaggedConverter<DBTableData, TableLayout> TABLE_FROM_DB = (entity, flag) -> toDomain(entity, TableLayout.class);
    public static final FlaggedConverter<TableLayout, DBTableData> TABLE_TO_DB = (source, dirty) -> toEntity(source, DBTableData.class, dirty);
    public static final FlaggedConverter<TableLayout, DBTableData> tableConverter = (source, dirty) -> toEntity(source, DBTableData.class, dirty);
    public static final FlaggedConverter<DBTableAreaData, TableArea> AREA_FROM_DB = (entity, flag) -> toDomain(entity, TableArea.class);
    public static final FlaggedConverter<DBDiscount, Discount> discountFromDb = (entity, flag) -> toDomain(entity, Discount.class);
    public static final FlaggedConverter<Discount, DBDiscount> discountToDb = (source, dirty) -> toEntity(source, DBDiscount.class, dirty);
    public static final FlaggedConverter<DiscountCategoryLink, DBDiscountCategoryLink> categoryLinkToDb = (source, dirty) -> toEntity(source, DBDiscountCategoryLink.class, dirty);
    /**
     * Goes through toGridPage so the page's cells are read into pageContent, whereas the converter
     * on the next line writes only the page row's matching fields.
     */
    public static final FlaggedConverter<DBGridPage, GridPage> gridPageConverter = (entity, flag) -> toGridPage(entity);
    public static final FlaggedConverter<GridPage, DbEntityBase> gridPageEntityConverter = (source, dirty) -> toEntity(source, DBGridPage.class, dirty);
    public static final FlaggedConverter<GridCell, DbEntityBase> gridCellConverter = (source, dirty) -> toEntity(source, DBGridCell.class, dirty);
    public static final FlaggedConverter<StaffEntity, Staff> entityToStaff = (entity, flag) -> toDomain(entity, Staff.class);
    public static final FlaggedConverter<Staff, StaffEntity> staffToEntity = (source, dirty) -> toEntity(source, StaffEntity.class, dirty);
    public static final FlaggedConverter<StockUnit, DBStockUnit> stockUnitToDBStockUnitConverter = (source, dirty) -> toEntity(source, DBStockUnit.class, dirty);
    public static final FlaggedConverter<DBStockUnit, StockUnit> dbStockUnitToStockUnitConverter = (entity, flag) -> toDomain(entity, StockUnit.class);
    /**
     * Typed on Object, so any source is accepted: fields matching DBStockUnit by name or alias are
     * copied and the rest keep their defaults.
     */
    public static final FlaggedConverter<Object, DBStockUnit> UNIT_TO_DB = (source, dirty) -> toEntity(source, DBStockUnit.class, dirty);
    /**
     * The row class follows the runtime type: an ItemIngredient becomes a DBIngredientData row and
     * any other object, such as an IngredientConsumption, a DBItemIngredientData row.
     */
    public static final FlaggedConverter<Object, DbEntityBase> INGREDIENT_TO_DB = (source, dirty) -> source instanceof ItemIngredient ? toEntity(source, DBIngredientData.class, dirty) : toEntity(source, DBItemIngredientData.class, dirty);
    /** Raw: used on ingredient rows (giving ItemIngredient) and on item-ingredient rows (giving IngredientConsumption). */
    public static final FlaggedConverter DB_TO_INGREDIENT = (entity, flag) -> entity instanceof DBIngredientData
            ? toDomain(entity, ItemIngredient.class) : toDomain(entity, IngredientConsumption.class);
    public static final FlaggedConverter<IngredientConsumption, DBItemIngredientData> ingredientConverter = (source, dirty) -> toEntity(source, DBItemIngredientData.class, dirty);
    public static final FlaggedConverter<ItemIngredient, DBIngredientData> itemIngredientConverter = (source, dirty) -> toEntity(source, DBIngredientData.class, dirty);
    /** An ingredient row with its stock and stock unit, which are kept in rows of their own. */
    public static final FlaggedConverter<DBIngredientData, ItemIngredient> dbIngredientDataToIngredientDataConverter = (entity, flag) -> {
        ItemIngredient ingredient = toDomain(entity, ItemIngredient.class);
        ingredient.stock = toDomain(entity.getStock(), IngredientStock.class);
        ingredient.stockUnit = toDomain(entity.getStockUnit(), StockUnit.class);
        return ingredient;
    };
    public static final FlaggedConverter<IngredientStock, DBIngredientStockData> STOCK_TO_DB = (source, dirty) -> toEntity(source, DBIngredientStockData.class, dirty);
    public static final FlaggedConverter<IngredientStock, DBIngredientStockData> stockConverter = (source, dirty) -> toEntity(source, DBIngredientStockData.class, dirty);
    public static final FlaggedConverter<DBIngredientStockData, IngredientStock> DB_TO_STOCK = (entity, flag) -> toDomain(entity, IngredientStock.class);
    public static final FlaggedConverter<IngredientStockLog, DBIngredientStockLogData> STOCK_LOG_TO_DB = (source, dirty) -> toEntity(source, DBIngredientStockLogData.class, dirty);
    public static final FlaggedConverter<ModifierOption, DBModifierOptionData> MODIFIER_OPTION_TO_DB = (source, dirty) -> toEntity(source, DBModifierOptionData.class, dirty);
    public static final FlaggedConverter<DBModifierOptionData, ModifierOption> DB_TO_MODIFIER_OPTION = (entity, flag) -> toDomain(entity, ModifierOption.class);
    public static final FlaggedConverter<DBModifierSetData, ModifierSet> DB_TO_MODIFIER_SET = (entity, flag) -> toDomain(entity, ModifierSet.class);
    public static final FlaggedConverter<ModifierSet, DBModifierSetData> modifierConverter = (source, dirty) -> toEntity(source, DBModifierSetData.class, dirty);
    public static final FlaggedConverter<ItemModifierSet, DBModifierItemSetData> ITEM_MODIFIER_SET_TO_DB = (source, dirty) -> toEntity(source, DBModifierItemSetData.class, dirty);
    public static final FlaggedConverter<DBModifierItemSetData, ItemModifierSet> DB_TO_ITEM_MODIFIER_SET = (entity, flag) -> toDomain(entity, ItemModifierSet.class);
    public static final FlaggedConverter<ItemModifierSet, DBModifierItemSetData> tagConverter = (source, dirty) -> toEntity(source, DBModifierItemSetData.class, dirty);
    public static final FlaggedConverter<MenuItem2, DBItem> itemConverter = (source, dirty) -> toEntity(source, DBItem.class, dirty);
    public static final FlaggedConverter<DBItem, MenuItem2> itemListConverter = (entity, flag) -> toDomain(entity, MenuItem2.class);
    /** An item with its enabled kitchen-printer link as printingConfig, which kitchen tickets are split by. */
    public static final FlaggedConverter<DBItem, MenuItem2> itemQueryConverter = (entity, flag) -> {
        // Same pattern: printingConfig is overwritten from the related row and becomes null when
        // getPrintingConfig returns null.
        MenuItem2 item = toDomain(entity, MenuItem2.class);
        item.printingConfig = toDomain(entity.getPrintingConfig(), ItemPrinter.class);
        return item;
    };
    public static final FlaggedConverter<DBItem, MenuItem2> dbItemToDomain = (entity, flag) -> toDomain(entity, MenuItem2.class);
    public static final FlaggedConverter<DBItem, MenuItem2> dbItemToItemConverter = (entity, flag) -> toDomain(entity, MenuItem2.class);
    public static final FlaggedConverter<DBItem, MenuItem2> DB_TO_ITEM = (entity, flag) -> toDomain(entity, MenuItem2.class);
    public static final FlaggedConverter<ItemPrice, ItemPriceEntity> itemPriceConverter = (source, dirty) -> toEntity(source, ItemPriceEntity.class, dirty);
    public static final FlaggedConverter<ItemPriceEntity, ItemPrice> itemTileConverter = (entity, flag) -> toDomain(entity, ItemPrice.class);
    public static final FlaggedConverter<DBCategory, CategoryModel> categoryConverter = (entity, flag) -> toDomain(entity, CategoryModel.class);
    public static final FlaggedConverter<CategoryModel, DBCategory> categoryEntityConverter = (source, dirty) -> toEntity(source, DBCategory.class, dirty);
    public static final FlaggedConverter<CategoryModel, DBCategory> categoryListConverter = (source, dirty) -> toEntity(source, DBCategory.class, dirty);
    public static final FlaggedConverter<LocalizedText, ProductCategoryEntity> CATEGORY_TO_ENTITY = (source, dirty) -> toEntity(source, ProductCategoryEntity.class, dirty);
    public static final FlaggedConverter<ProductCategoryEntity, LocalizedText> ENTITY_TO_CATEGORY = (entity, flag) -> toDomain(entity, LocalizedText.class);
    public static final FlaggedConverter<Region, RegionEntity> REGION_TO_ENTITY = (source, dirty) -> toEntity(source, RegionEntity.class, dirty);
    public static final FlaggedConverter<RegionEntity, Region> ENTITY_TO_REGION = (entity, flag) -> toDomain(entity, Region.class);
    public static final FlaggedConverter<Region, RegionEntity> regionConverter = (source, dirty) -> toEntity(source, RegionEntity.class, dirty);
    public static final FlaggedConverter<RegionEntity, Region> regionQueryConverter = (entity, flag) -> toDomain(entity, Region.class);
    public static final FlaggedConverter<District, DistrictEntity> DISTRICT_TO_ENTITY = (source, dirty) -> toEntity(source, DistrictEntity.class, dirty);
    public static final FlaggedConverter<DistrictEntity, District> ENTITY_TO_DISTRICT = (entity, flag) -> toDomain(entity, District.class);
    public static final FlaggedConverter<District, DistrictEntity> districtConverter = (source, dirty) -> toEntity(source, DistrictEntity.class, dirty);
    public static final FlaggedConverter<DistrictEntity, District> districtQueryConverter = (entity, flag) -> toDomain(entity, District.class);
    public static final FlaggedConverter<SortableLocalizedText, ShopCategoryEntity> shopCategoryToEntity = (source, dirty) -> toEntity(source, ShopCategoryEntity.class, dirty);
    public static final FlaggedConverter<ShopCategoryEntity, SortableLocalizedText> entityToShopCategory = (entity, flag) -> toDomain(entity, SortableLocalizedText.class);
    public static final FlaggedConverter<LocationMetaNodeEntity, SyncRecord> categoryTreeConverter = (entity, flag) -> toDomain(entity, SyncRecord.class);
    public static final FlaggedConverter<SyncRecord, LocationMetaNodeEntity> categoryTreeModelConverter = (source, dirty) -> toEntity(source, LocationMetaNodeEntity.class, dirty);
    public static final FlaggedConverter<LocationNode, LocationNodeEntity> locationNodeConverter = (source, dirty) -> toEntity(source, LocationNodeEntity.class, dirty);
    public static final FlaggedConverter<LocationNodeEntity, LocationNode> locationNodeQueryConverter = (entity, flag) -> toDomain(entity, LocationNode.class);
    public static final FlaggedConverter<MemberAccountInfo, MemberAccount> memberConverter = (source, dirty) -> toEntity(source, MemberAccount.class, dirty);
    public static final FlaggedConverter<MemberAccountInfo, MemberAccount> memberModelConverter = (source, dirty) -> toEntity(source, MemberAccount.class, dirty);
    public static final FlaggedConverter<MemberAccount, MemberAccountInfo> DBMemberToMemberConverter = (entity, flag) -> toDomain(entity, MemberAccountInfo.class);
    public static final FlaggedConverter<DBPointRuleObject, MemberPointRuleObjectData> DBPointRuleObjectConverter = (entity, flag) -> toDomain(entity, MemberPointRuleObjectData.class);
    public static final FlaggedConverter<MemberPointRuleObjectData, DBPointRuleObject> staffModelConverter = (source, dirty) -> toEntity(source, DBPointRuleObject.class, dirty);
    public static final FlaggedConverter<NotificationCursor, OcNotification> notificationConverter = (source, dirty) -> toEntity(source, OcNotification.class, dirty);
    public static final FlaggedConverter<OcNotification, NotificationCursor> notificationModelConverter = (entity, flag) -> toDomain(entity, NotificationCursor.class);
    public static final FlaggedConverter<OrderCart, DBDeliveryCart> drawerSessionConverter = (source, dirty) -> toEntity(source, DBDeliveryCart.class, dirty);
    public static final FlaggedConverter<DBDeliveryCart, OrderCart> drawerSessionModelConverter = (entity, flag) -> toDomain(entity, OrderCart.class);
    /**
     * Delivery orders skip plain copying both ways: the pack is stored as JSON with search columns
     * on the way in, and the order is rebuilt from that pack on the way out.
     */
    public static final FlaggedConverter<OrderSummary, DBDeliveryOrder> orderSummaryConverter = (source, dirty) -> toDeliveryOrder(source, dirty);
    public static final FlaggedConverter<DBDeliveryOrder, OrderSummary> orderSummaryModelConverter = (entity, flag) -> toOrderSummary(entity);
    public static final FlaggedConverter<DBPrintLog, PrintLog> dbPrintLogToPrintLogConverter = (entity, flag) -> toDomain(entity, PrintLog.class);
    public static final FlaggedConverter<MembershipAccount, MemberAccount> accountConverter = (source, dirty) -> toEntity(source, MemberAccount.class, dirty);
    public static final FlaggedConverter<ItemAttribute, ExtraFeeEntity> extraFeeConverter = (source, dirty) -> toEntity(source, ExtraFeeEntity.class, dirty);
    public static final FlaggedConverter<ExtraFeeEntity, ItemAttribute> paymentConverter = (entity, flag) -> toDomain(entity, ItemAttribute.class);
    /**
     * The sync converters share the DBSyncRow table and differ only in the kind string that
     * toSyncRow stamps on the row.
     */
    public static final FlaggedConverter<Shift, DBSyncRow> shiftConverter = (source, dirty) -> toSyncRow(source, "shift", dirty);
    public static final FlaggedConverter<Sale, DBSyncRow> saleConverter = (source, dirty) -> toSyncRow(source, "sale", dirty);
    public static final FlaggedConverter<Voucher, DBSyncRow> voucherConverter = (source, dirty) -> toSyncRow(source, "voucher", dirty);
    public static final FlaggedConverter<Receipt, DBSyncRow> receiptConverter = (source, dirty) -> toSyncRow(source, "receipt", dirty);
    public static final FlaggedConverter<PaymentType, DBSyncRow> paymentTypeConverter = (source, dirty) -> toSyncRow(source, "payment_type", dirty);
    public static final FlaggedConverter<Tax, DBTax> serviceChargeConverter = (source, dirty) -> toEntity(source, DBTax.class, dirty);
    public static final FlaggedConverter<Reservation, DBSyncRow> reservationConverter = (source, dirty) -> toSyncRow(source, "reservation", dirty);
    public static final FlaggedConverter<Note, DBSyncRow> noteConverter = (source, dirty) -> toSyncRow(source, "note", dirty);

    /**
     * A cart row to its Cart with items, discounts, extra fees and member. toList takes it the
     * other way too, Carts to their rows, as LocalDataSync saves a sync reply's carts.
     */
    public static final class CartConverter implements FlaggedConverter<DBCart, Cart> {
        /**
         * Through toCartDomain the flag reaches toList for discounts and extra fees, but the
         * converters used there do not read it.
         */
        @Override
        public Cart convert(DBCart entity, boolean flag) {
            return toCartDomain(entity, flag);
        }
    }

    // ---- typed conversions ----

    public static Cart toCartDomain(DBCart dbCart, boolean flag) {
        // A null row gives null here, and the method returns that null without touching relations.
        Cart cart = toDomain(dbCart, Cart.class);
        if (cart != null) {
            List<CartItem> items = new ArrayList<>();
            // Items go through a loop of their own because each also needs its price row; a null
            // price relation leaves cartItemPrice null.
            for (DBCartItem dbItem : dbCart.getCartItems()) {
                CartItem item = toDomain(dbItem, CartItem.class);
                item.cartItemPrice = toDomain(dbItem.getCartItemPrice(), CartItemPrice.class);
                items.add(item);
            }
            // These assignments replace whatever the cart's fields or data JSON had put in the
            // lists.
            cart.cartItems = items;
            cart.cartDiscounts = toList(dbCart.getCartDiscounts(), flag, new FlaggedConverter<DBCartDiscount, CartDiscount>() {
                @Override
                public CartDiscount convert(DBCartDiscount source, boolean f) {
                    return toDomain(source, CartDiscount.class);
                }
            });
            cart.receiptLines = toList(dbCart.getExtraFees(), flag, new FlaggedConverter<DBCartExtraFee, CartReceiptLine>() {
                @Override
                public CartReceiptLine convert(DBCartExtraFee source, boolean f) {
                    return toDomain(source, CartReceiptLine.class);
                }
            });
            DBCartMemberData member = dbCart.getMember();
            if (member != null) {
                // The constructor takes five values from the member row's getters; copyFields then
                // fills the remaining matching fields and may set those five again when a row
                // field matches them by name or alias, as cartCid does for a domain field named
                // cartClientId.
                cart.membership = new CartMember(member.getUid(), member.getMemberId(), member.getClientTime(), member.getCartCid(),
                        member.getDeviceId());
                // CartMember lies outside the entity package, so copyFields runs in the reading
                // direction, with aliases and aliased transient fields.
                copyFields(member, cart.membership);
            }
        }
        return cart;
    }

    private static GridPage toGridPage(DBGridPage dbPage) {
        GridPage page = toDomain(dbPage, GridPage.class);
        // A null cell is skipped by toList; false is passed because the converter below does not
        // read its flag.
        page.pageContent = toList(dbPage.getCells(), false, new FlaggedConverter<DBGridCell, GridCell>() {
            @Override
            public GridCell convert(DBGridCell source, boolean flag) {
                return toDomain(source, GridCell.class);
            }
        });
        return page;
    }

    private static DBSyncRow toSyncRow(Object source, String kind, boolean dirty) {
        // kind is set after copying, so it overrides any same-named field taken from the source.
        DBSyncRow row = toEntity(source, DBSyncRow.class, dirty);
        row.setKind(kind);
        return row;
    }

    public static DBCart toCartModel(Cart cart, boolean dirty) {
        return toEntity(cart, DBCart.class, dirty);
    }

    public static CartItemPrice toCartItemPriceDomain(DBCartItemPrice entity) {
        return toDomain(entity, CartItemPrice.class);
    }

    public static DBCartMemberData toMemberModel(CartMember member, boolean dirty) {
        return toEntity(member, DBCartMemberData.class, dirty);
    }

    public static OrderInfo toOrderDomain(DBOrderEntity entity) {
        return toDomain(entity, OrderInfo.class);
    }

    public static CashDrawerSession toSessionDBObject(CashSession session, boolean dirty) {
        return toEntity(session, CashDrawerSession.class, dirty);
    }

    public static CashDrawerFlow toFlowDBObject(CashFlow flow, boolean dirty) {
        return toEntity(flow, CashDrawerFlow.class, dirty);
    }

    public static CashSession toDrawerDomain(CashDrawerSession entity) {
        return toDomain(entity, CashSession.class);
    }

    public static Printer toPrinterDomain(DBPrinter entity) {
        return toDomain(entity, Printer.class);
    }

    public static DBPrinter toPrinterEntity(Printer printer, boolean dirty) {
        return toEntity(printer, DBPrinter.class, dirty);
    }

    public static DevicePrinter toDevicePrinterDomain(DBDevicePrinter entity) {
        return toDomain(entity, DevicePrinter.class);
    }

    public static DBDevicePrinter toDevicePrinterEntity(DevicePrinter printer, boolean dirty) {
        return toEntity(printer, DBDevicePrinter.class, dirty);
    }

    public static ItemPrinter toItemPrinterDomain(ItemSyncEntity entity) {
        return toDomain(entity, ItemPrinter.class);
    }

    public static ItemSyncEntity toItemPrinterEntity(ItemPrinter printer, boolean dirty) {
        return toEntity(printer, ItemSyncEntity.class, dirty);
    }

    public static SettingPrinter toSettingPrinterDomain(DBSettingPrinter entity) {
        return toDomain(entity, SettingPrinter.class);
    }

    public static DBSettingPrinter toSettingPrinterEntity(SettingPrinter printer, boolean dirty) {
        return toEntity(printer, DBSettingPrinter.class, dirty);
    }

    public static Tax toTaxDomain(DBTax entity) {
        return toDomain(entity, Tax.class);
    }

    public static DBTax toTaxEntity(Tax tax, boolean dirty) {
        return toEntity(tax, DBTax.class, dirty);
    }

    public static TableLayout toTableDomain(DBTableData entity) {
        return toDomain(entity, TableLayout.class);
    }

    public static DBTableData toTableEntity(TableLayout table, boolean dirty) {
        return toEntity(table, DBTableData.class, dirty);
    }

    public static TableArea toAreaDomain(DBTableAreaData entity) {
        return toDomain(entity, TableArea.class);
    }

    public static DBTableAreaData toAreaEntity(TableArea area, boolean dirty) {
        return toEntity(area, DBTableAreaData.class, dirty);
    }

    public static Discount toDiscount(DBDiscount entity) {
        return toDomain(entity, Discount.class);
    }

    public static Staff toStaffDomain(StaffEntity entity) {
        return toDomain(entity, Staff.class);
    }

    public static Staff convertToStaff(StaffEntity entity) {
        return toDomain(entity, Staff.class);
    }

    /**
     * dirty is false, so this method does not set the dirty field to true; it holds only what
     * copyFields took from the staff object, or its default.
     */
    public static StaffEntity toStaffEntity(Staff staff) {
        return toEntity(staff, StaffEntity.class, false);
    }

    public static StockUnit convertToStockUnitData(DBStockUnit entity) {
        return toDomain(entity, StockUnit.class);
    }

    public static DBItemIngredientData toDbItemIngredient(IngredientConsumption consumption, boolean dirty) {
        return toEntity(consumption, DBItemIngredientData.class, dirty);
    }

    public static DBModifierSetData toDbModifierSet(ModifierSet set, boolean dirty) {
        return toEntity(set, DBModifierSetData.class, dirty);
    }

    public static ModifierSet toModifierSet(DBModifierSetData entity) {
        return toDomain(entity, ModifierSet.class);
    }

    public static DBModifierOptionData toDbModifierOption(ModifierOption option, boolean dirty) {
        return toEntity(option, DBModifierOptionData.class, dirty);
    }

    public static ModifierOption toModifierOption(DBModifierOptionData entity) {
        return toDomain(entity, ModifierOption.class);
    }

    public static DBModifierItemSetData toDbModifierItemSet(ItemModifierSet set, boolean dirty) {
        return toEntity(set, DBModifierItemSetData.class, dirty);
    }

    public static ItemModifierSet toItemModifierSet(DBModifierItemSetData entity) {
        return toDomain(entity, ItemModifierSet.class);
    }

    /**
     * Overloads by argument type: a MenuItem2 becomes a DBItem and an ItemPrinter an
     * ItemSyncEntity; the three-argument generic toEntity does the work.
     */
    public static DBItem toEntity(MenuItem2 item, boolean dirty) {
        return toEntity(item, DBItem.class, dirty);
    }

    public static ItemSyncEntity toEntity(ItemPrinter printer, boolean dirty) {
        return toEntity(printer, ItemSyncEntity.class, dirty);
    }

    public static MenuItem2 toItemDomain(DBItem entity) {
        return toDomain(entity, MenuItem2.class);
    }

    public static CategoryModel toCategoryDomain(DBCategory entity) {
        return toDomain(entity, CategoryModel.class);
    }

    /**
     * Chosen over the DBCategory overload by the static type of the argument.
     */
    public static SortableLocalizedText toCategoryDomain(ShopCategoryEntity entity) {
        return toDomain(entity, SortableLocalizedText.class);
    }

    public static LocalizedText toProductCategory(ProductCategoryEntity entity) {
        return toDomain(entity, LocalizedText.class);
    }

    public static Region toRegion(RegionEntity entity) {
        return toDomain(entity, Region.class);
    }

    public static Region toRegionDomain(RegionEntity entity) {
        return toDomain(entity, Region.class);
    }

    public static District toDistrict(DistrictEntity entity) {
        return toDomain(entity, District.class);
    }

    public static District toDistrictDomain(DistrictEntity entity) {
        return toDomain(entity, District.class);
    }

    public static LocationNode toLocationNodeDomain(LocationNodeEntity entity) {
        return toDomain(entity, LocationNode.class);
    }

    public static MemberAccount toDBMember(MemberAccountInfo member, boolean dirty) {
        return toEntity(member, MemberAccount.class, dirty);
    }

    public static MemberAccountInfo toMemberDomain(MemberAccount entity) {
        return toDomain(entity, MemberAccountInfo.class);
    }

    /**
     * A delivery order row: its pack (which the order reads everything from) as data, and the
     * columns of the local search (DeliveryOrderRepository.searchOrders): the provider's order code
     * as search key, the delivery status and the order time.
     */
    static DBDeliveryOrder toDeliveryOrder(OrderSummary order, boolean dirty) {
        // toEntity copies the matching fields and, when the row has a data field and OrderSummary
        // has none, the whole order as JSON; with a pack set, the pack JSON then replaces that
        // data value, and without one the value from toEntity stays.
        DBDeliveryOrder entity = toEntity(order, DBDeliveryOrder.class, dirty);
        if (entity != null) {
            if (order.pack != null) {
                entity.setData(GSON.toJson(order.pack));
            }
            // Written after copying, so these values win over anything copyFields placed in
            // searchKey, deliveryStatus or sortKey.
            entity.setSearchKey(order.getProviderReferenceCode());
            entity.setDeliveryStatus(order.getDeliveryStatus());
            entity.setSortKey(order.getOrderTime());
        }
        return entity;
    }

    /** The order of a delivery order row, linked to its pack again. */
    public static OrderSummary toOrderSummary(DBDeliveryOrder entity) {
        // A null row or null data leaves pack null and falls back to field copying, which returns
        // null for a null row; malformed JSON in data throws from Gson.
        OrderPackData pack = entity == null || entity.getData() == null ? null : GSON.fromJson(entity.getData(), OrderPackData.class);
        if (pack == null || pack.getOrder() == null) {
            return toDomain(entity, OrderSummary.class);
        }
        // The link from the order back to its pack is set by hand here; the row's other fields are
        // not copied onto this order, so it carries only what the pack JSON holds.
        pack.getOrder().pack = pack;
        return pack.getOrder();
    }

    public static ItemAttribute convert(ExtraFeeEntity entity) {
        return toDomain(entity, ItemAttribute.class);
    }

    // ---- lists ----

    /** Converts every non-null element; a null list gives an empty list. */
    public static <T, R> List<R> toList(Collection<? extends T> list, boolean flag, FlaggedConverter<T, R> converter) {
        // A null collection yields a new empty list rather than null, so callers can iterate the
        // result directly.
        if (list == null) {
            return new ArrayList<>();
        }
        List<R> result = new ArrayList<>(list.size());
        // Nulls are dropped, so [a, null, b] gives two results from a list presized for three; an
        // exception from the converter ends the whole call.
        for (T item : list) {
            if (item != null) {
                result.add(converter.convert(item, flag));
            }
        }
        return result;
    }

    /** Carts to their rows (toCartModel); a null list gives an empty list. */
    public static List<DBCart> toList(Collection<? extends Cart> list, boolean dirty, CartConverter converter) {
        // With a CartConverter as third argument, a collection of Carts can match only this
        // overload and becomes DBCart rows through toCartModel, while a collection of DBCart rows
        // matches the generic toList and becomes Carts through CartConverter.convert.
        List<DBCart> result = new ArrayList<>();
        if (list != null) {
            for (Cart cart : list) {
                if (cart != null) {
                    result.add(toCartModel(cart, dirty));
                }
            }
        }
        return result;
    }

    /** As toList, but an element that fails to convert is left out. */
    public static <T, R> List<R> toListSkippingErrors(Collection<? extends T> list, boolean flag, FlaggedConverter<T, R> converter) {
        List<R> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                // Any RuntimeException, such as Gson's JsonSyntaxException, a
                // NumberFormatException from adapt or an IllegalArgumentException from Field.set,
                // is logged and that element dropped; an Error still propagates. Three rows with
                // bad JSON in the middle one give two results.
                try {
                    if (item != null) {
                        result.add(converter.convert(item, flag));
                    }
                } catch (RuntimeException e) {
                    Logger2.logException(e);
                }
            }
        }
        return result;
    }

    public static <T, R> List<R> convertToList(Collection<? extends T> list, boolean flag, FlaggedConverter<T, R> converter) {
        // convertToList, convertList and transformList all hand over to toList unchanged, so nulls
        // and exceptions behave the same.
        return toList(list, flag, converter);
    }

    public static <T, R> List<R> convertList(Collection<? extends T> list, boolean flag, FlaggedConverter<T, R> converter) {
        return toList(list, flag, converter);
    }

    public static <T, R> List<R> transformList(Collection<? extends T> list, boolean flag, FlaggedConverter<T, R> converter) {
        return toList(list, flag, converter);
    }

    // ---- field copying ----

    /** A new entity holding the fields of source; dirty marks it as not yet sent to the server. */
    static <E> E toEntity(Object source, Class<E> entityClass, boolean dirty) {
        // A null source gives null, and toList does not pass null here because it skips null
        // elements.
        if (source == null) {
            return null;
        }
        // newInstance falls back to Gson allocation when the row class has no usable no-argument
        // constructor.
        E entity = newInstance(entityClass);
        // findField ignores case, so a field spelled Data also counts as the data field here.
        Field data = findField(entityClass, "data");
        // The whole source goes into data only when the source has no data field itself;
        // copyFields skips a source field named exactly data, so in that case the row's data field
        // keeps its default.
        if (data != null && findField(source.getClass(), "data") == null) {
            setValue(entity, data, GSON.toJson(source));
        }
        // JSON first, per-field copy second; since copying skips a source field named data, the
        // JSON written above is not overwritten from it.
        copyFields(source, entity);
        Field dirtyField = findField(entityClass, "dirty");
        // Only true is written; with dirty false the field keeps what copyFields took from a
        // source field named dirty, so a source whose dirty is true still yields a dirty row.
        if (dirty && dirtyField != null) {
            setValue(entity, dirtyField, true);
        }
        return entity;
    }

    /** A new domain object holding the fields of entity. */
    static <D> D toDomain(Object entity, Class<D> domainClass) {
        if (entity == null) {
            return null;
        }
        // Same data rule in reverse: the JSON is read only when the row has a data field and the
        // domain class does not.
        Field data = findField(entity.getClass(), "data");
        D domain = null;
        if (data != null && findField(domainClass, "data") == null) {
            String json = (String) getValue(entity, data);
            // Null or empty text skips parsing and newInstance then supplies a blank object;
            // malformed JSON throws JsonSyntaxException from Gson.
            domain = json == null || json.isEmpty() ? null : GSON.fromJson(json, domainClass);
        }
        if (domain == null) {
            domain = newInstance(domainClass);
        }
        // Row fields are copied over the parsed object: a non-null value replaces the JSON's, a
        // null result from adapt clears an object field, and a primitive field keeps the JSON
        // value.
        copyFields(entity, domain);
        return domain;
    }

    /** Copies each field of target that source has under the same name or an alias. */
    private static void copyFields(Object source, Object target) {
        // Any class whose name starts with the package name of DbEntityBase counts as a row and
        // everything else as a domain object; this chooses the matching direction below.
        boolean toEntity = target.getClass().getName().startsWith(DbEntityBase.class.getPackage().getName());
        // fields builds a new list on each call, so adding transients to it affects only this
        // copy.
        List<Field> targets = fields(target.getClass());
        // Aliased transient fields are added only when filling a domain object, e.g. a transient
        // bundle filled from a row's orderData.
        if (!toEntity) {
            targets.addAll(aliasedTransients(target.getClass()));
        }
        for (Field field : targets) {
            Field from = null;
            if (toEntity) {
                // Writing a row: the domain field is looked up by the row field's name, then its
                // aliases, then the name without an Id suffix.
                from = matching(source.getClass(), field.getName());
            } else {
                // Transient targets skip the same-name lookup and can be reached only through an
                // alias; a non-transient target found by name does not consult the alias table.
                from = Modifier.isTransient(field.getModifiers()) ? null : findField(source.getClass(), field.getName());
                // The first alias entry, in HashMap iteration order, whose list names this field
                // and whose row field exists on the source wins; this order matters when a name
                // sits under two keys, as level does under sortKey and regionId.
                for (Map.Entry<String, String[]> entry : ALIASES.entrySet()) {
                    if (from != null) {
                        break;
                    }
                    for (String name : entry.getValue()) {
                        if (name.equals(field.getName())) {
                            from = findField(source.getClass(), entry.getKey());
                        }
                    }
                }
            }
            if (from != null && !from.getName().equals("data")) {
                Object value = adapt(getValue(source, from), field);
                // adapt gives null for a null value or one it cannot convert; a primitive target
                // is then left at its current value, while an object target is set to null.
                if (value != null || !field.getType().isPrimitive()) {
                    setValue(target, field, value);
                }
            }
        }
    }

    private static Field matching(Class<?> domainClass, String entityField) {
        // Tried in order: the row field's own name, each alias in listed order, then the name
        // minus Id; for sortOrder that is sortOrder, ordering, sequence, addTime.
        Field field = findField(domainClass, entityField);
        String[] names = ALIASES.get(entityField);
        for (int i = 0; field == null && names != null && i < names.length; i++) {
            field = findField(domainClass, names[i]);
        }
        // endsWith is case-sensitive, so a field named id does not take this branch and relies on
        // its alias to serverId.
        if (field == null && entityField.endsWith("Id")) {
            // A link column: cartItemPriceId takes the client id of the cartItemPrice object.
            field = findField(domainClass, entityField.substring(0, entityField.length() - 2));
        }
        return field;
    }

    /** The value turned into the type of field, or null when it does not fit. */
    private static Object adapt(Object value, Field field) {
        // Turns a source value into something Field.set accepts for the target, trying an exact
        // fit, then a String target, then numeric conversion, then parsing of text.
        Class<?> type = field.getType();
        if (value == null) {
            return null;
        }
        // A primitive field is checked against its wrapper: an Integer fits an int field as is,
        // but an Integer for a long field fails here and is widened in the Number branch.
        if (type.isPrimitive() ? wrapper(type).isInstance(value) : type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            // toPlainString avoids exponent form, e.g. 1E+3 is stored as "1000", which new
            // BigDecimal reads back below.
            if (value instanceof BigDecimal) {
                return ((BigDecimal) value).toPlainString();
            }
            // Numbers and booleans are excluded before the clientId lookup; any other object with
            // a clientId field can stand in for its id.
            Field clientId = value instanceof Number || value instanceof Boolean ? null : findField(value.getClass(), "clientId");
            // The Id test is case-sensitive on the target field name; an object without clientId,
            // or a target not ending in Id, is written as JSON instead.
            if (clientId != null && field.getName().endsWith("Id")) {
                return getValue(value, clientId);
            }
            // Long 42 becomes "42", Boolean true becomes "true", and a list becomes a JSON array.
            return value instanceof Number || value instanceof Boolean ? String.valueOf(value) : GSON.toJson(value);
        }
        // A number for a non-String target of another type is converted to that target's boxed
        // type.
        if (value instanceof Number) {
            Number number = (Number) value;
            // Primitive targets are compared through their wrappers, so long and Long take the
            // same branch.
            Class<?> boxed = type.isPrimitive() ? wrapper(type) : type;
            if (boxed == Long.class) {
                return number.longValue();
            } else if (boxed == Integer.class) {
                // Narrowing follows Number.intValue, so 3000000000L lands in an int field as
                // -1294967296.
                return number.intValue();
            } else if (boxed == Double.class) {
                return number.doubleValue();
            } else if (boxed == Float.class) {
                return number.floatValue();
            } else if (boxed == BigDecimal.class) {
                // Going through toString keeps the decimal text: a Double 0.1 becomes exactly 0.1,
                // not the binary expansion new BigDecimal(double) would give.
                return new BigDecimal(number.toString());
            }
            // Any other target, such as boolean, short or an object type, gets null, so a
            // primitive target keeps its value.
            return null;
        }
        if (value instanceof String) {
            String text = (String) value;
            // Empty text counts as no value, so it reaches neither BigDecimal, which would throw
            // on it, nor Gson.
            if (text.isEmpty()) {
                return null;
            }
            if (type == BigDecimal.class) {
                // Text that is not a decimal number throws NumberFormatException here.
                return new BigDecimal(text);
            }
            Type generic = field.getGenericType();
            // The generic type lets Gson fill a List field with the right element class; "12"
            // fills a long field with 12, and text that does not parse throws JsonSyntaxException.
            return GSON.fromJson(text, generic);
        }
        // Values of other kinds, e.g. a Boolean for an int field, do not fit and give null.
        return null;
    }

    private static Class<?> wrapper(Class<?> primitive) {
        // byte and char are returned unchanged, and a primitive Class matches no value in
        // isInstance, so adapt treats values for such fields as not fitting.
        if (primitive == long.class) {
            return Long.class;
        } else if (primitive == int.class) {
            return Integer.class;
        } else if (primitive == boolean.class) {
            return Boolean.class;
        } else if (primitive == double.class) {
            return Double.class;
        } else if (primitive == float.class) {
            return Float.class;
        } else if (primitive == short.class) {
            return Short.class;
        }
        return primitive;
    }

    /** Instance fields of the class and its superclasses, leaving out static and transient ones. */
    /** Transient domain fields that a column fills only through an alias (orderData to bundle). */
    private static List<Field> aliasedTransients(Class<?> type) {
        // Walks the class and its superclasses, keeping transient instance fields whose name
        // appears in any alias list.
        List<Field> result = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                boolean aliased = false;
                // Only the domain names in the lists are checked, not the row-field keys; bundle
                // qualifies through orderData.
                for (String[] names : ALIASES.values()) {
                    aliased |= Arrays.asList(names).contains(field.getName());
                }
                // Non-transient aliased fields already come from fields, so requiring transient
                // here keeps them from being listed twice.
                if (aliased && Modifier.isTransient(modifiers) && !Modifier.isStatic(modifiers)) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    /**
     * Subclass fields come first, then each superclass in turn; a name declared in both appears
     * twice and copyFields handles each entry.
     */
    private static List<Field> fields(Class<?> type) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    // Private fields need setAccessible before Field.get and Field.set accept
                    // them.
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    private static Field findField(Class<?> type, String name) {
        // The first case-insensitive match wins, searching the class before its superclasses;
        // transient fields can match, static ones cannot. Within one class the order of
        // getDeclaredFields is unspecified, so two names differing only in case have no fixed
        // winner.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && field.getName().equalsIgnoreCase(name)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static Object getValue(Object target, Field field) {
        try {
            // Accessibility is set at lookup, so an IllegalAccessException here is wrapped as
            // IllegalStateException instead of being declared.
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setValue(Object target, Field field, Object value) {
        try {
            // Field.set throws IllegalArgumentException for a value of the wrong type; that is not
            // caught here and reaches the caller.
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new object from its no-argument constructor, or made the way Gson makes one without it. */
    private static <T> T newInstance(Class<T> type) {
        try {
            // getDeclaredConstructor also finds a private no-argument constructor, and
            // setAccessible lets it run.
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            // Gson allocates the object without running a constructor, so field initializers are
            // skipped and fields start at zero, false or null; this path also covers a constructor
            // that throws.
            return GSON.fromJson("{}", type);
        }
    }
}
