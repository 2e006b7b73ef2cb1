/*
 * Builds one greenDAO session over a single Database by creating a DAO for each entity the app
 * stores and registering it under its entity class. The constructor repeats one recipe per entity:
 * fetch that DAO's DaoConfig from the supplied map, clone it, give the clone an identity scope of
 * the requested type, build the DAO bound to this session, then register it. Some of these DAOs
 * are also kept in final fields and returned by getters. The others are reached only through the
 * base session's lookup by entity class. Either way, one DAO instance exists per entity per
 * session.
 */
package com.ixtefen.android.ocha.framework.db.model;

import java.util.Map;
import com.ixtefen.android.ocha.framework.db.model.host.DBHostLoginTokenDao;
import com.ixtefen.android.ocha.framework.db.model.host.HostLoginTokenEntity;
import com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount;
import com.ixtefen.android.ocha.framework.db.model.slave.CartExtraFee;
import com.ixtefen.android.ocha.framework.db.model.slave.CartItem;
import com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice;
import com.ixtefen.android.ocha.framework.db.model.slave.CartMembership;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscountDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFeeDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPriceDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartMemberDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrderDao;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO session: holds one DAO per entity.
 */
public class DbSession extends AbstractDaoSession {

    /**
     * Each field holds the very instance that the constructor registers. A getter and a lookup by
     * entity class therefore reach the same DAO object, and so the same cache of loaded entities
     * when the scope type caches. The fields are final, so Java requires the constructor to assign
     * every one of them before it returns.
     */
    private final DBCartItemDao dBCartItemDao;
    private final DBCartItemPriceDao dBCartItemPriceDao;
    private final DBCartDiscountDao dBCartDiscountDao;
    private final DBCartExtraFeeDao dBCartExtraFeeDao;
    private final DBCartMemberDataDao dBCartMemberDataDao;
    private final DBOrderDao dBOrderDao;
    private final CartVersionDao cartVersionDao;
    private final KeyValueDao keyValueDao;
    private final DBCashDrawerSessionDao dBCashDrawerSessionDao;
    private final DBCashDrawerFlowDao dBCashDrawerFlowDao;
    private final DBItemDao dBItemDao;
    private final DBIngredientDataDao dBIngredientDataDao;
    private final DBDiscountDao dBDiscountDao;
    private final DBExtraFeeDao dBExtraFeeDao;
    private final DBGridPageDao dBGridPageDao;
    private final DBGridCellDao dBGridCellDao;
    private final DBMemberAccountDao dBMemberAccountDao;
    /**
     * These host DAOs are registered under the slave-package classes CartItem, CartItemPrice,
     * CartDiscount, CartExtraFee, CartMembership and DBHostOrder. Those are different keys from
     * DBCartItem and the other local cart classes, so the two sets of cart DAOs sit side by side
     * in the registry and never replace each other.
     */
    private final DBHostCartItemDao dBHostCartItemDao;
    private final DBHostCartItemPriceDao dBHostCartItemPriceDao;
    private final DBHostCartDiscountDao dBHostCartDiscountDao;
    private final DBHostCartExtraFeeDao dBHostCartExtraFeeDao;
    private final DBHostCartMemberDao dBHostCartMemberDao;
    private final DBHostOrderDao dBHostOrderDao;

