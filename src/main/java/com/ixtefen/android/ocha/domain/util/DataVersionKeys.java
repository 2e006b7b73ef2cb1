/*
 * Holds string constants only. Keys names one preference key per synced data set, each made of
 * DATA_VERSION_ and the set's name. Key.TABLE aliases Keys.tableKey, so both refer to one stored
 * value.
 */
package com.ixtefen.android.ocha.domain.util;

/**
 * Preference keys under which the last synced version of each data set is kept.
 */
public final class DataVersionKeys {
    private DataVersionKeys() {
    }

    /**
     * The strings are the stored keys themselves. Renaming one leaves the version saved under the
     * old key unread.
     */
    public static final class Keys {
        public static final String cartKey = "DATA_VERSION_CART";
        public static final String categoryKey = "DATA_VERSION_CATEGORY";
        public static final String discountKey = "DATA_VERSION_DISCOUNT";
        public static final String enumConfigKey = "DATA_VERSION_ENUM_CONFIG";
        public static final String extraFeeKey = "DATA_VERSION_EXTRA_FEE";
        public static final String gridLayoutKey = "DATA_VERSION_GRID_LAYOUT";
        public static final String ingredientKey = "DATA_VERSION_INGREDIENT";
        public static final String ingredientStockKey = "DATA_VERSION_INGREDIENT_STOCK";
        public static final String itemKey = "DATA_VERSION_ITEM";
        public static final String memberPointKey = "DATA_VERSION_MEMBER_POINT";
        public static final String memberRuleKey = "DATA_VERSION_MEMBER_RULE";
        public static final String modifierKey = "DATA_VERSION_MODIFIER";
        public static final String orderKey = "DATA_VERSION_ORDER";
        public static final String printerKey = "DATA_VERSION_PRINTER";
        public static final String settingKey = "DATA_VERSION_SETTING";
        public static final String staffKey = "DATA_VERSION_STAFF";
        public static final String stockUnitKey = "DATA_VERSION_STOCK_UNIT";
        public static final String tableKey = "DATA_VERSION_TABLE";
        public static final String taxKey = "DATA_VERSION_TAX";
    }

    public static final class Key {
        /**
         * References Keys.tableKey instead of repeating the text, so both names always read and
         * write the same preference.
         */
        public static final String TABLE = Keys.tableKey;
    }
}
