/*
 * Opens a greenDAO database whose upgrade rebuilds every table and hands cart and order data to a
 * DirtyDataMigrator. From a version below 32, the tables are just dropped and recreated. From 32
 * on, addMigrationSteps first sets three things per table: the old columns to read, the columns to
 * insert, and a callback pair. In that pair, mapRow copies cursor values onto an entity and
 * getColumns turns an entity into insert values in the same order. The migrator gets the database
 * before the drop and again after the rebuild, and the current session's uid and device id fill
 * columns the old schema lacked.
 */
package com.ixtefen.android.ocha.framework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.db.model.DaoMaster;
import com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount;
import com.ixtefen.android.ocha.framework.db.model.slave.CartExtraFee;
import com.ixtefen.android.ocha.framework.db.model.slave.CartItem;
import com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder;
import org.greenrobot.greendao.database.Database;

public class MigrationOpenHelper extends DaoMaster.OpenHelper {
    public MigrationOpenHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(final Database db) {
        super.onCreate(db);
    }

    /**
     * Runs during the open call when the stored version is lower than the schema version. The
     * order is fixed: configure the migrator, run it on the old tables, rebuild the tables, then
     * restore.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        Logger2.info("onUpgrade: %d -> %d", oldVersion, newVersion);

        // No migration steps exist below 32, so an upgrade from 31 to 40 loses all rows.
        if (oldVersion < 32) {
            // Reset db
            Database db2 = wrap(db);
            DaoMaster.dropAllTables(db2, true);
            DaoMaster.createAllTables(db2, false);
            return;
        }

        // Add migration steps for specific upgrade version
        DirtyDataMigrator migrator = new DirtyDataMigrator();
        // Must run before migrate, because the columns and callbacks it sets decide what migrate
        // works with.
        addMigrationSteps(oldVersion, migrator);

        // Set to 1 when migrate throws; the tables are still rebuilt, but restoreDirtyRows is
        // skipped.
        int hasError = 0;
        try {
            // Called while the old tables still exist, before the drop below.
            migrator.migrate(db, oldVersion);
        } catch (Exception e) {
            Logger2.error(e);
            hasError = 1;
        }

        // Runs whether or not migrate failed, so the new schema is in place even after a failed
        // migrate.
        Database db2 = wrap(db);
        DaoMaster.dropAllTables(db2, true);
        DaoMaster.createAllTables(db2, false);

        // A failed restore is logged and not rethrown, so opening the database still goes on.
        if (hasError == 0) {
            try {
                migrator.restoreDirtyRows(db);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
    }

    /**
     * Chooses by oldVersion, which is at least 32 here: 32 and 33 get fixed values only, while 34
     * and up read old values per table. In every pair, the insert column list and the array from
     * getColumns have the same length and order, for example UID then DEVICE_ID, so changing one
     * means changing the other.
     */
    private void addMigrationSteps(final int oldVersion, final DirtyDataMigrator migrator) {
        // Read once per upgrade and captured by the callbacks, so every row gets the ids of the
        // current session.
        final long uid = SessionManager2.getUid();
        final long deviceId = SessionManager2.getDeviceId();
        // No old columns to read are set here. Each mapRow returns null without reading the
        // cursor, and each getColumns ignores its row and returns the session ids.
        if (oldVersion <= 33) {
            migrator.setExtraCartInsertColumns(new String[]{"DEVICE_ID"});
            migrator.setCartCallback(new SlaveTokenMapper() {
                @Override
                public DBHostCart mapRow(final DBHostCart hostCart, final Cursor cursor) {
                    return null;
                }

                @Override
                public String[] getColumns(final DBHostCart hostCart) {
                    return new String[]{String.valueOf(deviceId)};
                }
            });

            migrator.setExtraCartItemInsertColumns(new String[]{"UID", "DEVICE_ID"});
            migrator.setCartItemCallback(new SlaveDataMapper() {
                @Override
                public CartItem mapRow(final CartItem cartItem, final Cursor cursor) {
                    return null;
                }

                @Override
                public String[] getColumns(final CartItem cartItem) {
                    return new String[]{String.valueOf(uid), String.valueOf(deviceId)};
                }
            });

            migrator.setExtraCartItemPriceInsertColumns(new String[]{"UID", "DEVICE_ID"});
            migrator.setCartItemPriceCallback(new GenericColumnMapper<CartItemPrice>() {
                @Override
                public CartItemPrice mapRow(final CartItemPrice cartItemPrice, final Cursor cursor) {
                    return null;
                }

                @Override
                public String[] getColumns(final CartItemPrice cartItemPrice) {
                    return new String[]{String.valueOf(uid), String.valueOf(deviceId)};
                }
            });

            // Discount, extra fee and order rows get only DEVICE_ID here, not UID.
            migrator.setExtraCartDiscountInsertColumns(new String[]{"DEVICE_ID"});
            migrator.setDiscountCallback(new GenericColumnMapper<CartDiscount>() {
                @Override
                public CartDiscount mapRow(final CartDiscount discount, final Cursor cursor) {
                    return null;
                }

                @Override
                public String[] getColumns(final CartDiscount discount) {
                    return new String[]{String.valueOf(deviceId)};
                }
            });

            migrator.setExtraCartExtraFeeInsertColumns(new String[]{"DEVICE_ID"});
            migrator.setExtraFeeCallback(new GenericColumnMapper<CartExtraFee>() {
                @Override
                public CartExtraFee mapRow(final CartExtraFee cartItem, final Cursor cursor) {
                    return null;
                }

                @Override
                public String[] getColumns(final CartExtraFee cartExtraFee) {
                    return new String[]{String.valueOf(deviceId)};
                }
            });

            migrator.setExtraOrderInsertColumns(new String[]{"DEVICE_ID"});
            migrator.setOrderCallback(new GenericColumnMapper<DBHostOrder>() {
                @Override
                public DBHostOrder mapRow(final DBHostOrder hostOrder, final Cursor cursor) {
                    return null;
                }

                @Override
                public String[] getColumns(final DBHostOrder hostOrder) {
                    return new String[]{String.valueOf(deviceId)};
                }
            });
        } else if (oldVersion >= 34) {
            // need to check for uid since there's a break (no uid in 33 but already uid in 34)
            final String[] everySetColumns = new String[]{"DEVICE_ID"};
            // Each array extends the previous one by the column added in a later schema;
            // cartColumnsWithProvider is the full set written on insert.
            final String[] cartColumnsWithPrintingCount = new String[]{"DEVICE_ID", "PRINTING_COUNT"};
            final String[] cartColumnsWithAppType = new String[]{"DEVICE_ID", "PRINTING_COUNT", "APP_TYPE"};
            final String[] cartColumnsWithMemberCid = new String[]{"DEVICE_ID", "PRINTING_COUNT", "APP_TYPE", "CART_MEMBER_CID"};
            final String[] cartColumnsWithQueueNumber = new String[]{"DEVICE_ID", "PRINTING_COUNT", "APP_TYPE", "CART_MEMBER_CID", "QUEUE_NUMBER"};
            final String[] cartColumnsWithExtraData = new String[]{"DEVICE_ID", "PRINTING_COUNT", "APP_TYPE", "CART_MEMBER_CID", "QUEUE_NUMBER", "EXTRA_DATA"};
            final String[] cartColumnsWithProvider = new String[]{"DEVICE_ID", "PRINTING_COUNT", "APP_TYPE", "CART_MEMBER_CID", "QUEUE_NUMBER", "EXTRA_DATA", "PROVIDER"};
            // Picks the columns the old cart table has. For example, 50 is not <= 42, < 45 or < 49
            // but is < 52, so four columns are read: DEVICE_ID, PRINTING_COUNT, APP_TYPE and
            // CART_MEMBER_CID.
            if (oldVersion <= 42) {
                migrator.setExtraCartColumns(everySetColumns);
            } else if (oldVersion < 45) {
                migrator.setExtraCartColumns(cartColumnsWithPrintingCount);
            } else if (oldVersion < 49) {
                migrator.setExtraCartColumns(cartColumnsWithAppType);
            } else if (oldVersion < 52) {
                migrator.setExtraCartColumns(cartColumnsWithMemberCid);
            } else if (oldVersion < 55) {
                migrator.setExtraCartColumns(cartColumnsWithQueueNumber);
            } else if (oldVersion < 56) {
                migrator.setExtraCartColumns(cartColumnsWithExtraData);
            } else {
                migrator.setExtraCartColumns(cartColumnsWithProvider);
            }
            // Insert always uses all seven columns, matching the seven values from getColumns.
            migrator.setExtraCartInsertColumns(cartColumnsWithProvider);
            migrator.setCartCallback(new SlaveTokenMapper() {
                @Override
                public DBHostCart mapRow(DBHostCart cart, Cursor cursor) {
                    cart.setDeviceId(getLong(cursor, "DEVICE_ID"));
                    // These checks mirror the column ranges above, so only selected columns are
                    // read: PRINTING_COUNT from 43, APP_TYPE from 45, CART_MEMBER_CID from 49,
                    // QUEUE_NUMBER from 52, EXTRA_DATA from 55 and PROVIDER from 56.
                    if (oldVersion > 42) {
                        cart.setPrintingCount(getInt(cursor, "PRINTING_COUNT"));
                    }
                    if (oldVersion >= 45) {
                        cart.setAppType(getInt(cursor, "APP_TYPE"));
                    }
                    if (oldVersion >= 49) {
                        cart.setCartMemberCid(getString(cursor, "CART_MEMBER_CID"));
                    } else {
                        // The two string fields are set to "" when their columns are absent,
                        // because getColumns passes them through as they are while numeric fields
                        // go through String.valueOf.
                        cart.setCartMemberCid("");
                    }
                    if (oldVersion >= 52) {
                        cart.setQueueNumber(getInt(cursor, "QUEUE_NUMBER"));
                    }
                    if (oldVersion >= 55) {
                        cart.setExtraData(getString(cursor, "EXTRA_DATA"));
                    } else {
                        cart.setExtraData("");
                    }
                    if (oldVersion >= 56) {
                        cart.setProvider(getInt(cursor, "PROVIDER"));
                    }
                    return cart;
                }

                @Override
                public String[] getColumns(final DBHostCart cart) {
                    return new String[]{String.valueOf(cart.getDeviceId()),
                            String.valueOf(cart.getPrintingCount()),
                            String.valueOf(cart.getAppType()),
                            cart.getCartMemberCid(),
                            String.valueOf(cart.getQueueNumber()),
                            cart.getExtraData(),
                            String.valueOf(cart.getProvider())};
                }
            });

            // UID and DEVICE_ID are read from the old row here, unlike the 32 and 33 path, which
            // writes session ids.
            migrator.setExtraCartItemColumns(new String[]{"UID", "DEVICE_ID"});
            migrator.setExtraCartItemInsertColumns(new String[]{"UID", "DEVICE_ID"});
            migrator.setCartItemCallback(new SlaveDataMapper() {
                @Override
                public CartItem mapRow(final CartItem cartItem, final Cursor cursor) {
                    cartItem.setUid(getLong(cursor, "UID"));
                    cartItem.setDeviceId(getLong(cursor, "DEVICE_ID"));
                    return cartItem;
                }

                @Override
                public String[] getColumns(final CartItem cartItem) {
                    return new String[]{String.valueOf(cartItem.getUid()), String.valueOf(cartItem.getDeviceId())};
                }
            });

            migrator.setExtraCartItemPriceColumns(new String[]{"UID", "DEVICE_ID"});
            migrator.setExtraCartItemPriceInsertColumns(new String[]{"UID", "DEVICE_ID"});
            migrator.setCartItemPriceCallback(new GenericColumnMapper<CartItemPrice>() {
                @Override
                public CartItemPrice mapRow(final CartItemPrice cartItemPrice, final Cursor cursor) {
                    cartItemPrice.setUid(getLong(cursor, "UID"));
                    cartItemPrice.setDeviceId(getLong(cursor, "DEVICE_ID"));
                    return cartItemPrice;
                }

                @Override
                public String[] getColumns(final CartItemPrice cartItemPrice) {
                    return new String[]{String.valueOf(cartItemPrice.getUid()), String.valueOf(cartItemPrice.getDeviceId())};
                }
            });

            // Only DEVICE_ID is read, yet UID is inserted too, taken from whatever uid the
            // discount entity already holds.
            migrator.setExtraCartDiscountColumns(new String[]{"DEVICE_ID"});
            migrator.setExtraCartDiscountInsertColumns(new String[]{"UID", "DEVICE_ID"});
            migrator.setDiscountCallback(new GenericColumnMapper<CartDiscount>() {
                @Override
                public CartDiscount mapRow(final CartDiscount discount, final Cursor cursor) {
                    discount.setDeviceId(getLong(cursor, "DEVICE_ID"));
                    return discount;
                }

                @Override
                public String[] getColumns(final CartDiscount discount) {
                    return new String[]{String.valueOf(discount.getUid()), String.valueOf(discount.getDeviceId())};
                }
            });

            // No old columns are read for extra fees at any version; DEVICE_ID is filled with the
            // session device id, as in the 32 and 33 path.
            migrator.setExtraCartExtraFeeInsertColumns(new String[]{"DEVICE_ID"});
            migrator.setExtraFeeCallback(new GenericColumnMapper<CartExtraFee>() {
                @Override
                public CartExtraFee mapRow(final CartExtraFee cartItem, final Cursor cursor) {
                    return null;
                }

                @Override
                public String[] getColumns(final CartExtraFee cartExtraFee) {
                    return new String[]{String.valueOf(deviceId)};
                }
            });

            final String[] orderColumnsBase = new String[]{"DEVICE_ID"};
            final String[] orderColumnsWithAppType = new String[]{"DEVICE_ID", "APP_TYPE"};
            final String[] orderColumnsWithProvider = new String[]{"DEVICE_ID", "APP_TYPE", "PROVIDER"};
            // For example, 47 reads DEVICE_ID and APP_TYPE; PROVIDER stays unread below 56,
            // matching the checks in mapRow.
            if (oldVersion < 45) {
                migrator.setExtraOrderColumns(orderColumnsBase);
            } else if (oldVersion < 56) {
                migrator.setExtraOrderColumns(orderColumnsWithAppType);
            } else {
                migrator.setExtraOrderColumns(orderColumnsWithProvider);
            }
            // Insert always writes all three order columns, in the order getColumns returns them.
            migrator.setExtraOrderInsertColumns(orderColumnsWithProvider);
            migrator.setOrderCallback(new GenericColumnMapper<DBHostOrder>() {
                @Override
                public DBHostOrder mapRow(DBHostOrder order, Cursor cursor) {
                    order.setDeviceId(getLong(cursor, "DEVICE_ID"));
                    if (oldVersion >= 45) {
                        order.setAppType(getInt(cursor, "APP_TYPE"));
                    }
                    if (oldVersion >= 56) {
                        order.setProvider(getInt(cursor, "PROVIDER"));
                    }
                    return order;
                }

                @Override
                public String[] getColumns(final DBHostOrder order) {
                    return new String[]{String.valueOf(order.getDeviceId()),
                            String.valueOf(order.getAppType()),
                            String.valueOf(order.getProvider())};
                }
            });
        }
    }
}