    /**
     * daoConfigMap must contain an entry for every DAO class used below. Map.get returns null for
     * a missing class, and the chained clone() then throws NullPointerException, so no session is
     * built at all. The same type is applied to every DAO, so all entities in one session get the
     * same kind of identity scope.
     */
    public DbSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires this call to come first. It also gives the base session its database
        // before any DAO is registered with it.
        super(db);
        // Cloning gives this session a private copy of the config. The identity scope set on the
        // next line then belongs to this session alone, and the shared entry in daoConfigMap,
        // which other sessions built from the same map also read, stays unchanged.
        DaoConfig dBCartDaoConfig = daoConfigMap.get(DBCartDao.class).clone();
        // With IdentityScopeType.Session, the DAO keeps loaded entities keyed by primary key and
        // hands back the same object for repeated loads within this session. With None, it builds
        // a fresh object on each load. Because the scope lives on the cloned config, every entity
        // block repeats this call right after its own clone.
        dBCartDaoConfig.initIdentityScope(type);
        // The DBCart DAO is registered but not stored in a field. Callers must therefore get it
        // through the base session's lookup with DBCart.class, since no getter exists for it.
        registerDao(DBCart.class, new DBCartDao(dBCartDaoConfig, this));
        DaoConfig dBCartItemDaoConfig = daoConfigMap.get(DBCartItemDao.class).clone();
        dBCartItemDaoConfig.initIdentityScope(type);
        // The field is assigned before registering so that one object serves both paths. Building
        // a second DBCartItemDao for the getter would give it an identity scope separate from the
        // registered one, and the two could hold different copies of the same row.
        dBCartItemDao = new DBCartItemDao(dBCartItemDaoConfig, this);
        registerDao(DBCartItem.class, dBCartItemDao);
        DaoConfig dBCartItemPriceDaoConfig = daoConfigMap.get(DBCartItemPriceDao.class).clone();
        dBCartItemPriceDaoConfig.initIdentityScope(type);
        dBCartItemPriceDao = new DBCartItemPriceDao(dBCartItemPriceDaoConfig, this);
        registerDao(DBCartItemPrice.class, dBCartItemPriceDao);
        DaoConfig dBCartDiscountDaoConfig = daoConfigMap.get(DBCartDiscountDao.class).clone();
        dBCartDiscountDaoConfig.initIdentityScope(type);
        dBCartDiscountDao = new DBCartDiscountDao(dBCartDiscountDaoConfig, this);
        registerDao(DBCartDiscount.class, dBCartDiscountDao);
        DaoConfig dBCartExtraFeeDaoConfig = daoConfigMap.get(DBCartExtraFeeDao.class).clone();
        dBCartExtraFeeDaoConfig.initIdentityScope(type);
        dBCartExtraFeeDao = new DBCartExtraFeeDao(dBCartExtraFeeDaoConfig, this);
        registerDao(DBCartExtraFee.class, dBCartExtraFeeDao);
        DaoConfig dBCartMemberDataDaoConfig = daoConfigMap.get(DBCartMemberDataDao.class).clone();
        dBCartMemberDataDaoConfig.initIdentityScope(type);
        dBCartMemberDataDao = new DBCartMemberDataDao(dBCartMemberDataDaoConfig, this);
        registerDao(DBCartMemberData.class, dBCartMemberDataDao);
        DaoConfig dBOrderDaoConfig = daoConfigMap.get(DBOrderDao.class).clone();
        dBOrderDaoConfig.initIdentityScope(type);
        dBOrderDao = new DBOrderDao(dBOrderDaoConfig, this);
        // The registry key is the entity class passed to registerDao, not the DAO's name.
        // DBOrderDao is found under DBOrderEntity.class, and a lookup with any other class will
        // not find it.
        registerDao(DBOrderEntity.class, dBOrderDao);
        DaoConfig cartVersionDaoConfig = daoConfigMap.get(CartVersionDao.class).clone();
        cartVersionDaoConfig.initIdentityScope(type);
        cartVersionDao = new CartVersionDao(cartVersionDaoConfig, this);
        registerDao(CartVersion.class, cartVersionDao);
        DaoConfig keyValueDaoConfig = daoConfigMap.get(KeyValueDao.class).clone();
        keyValueDaoConfig.initIdentityScope(type);
        keyValueDao = new KeyValueDao(keyValueDaoConfig, this);
        registerDao(KeyValue.class, keyValueDao);
        DaoConfig dBCashDrawerSessionDaoConfig = daoConfigMap.get(DBCashDrawerSessionDao.class).clone();
        dBCashDrawerSessionDaoConfig.initIdentityScope(type);
        dBCashDrawerSessionDao = new DBCashDrawerSessionDao(dBCashDrawerSessionDaoConfig, this);
        // The same rule holds here: DBCashDrawerSessionDao is keyed by CashDrawerSession.class,
        // and the next block keys DBCashDrawerFlowDao by CashDrawerFlow.class.
        registerDao(CashDrawerSession.class, dBCashDrawerSessionDao);
        DaoConfig dBCashDrawerFlowDaoConfig = daoConfigMap.get(DBCashDrawerFlowDao.class).clone();
        dBCashDrawerFlowDaoConfig.initIdentityScope(type);
        dBCashDrawerFlowDao = new DBCashDrawerFlowDao(dBCashDrawerFlowDaoConfig, this);
        registerDao(CashDrawerFlow.class, dBCashDrawerFlowDao);
        DaoConfig dBPrintLogDaoConfig = daoConfigMap.get(DBPrintLogDao.class).clone();
        dBPrintLogDaoConfig.initIdentityScope(type);
        // The printer-related DAOs in this run are created inline and registered only. None of
        // them has a field or getter, so each is reachable only by its entity class.
        registerDao(DBPrintLog.class, new DBPrintLogDao(dBPrintLogDaoConfig, this));
        DaoConfig dBPrinterDaoConfig = daoConfigMap.get(DBPrinterDao.class).clone();
        dBPrinterDaoConfig.initIdentityScope(type);
        registerDao(DBPrinter.class, new DBPrinterDao(dBPrinterDaoConfig, this));
        DaoConfig dBDevicePrinterDaoConfig = daoConfigMap.get(DBDevicePrinterDao.class).clone();
        dBDevicePrinterDaoConfig.initIdentityScope(type);
        registerDao(DBDevicePrinter.class, new DBDevicePrinterDao(dBDevicePrinterDaoConfig, this));
        DaoConfig dBSettingPrinterDaoConfig = daoConfigMap.get(DBSettingPrinterDao.class).clone();
        dBSettingPrinterDaoConfig.initIdentityScope(type);
        registerDao(DBSettingPrinter.class, new DBSettingPrinterDao(dBSettingPrinterDaoConfig, this));
        DaoConfig dBItemPrinterDaoConfig = daoConfigMap.get(DBItemPrinterDao.class).clone();
        dBItemPrinterDaoConfig.initIdentityScope(type);
        // DBItemPrinterDao is registered under ItemSyncEntity.class. Any lookup by entity class
        // that needs this DAO must pass ItemSyncEntity.class.
        registerDao(ItemSyncEntity.class, new DBItemPrinterDao(dBItemPrinterDaoConfig, this));
        DaoConfig dBCategoryDaoConfig = daoConfigMap.get(DBCategoryDao.class).clone();
        dBCategoryDaoConfig.initIdentityScope(type);
        registerDao(DBCategory.class, new DBCategoryDao(dBCategoryDaoConfig, this));
        DaoConfig dBItemDaoConfig = daoConfigMap.get(DBItemDao.class).clone();
        dBItemDaoConfig.initIdentityScope(type);
        dBItemDao = new DBItemDao(dBItemDaoConfig, this);
        registerDao(DBItem.class, dBItemDao);
        DaoConfig dBItemPriceDaoConfig = daoConfigMap.get(DBItemPriceDao.class).clone();
        dBItemPriceDaoConfig.initIdentityScope(type);
        // DBItemPriceDao is likewise keyed by ItemPriceEntity.class and has no getter. Code that
        // holds only the session must look it up by that class.
        registerDao(ItemPriceEntity.class, new DBItemPriceDao(dBItemPriceDaoConfig, this));
        DaoConfig dBIngredientDataDaoConfig = daoConfigMap.get(DBIngredientDataDao.class).clone();
        dBIngredientDataDaoConfig.initIdentityScope(type);
        dBIngredientDataDao = new DBIngredientDataDao(dBIngredientDataDaoConfig, this);
        registerDao(DBIngredientData.class, dBIngredientDataDao);
        DaoConfig dBIngredientStockDataDaoConfig = daoConfigMap.get(DBIngredientStockDataDao.class).clone();
        dBIngredientStockDataDaoConfig.initIdentityScope(type);
        registerDao(DBIngredientStockData.class, new DBIngredientStockDataDao(dBIngredientStockDataDaoConfig, this));
        DaoConfig dBIngredientStockLogDataDaoConfig = daoConfigMap.get(DBIngredientStockLogDataDao.class).clone();
        dBIngredientStockLogDataDaoConfig.initIdentityScope(type);
        registerDao(DBIngredientStockLogData.class, new DBIngredientStockLogDataDao(dBIngredientStockLogDataDaoConfig, this));
        DaoConfig dBItemIngredientDataDaoConfig = daoConfigMap.get(DBItemIngredientDataDao.class).clone();
        dBItemIngredientDataDaoConfig.initIdentityScope(type);
        registerDao(DBItemIngredientData.class, new DBItemIngredientDataDao(dBItemIngredientDataDaoConfig, this));
        DaoConfig dBModifierSetDataDaoConfig = daoConfigMap.get(DBModifierSetDataDao.class).clone();
        dBModifierSetDataDaoConfig.initIdentityScope(type);
        registerDao(DBModifierSetData.class, new DBModifierSetDataDao(dBModifierSetDataDaoConfig, this));
        DaoConfig dBModifierOptionDataDaoConfig = daoConfigMap.get(DBModifierOptionDataDao.class).clone();
        dBModifierOptionDataDaoConfig.initIdentityScope(type);
        registerDao(DBModifierOptionData.class, new DBModifierOptionDataDao(dBModifierOptionDataDaoConfig, this));
        DaoConfig dBModifierItemSetDataDaoConfig = daoConfigMap.get(DBModifierItemSetDataDao.class).clone();
        dBModifierItemSetDataDaoConfig.initIdentityScope(type);
        registerDao(DBModifierItemSetData.class, new DBModifierItemSetDataDao(dBModifierItemSetDataDaoConfig, this));
        DaoConfig dBStockUnitDaoConfig = daoConfigMap.get(DBStockUnitDao.class).clone();
        dBStockUnitDaoConfig.initIdentityScope(type);
        registerDao(DBStockUnit.class, new DBStockUnitDao(dBStockUnitDaoConfig, this));
        DaoConfig dBDiscountDaoConfig = daoConfigMap.get(DBDiscountDao.class).clone();
        dBDiscountDaoConfig.initIdentityScope(type);
        dBDiscountDao = new DBDiscountDao(dBDiscountDaoConfig, this);
        registerDao(DBDiscount.class, dBDiscountDao);
        DaoConfig dBDiscountCategoryLinkDaoConfig = daoConfigMap.get(DBDiscountCategoryLinkDao.class).clone();
        dBDiscountCategoryLinkDaoConfig.initIdentityScope(type);
        registerDao(DBDiscountCategoryLink.class, new DBDiscountCategoryLinkDao(dBDiscountCategoryLinkDaoConfig, this));
        DaoConfig dBExtraFeeDaoConfig = daoConfigMap.get(DBExtraFeeDao.class).clone();
        dBExtraFeeDaoConfig.initIdentityScope(type);
        dBExtraFeeDao = new DBExtraFeeDao(dBExtraFeeDaoConfig, this);
        // DBExtraFeeDao is both kept in a field and registered under ExtraFeeEntity.class.
        // getDBExtraFeeDao() and a lookup by ExtraFeeEntity.class therefore return the same
        // instance.
        registerDao(ExtraFeeEntity.class, dBExtraFeeDao);
        DaoConfig dBTaxDaoConfig = daoConfigMap.get(DBTaxDao.class).clone();
        dBTaxDaoConfig.initIdentityScope(type);
        registerDao(DBTax.class, new DBTaxDao(dBTaxDaoConfig, this));
        DaoConfig dBGridPageDaoConfig = daoConfigMap.get(DBGridPageDao.class).clone();
        dBGridPageDaoConfig.initIdentityScope(type);
        dBGridPageDao = new DBGridPageDao(dBGridPageDaoConfig, this);
        registerDao(DBGridPage.class, dBGridPageDao);
        DaoConfig dBGridCellDaoConfig = daoConfigMap.get(DBGridCellDao.class).clone();
        dBGridCellDaoConfig.initIdentityScope(type);
        dBGridCellDao = new DBGridCellDao(dBGridCellDaoConfig, this);
        registerDao(DBGridCell.class, dBGridCellDao);
        DaoConfig dBTableAreaDataDaoConfig = daoConfigMap.get(DBTableAreaDataDao.class).clone();
        dBTableAreaDataDaoConfig.initIdentityScope(type);
        registerDao(DBTableAreaData.class, new DBTableAreaDataDao(dBTableAreaDataDaoConfig, this));
        DaoConfig dBTableDataDaoConfig = daoConfigMap.get(DBTableDataDao.class).clone();
        dBTableDataDaoConfig.initIdentityScope(type);
        registerDao(DBTableData.class, new DBTableDataDao(dBTableDataDaoConfig, this));
        DaoConfig dBStaffDaoConfig = daoConfigMap.get(DBStaffDao.class).clone();
        dBStaffDaoConfig.initIdentityScope(type);
        registerDao(StaffEntity.class, new DBStaffDao(dBStaffDaoConfig, this));
        DaoConfig dBMemberAccountDaoConfig = daoConfigMap.get(DBMemberAccountDao.class).clone();
        dBMemberAccountDaoConfig.initIdentityScope(type);
        dBMemberAccountDao = new DBMemberAccountDao(dBMemberAccountDaoConfig, this);
        registerDao(MemberAccount.class, dBMemberAccountDao);
        DaoConfig dBPointRuleObjectDaoConfig = daoConfigMap.get(DBPointRuleObjectDao.class).clone();
        dBPointRuleObjectDaoConfig.initIdentityScope(type);
        registerDao(DBPointRuleObject.class, new DBPointRuleObjectDao(dBPointRuleObjectDaoConfig, this));
        DaoConfig dBOcNotificationDaoConfig = daoConfigMap.get(DBOcNotificationDao.class).clone();
        dBOcNotificationDaoConfig.initIdentityScope(type);
        registerDao(OcNotification.class, new DBOcNotificationDao(dBOcNotificationDaoConfig, this));
        DaoConfig dBDeliveryCartDaoConfig = daoConfigMap.get(DBDeliveryCartDao.class).clone();
        dBDeliveryCartDaoConfig.initIdentityScope(type);
        registerDao(DBDeliveryCart.class, new DBDeliveryCartDao(dBDeliveryCartDaoConfig, this));
        DaoConfig dBDeliveryOrderDaoConfig = daoConfigMap.get(DBDeliveryOrderDao.class).clone();
        dBDeliveryOrderDaoConfig.initIdentityScope(type);
        registerDao(DBDeliveryOrder.class, new DBDeliveryOrderDao(dBDeliveryOrderDaoConfig, this));
        DaoConfig dBRegionDaoConfig = daoConfigMap.get(DBRegionDao.class).clone();
        dBRegionDaoConfig.initIdentityScope(type);
        registerDao(RegionEntity.class, new DBRegionDao(dBRegionDaoConfig, this));
        DaoConfig dBDistrictDaoConfig = daoConfigMap.get(DBDistrictDao.class).clone();
        dBDistrictDaoConfig.initIdentityScope(type);
        // DistrictEntity's DAO is registered without a field. Its identity scope, when enabled,
        // caches districts by their Long id.
        registerDao(DistrictEntity.class, new DBDistrictDao(dBDistrictDaoConfig, this));
        DaoConfig dBLocationNodeDaoConfig = daoConfigMap.get(DBLocationNodeDao.class).clone();
        dBLocationNodeDaoConfig.initIdentityScope(type);
        registerDao(LocationNodeEntity.class, new DBLocationNodeDao(dBLocationNodeDaoConfig, this));
        DaoConfig dBLocationMetaNodeDaoConfig = daoConfigMap.get(DBLocationMetaNodeDao.class).clone();
        dBLocationMetaNodeDaoConfig.initIdentityScope(type);
        registerDao(LocationMetaNodeEntity.class, new DBLocationMetaNodeDao(dBLocationMetaNodeDaoConfig, this));
        DaoConfig dBShopCategoryDaoConfig = daoConfigMap.get(DBShopCategoryDao.class).clone();
        dBShopCategoryDaoConfig.initIdentityScope(type);
        registerDao(ShopCategoryEntity.class, new DBShopCategoryDao(dBShopCategoryDaoConfig, this));
        DaoConfig dBProductCategoryDaoConfig = daoConfigMap.get(DBProductCategoryDao.class).clone();
        dBProductCategoryDaoConfig.initIdentityScope(type);
        registerDao(ProductCategoryEntity.class, new DBProductCategoryDao(dBProductCategoryDaoConfig, this));
        // HostLoginTokenEntity and its DAO come from the host subpackage. They are registered on
        // this same session, so the login token table is served by the same Database as the local
        // tables.
        DaoConfig dBHostLoginTokenDaoConfig = daoConfigMap.get(DBHostLoginTokenDao.class).clone();
        dBHostLoginTokenDaoConfig.initIdentityScope(type);
        registerDao(HostLoginTokenEntity.class, new DBHostLoginTokenDao(dBHostLoginTokenDaoConfig, this));
        // DBHostCart is only registered. Unlike the host item, price, discount, extra-fee, member
        // and order DAOs that follow, it has no field or getter.
        DaoConfig dBHostCartDaoConfig = daoConfigMap.get(DBHostCartDao.class).clone();
        dBHostCartDaoConfig.initIdentityScope(type);
        registerDao(DBHostCart.class, new DBHostCartDao(dBHostCartDaoConfig, this));
        DaoConfig dBHostCartItemDaoConfig = daoConfigMap.get(DBHostCartItemDao.class).clone();
        dBHostCartItemDaoConfig.initIdentityScope(type);
        dBHostCartItemDao = new DBHostCartItemDao(dBHostCartItemDaoConfig, this);
        // The host cart item DAO is keyed by the slave-package CartItem.class, not
        // DBCartItem.class. A lookup with the wrong one of these two classes returns the other
        // cart's DAO or none at all.
        registerDao(CartItem.class, dBHostCartItemDao);
        DaoConfig dBHostCartItemPriceDaoConfig = daoConfigMap.get(DBHostCartItemPriceDao.class).clone();
        dBHostCartItemPriceDaoConfig.initIdentityScope(type);
        dBHostCartItemPriceDao = new DBHostCartItemPriceDao(dBHostCartItemPriceDaoConfig, this);
        registerDao(CartItemPrice.class, dBHostCartItemPriceDao);
        DaoConfig dBHostCartDiscountDaoConfig = daoConfigMap.get(DBHostCartDiscountDao.class).clone();
        dBHostCartDiscountDaoConfig.initIdentityScope(type);
        dBHostCartDiscountDao = new DBHostCartDiscountDao(dBHostCartDiscountDaoConfig, this);
        registerDao(CartDiscount.class, dBHostCartDiscountDao);
        DaoConfig dBHostCartExtraFeeDaoConfig = daoConfigMap.get(DBHostCartExtraFeeDao.class).clone();
        dBHostCartExtraFeeDaoConfig.initIdentityScope(type);
        dBHostCartExtraFeeDao = new DBHostCartExtraFeeDao(dBHostCartExtraFeeDaoConfig, this);
        registerDao(CartExtraFee.class, dBHostCartExtraFeeDao);
        DaoConfig dBHostCartMemberDaoConfig = daoConfigMap.get(DBHostCartMemberDao.class).clone();
        dBHostCartMemberDaoConfig.initIdentityScope(type);
        dBHostCartMemberDao = new DBHostCartMemberDao(dBHostCartMemberDaoConfig, this);
        registerDao(CartMembership.class, dBHostCartMemberDao);
        DaoConfig dBHostOrderDaoConfig = daoConfigMap.get(DBHostOrderDao.class).clone();
        dBHostOrderDaoConfig.initIdentityScope(type);
        dBHostOrderDao = new DBHostOrderDao(dBHostOrderDaoConfig, this);
        registerDao(DBHostOrder.class, dBHostOrderDao);
        // No two blocks register the same entity class. The order of blocks therefore has no
        // effect on lookups, and DBSyncRowDao, registered last, replaces nothing.
        DaoConfig dBSyncRowDaoConfig = daoConfigMap.get(DBSyncRowDao.class).clone();
        dBSyncRowDaoConfig.initIdentityScope(type);
        registerDao(DBSyncRow.class, new DBSyncRowDao(dBSyncRowDaoConfig, this));
    }

    /**
     * The getters do no lookup or creation; they return the instance built in the constructor.
     * Repeated calls on one session always yield the same DAO, while two sessions give two
     * distinct DAOs with separate identity scopes.
     */
    public DBCartItemDao getDBCartItemDao() {
        return dBCartItemDao;
    }

    public DBCartItemPriceDao getDBCartItemPriceDao() {
        return dBCartItemPriceDao;
    }

    public DBCartDiscountDao getDBCartDiscountDao() {
        return dBCartDiscountDao;
    }

    public DBCartExtraFeeDao getDBCartExtraFeeDao() {
        return dBCartExtraFeeDao;
    }

    public DBCartMemberDataDao getDBCartMemberDataDao() {
        return dBCartMemberDataDao;
    }

    /**
     * Returns the DAO that the registry holds under DBOrderEntity.class.
     */
    public DBOrderDao getDBOrderDao() {
        return dBOrderDao;
    }

    public CartVersionDao getCartVersionDao() {
        return cartVersionDao;
    }

    public KeyValueDao getKeyValueDao() {
        return keyValueDao;
    }

    public DBCashDrawerSessionDao getDBCashDrawerSessionDao() {
        return dBCashDrawerSessionDao;
    }

    public DBCashDrawerFlowDao getDBCashDrawerFlowDao() {
        return dBCashDrawerFlowDao;
    }

    public DBItemDao getDBItemDao() {
        return dBItemDao;
    }

    public DBIngredientDataDao getDBIngredientDataDao() {
        return dBIngredientDataDao;
    }

    public DBDiscountDao getDBDiscountDao() {
        return dBDiscountDao;
    }

    public DBExtraFeeDao getDBExtraFeeDao() {
        return dBExtraFeeDao;
    }

    public DBGridPageDao getDBGridPageDao() {
        return dBGridPageDao;
    }

    public DBGridCellDao getDBGridCellDao() {
        return dBGridCellDao;
    }

    public DBMemberAccountDao getDBMemberAccountDao() {
        return dBMemberAccountDao;
    }

    /**
     * getDBHostCartItemDao() serves CartItem rows while getDBCartItemDao() serves DBCartItem rows.
     * They are independent DAOs, each with its own identity scope.
     */
    public DBHostCartItemDao getDBHostCartItemDao() {
        return dBHostCartItemDao;
    }

    public DBHostCartItemPriceDao getDBHostCartItemPriceDao() {
        return dBHostCartItemPriceDao;
    }

    public DBHostCartDiscountDao getDBHostCartDiscountDao() {
        return dBHostCartDiscountDao;
    }

    public DBHostCartExtraFeeDao getDBHostCartExtraFeeDao() {
        return dBHostCartExtraFeeDao;
    }

    public DBHostCartMemberDao getDBHostCartMemberDao() {
        return dBHostCartMemberDao;
    }

    /**
     * Returns the DAO registered under DBHostOrder.class. The DBHostCart DAO has no matching
     * getter and must be fetched by class.
     */
    public DBHostOrderDao getDBHostOrderDao() {
        return dBHostOrderDao;
    }
}
