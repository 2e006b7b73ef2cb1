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

    private final DBCartDao dBCartDao;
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
    private final DBPrintLogDao dBPrintLogDao;
    private final DBPrinterDao dBPrinterDao;
    private final DBDevicePrinterDao dBDevicePrinterDao;
    private final DBSettingPrinterDao dBSettingPrinterDao;
    private final DBItemPrinterDao dBItemPrinterDao;
    private final DBCategoryDao dBCategoryDao;
    private final DBItemDao dBItemDao;
    private final DBItemPriceDao dBItemPriceDao;
    private final DBIngredientDataDao dBIngredientDataDao;
    private final DBIngredientStockDataDao dBIngredientStockDataDao;
    private final DBIngredientStockLogDataDao dBIngredientStockLogDataDao;
    private final DBItemIngredientDataDao dBItemIngredientDataDao;
    private final DBModifierSetDataDao dBModifierSetDataDao;
    private final DBModifierOptionDataDao dBModifierOptionDataDao;
    private final DBModifierItemSetDataDao dBModifierItemSetDataDao;
    private final DBStockUnitDao dBStockUnitDao;
    private final DBDiscountDao dBDiscountDao;
    private final DBDiscountCategoryLinkDao dBDiscountCategoryLinkDao;
    private final DBExtraFeeDao dBExtraFeeDao;
    private final DBTaxDao dBTaxDao;
    private final DBGridPageDao dBGridPageDao;
    private final DBGridCellDao dBGridCellDao;
    private final DBTableAreaDataDao dBTableAreaDataDao;
    private final DBTableDataDao dBTableDataDao;
    private final DBStaffDao dBStaffDao;
    private final DBMemberAccountDao dBMemberAccountDao;
    private final DBPointRuleObjectDao dBPointRuleObjectDao;
    private final DBOcNotificationDao dBOcNotificationDao;
    private final DBDeliveryCartDao dBDeliveryCartDao;
    private final DBDeliveryOrderDao dBDeliveryOrderDao;
    private final DBRegionDao dBRegionDao;
    private final DBDistrictDao dBDistrictDao;
    private final DBLocationNodeDao dBLocationNodeDao;
    private final DBLocationMetaNodeDao dBLocationMetaNodeDao;
    private final DBShopCategoryDao dBShopCategoryDao;
    private final DBProductCategoryDao dBProductCategoryDao;
    private final DBHostLoginTokenDao dBHostLoginTokenDao;
    private final DBHostCartDao dBHostCartDao;
    private final DBHostCartItemDao dBHostCartItemDao;
    private final DBHostCartItemPriceDao dBHostCartItemPriceDao;
    private final DBHostCartDiscountDao dBHostCartDiscountDao;
    private final DBHostCartExtraFeeDao dBHostCartExtraFeeDao;
    private final DBHostCartMemberDao dBHostCartMemberDao;
    private final DBHostOrderDao dBHostOrderDao;

    public DbSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        DaoConfig dBCartDaoConfig = daoConfigMap.get(DBCartDao.class).clone();
        dBCartDaoConfig.initIdentityScope(type);
        dBCartDao = new DBCartDao(dBCartDaoConfig, this);
        registerDao(DBCart.class, dBCartDao);
        DaoConfig dBCartItemDaoConfig = daoConfigMap.get(DBCartItemDao.class).clone();
        dBCartItemDaoConfig.initIdentityScope(type);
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
        registerDao(CashDrawerSession.class, dBCashDrawerSessionDao);
        DaoConfig dBCashDrawerFlowDaoConfig = daoConfigMap.get(DBCashDrawerFlowDao.class).clone();
        dBCashDrawerFlowDaoConfig.initIdentityScope(type);
        dBCashDrawerFlowDao = new DBCashDrawerFlowDao(dBCashDrawerFlowDaoConfig, this);
        registerDao(CashDrawerFlow.class, dBCashDrawerFlowDao);
        DaoConfig dBPrintLogDaoConfig = daoConfigMap.get(DBPrintLogDao.class).clone();
        dBPrintLogDaoConfig.initIdentityScope(type);
        dBPrintLogDao = new DBPrintLogDao(dBPrintLogDaoConfig, this);
        registerDao(DBPrintLog.class, dBPrintLogDao);
        DaoConfig dBPrinterDaoConfig = daoConfigMap.get(DBPrinterDao.class).clone();
        dBPrinterDaoConfig.initIdentityScope(type);
        dBPrinterDao = new DBPrinterDao(dBPrinterDaoConfig, this);
        registerDao(DBPrinter.class, dBPrinterDao);
        DaoConfig dBDevicePrinterDaoConfig = daoConfigMap.get(DBDevicePrinterDao.class).clone();
        dBDevicePrinterDaoConfig.initIdentityScope(type);
        dBDevicePrinterDao = new DBDevicePrinterDao(dBDevicePrinterDaoConfig, this);
        registerDao(DBDevicePrinter.class, dBDevicePrinterDao);
        DaoConfig dBSettingPrinterDaoConfig = daoConfigMap.get(DBSettingPrinterDao.class).clone();
        dBSettingPrinterDaoConfig.initIdentityScope(type);
        dBSettingPrinterDao = new DBSettingPrinterDao(dBSettingPrinterDaoConfig, this);
        registerDao(DBSettingPrinter.class, dBSettingPrinterDao);
        DaoConfig dBItemPrinterDaoConfig = daoConfigMap.get(DBItemPrinterDao.class).clone();
        dBItemPrinterDaoConfig.initIdentityScope(type);
        dBItemPrinterDao = new DBItemPrinterDao(dBItemPrinterDaoConfig, this);
        registerDao(ItemSyncEntity.class, dBItemPrinterDao);
        DaoConfig dBCategoryDaoConfig = daoConfigMap.get(DBCategoryDao.class).clone();
        dBCategoryDaoConfig.initIdentityScope(type);
        dBCategoryDao = new DBCategoryDao(dBCategoryDaoConfig, this);
        registerDao(DBCategory.class, dBCategoryDao);
        DaoConfig dBItemDaoConfig = daoConfigMap.get(DBItemDao.class).clone();
        dBItemDaoConfig.initIdentityScope(type);
        dBItemDao = new DBItemDao(dBItemDaoConfig, this);
        registerDao(DBItem.class, dBItemDao);
        DaoConfig dBItemPriceDaoConfig = daoConfigMap.get(DBItemPriceDao.class).clone();
        dBItemPriceDaoConfig.initIdentityScope(type);
        dBItemPriceDao = new DBItemPriceDao(dBItemPriceDaoConfig, this);
        registerDao(ItemPriceEntity.class, dBItemPriceDao);
        DaoConfig dBIngredientDataDaoConfig = daoConfigMap.get(DBIngredientDataDao.class).clone();
        dBIngredientDataDaoConfig.initIdentityScope(type);
        dBIngredientDataDao = new DBIngredientDataDao(dBIngredientDataDaoConfig, this);
        registerDao(DBIngredientData.class, dBIngredientDataDao);
        DaoConfig dBIngredientStockDataDaoConfig = daoConfigMap.get(DBIngredientStockDataDao.class).clone();
        dBIngredientStockDataDaoConfig.initIdentityScope(type);
        dBIngredientStockDataDao = new DBIngredientStockDataDao(dBIngredientStockDataDaoConfig, this);
        registerDao(DBIngredientStockData.class, dBIngredientStockDataDao);
        DaoConfig dBIngredientStockLogDataDaoConfig = daoConfigMap.get(DBIngredientStockLogDataDao.class).clone();
        dBIngredientStockLogDataDaoConfig.initIdentityScope(type);
        dBIngredientStockLogDataDao = new DBIngredientStockLogDataDao(dBIngredientStockLogDataDaoConfig, this);
        registerDao(DBIngredientStockLogData.class, dBIngredientStockLogDataDao);
        DaoConfig dBItemIngredientDataDaoConfig = daoConfigMap.get(DBItemIngredientDataDao.class).clone();
        dBItemIngredientDataDaoConfig.initIdentityScope(type);
        dBItemIngredientDataDao = new DBItemIngredientDataDao(dBItemIngredientDataDaoConfig, this);
        registerDao(DBItemIngredientData.class, dBItemIngredientDataDao);
        DaoConfig dBModifierSetDataDaoConfig = daoConfigMap.get(DBModifierSetDataDao.class).clone();
        dBModifierSetDataDaoConfig.initIdentityScope(type);
        dBModifierSetDataDao = new DBModifierSetDataDao(dBModifierSetDataDaoConfig, this);
        registerDao(DBModifierSetData.class, dBModifierSetDataDao);
        DaoConfig dBModifierOptionDataDaoConfig = daoConfigMap.get(DBModifierOptionDataDao.class).clone();
        dBModifierOptionDataDaoConfig.initIdentityScope(type);
        dBModifierOptionDataDao = new DBModifierOptionDataDao(dBModifierOptionDataDaoConfig, this);
        registerDao(DBModifierOptionData.class, dBModifierOptionDataDao);
        DaoConfig dBModifierItemSetDataDaoConfig = daoConfigMap.get(DBModifierItemSetDataDao.class).clone();
        dBModifierItemSetDataDaoConfig.initIdentityScope(type);
        dBModifierItemSetDataDao = new DBModifierItemSetDataDao(dBModifierItemSetDataDaoConfig, this);
        registerDao(DBModifierItemSetData.class, dBModifierItemSetDataDao);
        DaoConfig dBStockUnitDaoConfig = daoConfigMap.get(DBStockUnitDao.class).clone();
        dBStockUnitDaoConfig.initIdentityScope(type);
        dBStockUnitDao = new DBStockUnitDao(dBStockUnitDaoConfig, this);
        registerDao(DBStockUnit.class, dBStockUnitDao);
        DaoConfig dBDiscountDaoConfig = daoConfigMap.get(DBDiscountDao.class).clone();
        dBDiscountDaoConfig.initIdentityScope(type);
        dBDiscountDao = new DBDiscountDao(dBDiscountDaoConfig, this);
        registerDao(DBDiscount.class, dBDiscountDao);
        DaoConfig dBDiscountCategoryLinkDaoConfig = daoConfigMap.get(DBDiscountCategoryLinkDao.class).clone();
        dBDiscountCategoryLinkDaoConfig.initIdentityScope(type);
        dBDiscountCategoryLinkDao = new DBDiscountCategoryLinkDao(dBDiscountCategoryLinkDaoConfig, this);
        registerDao(DBDiscountCategoryLink.class, dBDiscountCategoryLinkDao);
        DaoConfig dBExtraFeeDaoConfig = daoConfigMap.get(DBExtraFeeDao.class).clone();
        dBExtraFeeDaoConfig.initIdentityScope(type);
        dBExtraFeeDao = new DBExtraFeeDao(dBExtraFeeDaoConfig, this);
        registerDao(ExtraFeeEntity.class, dBExtraFeeDao);
        DaoConfig dBTaxDaoConfig = daoConfigMap.get(DBTaxDao.class).clone();
        dBTaxDaoConfig.initIdentityScope(type);
        dBTaxDao = new DBTaxDao(dBTaxDaoConfig, this);
        registerDao(DBTax.class, dBTaxDao);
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
        dBTableAreaDataDao = new DBTableAreaDataDao(dBTableAreaDataDaoConfig, this);
        registerDao(DBTableAreaData.class, dBTableAreaDataDao);
        DaoConfig dBTableDataDaoConfig = daoConfigMap.get(DBTableDataDao.class).clone();
        dBTableDataDaoConfig.initIdentityScope(type);
        dBTableDataDao = new DBTableDataDao(dBTableDataDaoConfig, this);
        registerDao(DBTableData.class, dBTableDataDao);
        DaoConfig dBStaffDaoConfig = daoConfigMap.get(DBStaffDao.class).clone();
        dBStaffDaoConfig.initIdentityScope(type);
        dBStaffDao = new DBStaffDao(dBStaffDaoConfig, this);
        registerDao(StaffEntity.class, dBStaffDao);
        DaoConfig dBMemberAccountDaoConfig = daoConfigMap.get(DBMemberAccountDao.class).clone();
        dBMemberAccountDaoConfig.initIdentityScope(type);
        dBMemberAccountDao = new DBMemberAccountDao(dBMemberAccountDaoConfig, this);
        registerDao(MemberAccount.class, dBMemberAccountDao);
        DaoConfig dBPointRuleObjectDaoConfig = daoConfigMap.get(DBPointRuleObjectDao.class).clone();
        dBPointRuleObjectDaoConfig.initIdentityScope(type);
        dBPointRuleObjectDao = new DBPointRuleObjectDao(dBPointRuleObjectDaoConfig, this);
        registerDao(DBPointRuleObject.class, dBPointRuleObjectDao);
        DaoConfig dBOcNotificationDaoConfig = daoConfigMap.get(DBOcNotificationDao.class).clone();
        dBOcNotificationDaoConfig.initIdentityScope(type);
        dBOcNotificationDao = new DBOcNotificationDao(dBOcNotificationDaoConfig, this);
        registerDao(OcNotification.class, dBOcNotificationDao);
        DaoConfig dBDeliveryCartDaoConfig = daoConfigMap.get(DBDeliveryCartDao.class).clone();
        dBDeliveryCartDaoConfig.initIdentityScope(type);
        dBDeliveryCartDao = new DBDeliveryCartDao(dBDeliveryCartDaoConfig, this);
        registerDao(DBDeliveryCart.class, dBDeliveryCartDao);
        DaoConfig dBDeliveryOrderDaoConfig = daoConfigMap.get(DBDeliveryOrderDao.class).clone();
        dBDeliveryOrderDaoConfig.initIdentityScope(type);
        dBDeliveryOrderDao = new DBDeliveryOrderDao(dBDeliveryOrderDaoConfig, this);
        registerDao(DBDeliveryOrder.class, dBDeliveryOrderDao);
        DaoConfig dBRegionDaoConfig = daoConfigMap.get(DBRegionDao.class).clone();
        dBRegionDaoConfig.initIdentityScope(type);
        dBRegionDao = new DBRegionDao(dBRegionDaoConfig, this);
        registerDao(RegionEntity.class, dBRegionDao);
        DaoConfig dBDistrictDaoConfig = daoConfigMap.get(DBDistrictDao.class).clone();
        dBDistrictDaoConfig.initIdentityScope(type);
        dBDistrictDao = new DBDistrictDao(dBDistrictDaoConfig, this);
        registerDao(DistrictEntity.class, dBDistrictDao);
        DaoConfig dBLocationNodeDaoConfig = daoConfigMap.get(DBLocationNodeDao.class).clone();
        dBLocationNodeDaoConfig.initIdentityScope(type);
        dBLocationNodeDao = new DBLocationNodeDao(dBLocationNodeDaoConfig, this);
        registerDao(LocationNodeEntity.class, dBLocationNodeDao);
        DaoConfig dBLocationMetaNodeDaoConfig = daoConfigMap.get(DBLocationMetaNodeDao.class).clone();
        dBLocationMetaNodeDaoConfig.initIdentityScope(type);
        dBLocationMetaNodeDao = new DBLocationMetaNodeDao(dBLocationMetaNodeDaoConfig, this);
        registerDao(LocationMetaNodeEntity.class, dBLocationMetaNodeDao);
        DaoConfig dBShopCategoryDaoConfig = daoConfigMap.get(DBShopCategoryDao.class).clone();
        dBShopCategoryDaoConfig.initIdentityScope(type);
        dBShopCategoryDao = new DBShopCategoryDao(dBShopCategoryDaoConfig, this);
        registerDao(ShopCategoryEntity.class, dBShopCategoryDao);
        DaoConfig dBProductCategoryDaoConfig = daoConfigMap.get(DBProductCategoryDao.class).clone();
        dBProductCategoryDaoConfig.initIdentityScope(type);
        dBProductCategoryDao = new DBProductCategoryDao(dBProductCategoryDaoConfig, this);
        registerDao(ProductCategoryEntity.class, dBProductCategoryDao);
        DaoConfig dBHostLoginTokenDaoConfig = daoConfigMap.get(DBHostLoginTokenDao.class).clone();
        dBHostLoginTokenDaoConfig.initIdentityScope(type);
        dBHostLoginTokenDao = new DBHostLoginTokenDao(dBHostLoginTokenDaoConfig, this);
        registerDao(HostLoginTokenEntity.class, dBHostLoginTokenDao);
        DaoConfig dBHostCartDaoConfig = daoConfigMap.get(DBHostCartDao.class).clone();
        dBHostCartDaoConfig.initIdentityScope(type);
        dBHostCartDao = new DBHostCartDao(dBHostCartDaoConfig, this);
        registerDao(DBHostCart.class, dBHostCartDao);
        DaoConfig dBHostCartItemDaoConfig = daoConfigMap.get(DBHostCartItemDao.class).clone();
        dBHostCartItemDaoConfig.initIdentityScope(type);
        dBHostCartItemDao = new DBHostCartItemDao(dBHostCartItemDaoConfig, this);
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
    }

    public DBCartDao getDBCartDao() {
        return dBCartDao;
    }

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

    public DBPrintLogDao getDBPrintLogDao() {
        return dBPrintLogDao;
    }

    public DBPrinterDao getDBPrinterDao() {
        return dBPrinterDao;
    }

    public DBDevicePrinterDao getDBDevicePrinterDao() {
        return dBDevicePrinterDao;
    }

    public DBSettingPrinterDao getDBSettingPrinterDao() {
        return dBSettingPrinterDao;
    }

    public DBItemPrinterDao getDBItemPrinterDao() {
        return dBItemPrinterDao;
    }

    public DBCategoryDao getDBCategoryDao() {
        return dBCategoryDao;
    }

    public DBItemDao getDBItemDao() {
        return dBItemDao;
    }

    public DBItemPriceDao getDBItemPriceDao() {
        return dBItemPriceDao;
    }

    public DBIngredientDataDao getDBIngredientDataDao() {
        return dBIngredientDataDao;
    }

    public DBIngredientStockDataDao getDBIngredientStockDataDao() {
        return dBIngredientStockDataDao;
    }

    public DBIngredientStockLogDataDao getDBIngredientStockLogDataDao() {
        return dBIngredientStockLogDataDao;
    }

    public DBItemIngredientDataDao getDBItemIngredientDataDao() {
        return dBItemIngredientDataDao;
    }

    public DBModifierSetDataDao getDBModifierSetDataDao() {
        return dBModifierSetDataDao;
    }

    public DBModifierOptionDataDao getDBModifierOptionDataDao() {
        return dBModifierOptionDataDao;
    }

    public DBModifierItemSetDataDao getDBModifierItemSetDataDao() {
        return dBModifierItemSetDataDao;
    }

    public DBStockUnitDao getDBStockUnitDao() {
        return dBStockUnitDao;
    }

    public DBDiscountDao getDBDiscountDao() {
        return dBDiscountDao;
    }

    public DBDiscountCategoryLinkDao getDBDiscountCategoryLinkDao() {
        return dBDiscountCategoryLinkDao;
    }

    public DBExtraFeeDao getDBExtraFeeDao() {
        return dBExtraFeeDao;
    }

    public DBTaxDao getDBTaxDao() {
        return dBTaxDao;
    }

    public DBGridPageDao getDBGridPageDao() {
        return dBGridPageDao;
    }

    public DBGridCellDao getDBGridCellDao() {
        return dBGridCellDao;
    }

    public DBTableAreaDataDao getDBTableAreaDataDao() {
        return dBTableAreaDataDao;
    }

    public DBTableDataDao getDBTableDataDao() {
        return dBTableDataDao;
    }

    public DBStaffDao getDBStaffDao() {
        return dBStaffDao;
    }

    public DBMemberAccountDao getDBMemberAccountDao() {
        return dBMemberAccountDao;
    }

    public DBPointRuleObjectDao getDBPointRuleObjectDao() {
        return dBPointRuleObjectDao;
    }

    public DBOcNotificationDao getDBOcNotificationDao() {
        return dBOcNotificationDao;
    }

    public DBDeliveryCartDao getDBDeliveryCartDao() {
        return dBDeliveryCartDao;
    }

    public DBDeliveryOrderDao getDBDeliveryOrderDao() {
        return dBDeliveryOrderDao;
    }

    public DBRegionDao getDBRegionDao() {
        return dBRegionDao;
    }

    public DBDistrictDao getDBDistrictDao() {
        return dBDistrictDao;
    }

    public DBLocationNodeDao getDBLocationNodeDao() {
        return dBLocationNodeDao;
    }

    public DBLocationMetaNodeDao getDBLocationMetaNodeDao() {
        return dBLocationMetaNodeDao;
    }

    public DBShopCategoryDao getDBShopCategoryDao() {
        return dBShopCategoryDao;
    }

    public DBProductCategoryDao getDBProductCategoryDao() {
        return dBProductCategoryDao;
    }

    public DBHostLoginTokenDao getDBHostLoginTokenDao() {
        return dBHostLoginTokenDao;
    }

    public DBHostCartDao getDBHostCartDao() {
        return dBHostCartDao;
    }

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

    public DBHostOrderDao getDBHostOrderDao() {
        return dBHostOrderDao;
    }
}
