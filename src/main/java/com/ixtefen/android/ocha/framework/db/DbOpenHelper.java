/*
 * Rebuilds the app's SQLite schema on upgrade by dropping and recreating every greenDAO table, and
 * decides by the old version what data survives the wipe. For old versions 21 to 25 it reads the
 * first enabled kitchen printer and its device-printer row before the wipe and writes them back
 * afterwards. For old versions 29 and above it configures a DirtyDataMigrator2 with per-table read
 * columns, write columns and row hooks, asks it to back up, recreates the schema and restores.
 * Every other old version (20 and below, 26 to 28) ends with empty tables.
 */
package com.ixtefen.android.ocha.framework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.printing.model.DevicePrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.db.model.DBCartDiscount;
import com.ixtefen.android.ocha.framework.db.model.DBCartExtraFee;
import com.ixtefen.android.ocha.framework.db.model.DBCartItem;
import com.ixtefen.android.ocha.framework.db.model.DBCartItemPrice;
import com.ixtefen.android.ocha.framework.db.model.DBCart;
import com.ixtefen.android.ocha.framework.db.model.DBOrderEntity;
import com.ixtefen.android.ocha.framework.db.model.DaoMaster;
import org.greenrobot.greendao.database.Database;

/**
 * Open helper whose custom work is the upgrade path; the private helpers serve only onUpgrade.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {

  public DbOpenHelper(Context ctx, String name, SQLiteDatabase.CursorFactory factory) {
    super(ctx, name, factory);
  }

  /**
   * The branches are exclusive: 21 to 25 keeps the printer, 29 and above migrates table data, and
   * everything else, for example 26 or 28, only drops and recreates.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    AppLogger.logInfo("DBOpenHelper found DataBase onUpgrade: %d -> %d", oldVersion, newVersion);

    Printer printer = null;
    DevicePrinter devicePrinter = null;

    if (oldVersion < 26 && oldVersion > 20) {
      // save printer setting
      printer = loadKitchenPrinter(db);
      devicePrinter = loadDevicePrinter(printer, db);

      // The greenDAO wrapper is needed because DaoMaster works on its Database type; true makes
      // the drops tolerate missing tables, and false creates tables without an IF NOT EXISTS
      // guard, which is fine right after the drop.
      Database database = wrap(db);

      // clean database
      DaoMaster.dropAllTables(database, true);
      DaoMaster.createAllTables(database, false);

      if (printer != null) {
        // Only a printer with server id 0 is written back; a printer with any other server id is
        // dropped with the rest of the data.
        if (printer.serverId == 0) {
          insertPrinter(printer, db);
          if (devicePrinter != null) {
            insertDevicePrinter(devicePrinter, db);
          }
        }
      }
    } else if (oldVersion >= 29) {
      // migrate data
      boolean error = false;
      DirtyDataMigrator2 migrator = new DirtyDataMigrator2();
      // Configuration has to come before backupTables so the migrator knows which columns to read
      // and which to write for the old version.
      migrateTables(oldVersion, migrator);

      try {
        // A backup failure does not stop the upgrade: the schema is still rebuilt, and the restore
        // is skipped, so the tables end up empty.
        migrator.backupTables(db, oldVersion, newVersion);
      } catch (Exception e) {
        Logger2.logException(e);
        error = true;
      }

      Database database = wrap(db);

      DaoMaster.dropAllTables(database, true);
      DaoMaster.createAllTables(database, false);

      if (!error) {
        // restore saved data
        try {
          // A restore failure is only logged, so the upgrade finishes even if some rows were not
          // restored.
          migrator.restoreTables(db, oldVersion, newVersion);
        } catch (Exception e) {
          Logger2.logException(e);
        }
      }

    } else {
      Database database = wrap(db);
      DaoMaster.dropAllTables(database, true);
      DaoMaster.createAllTables(database, false);
    }
  }

  /**
   * Sets migrator columns and hooks for two version groups, 32 to 33 and 34 and above; for 29 to
   * 31 no setter is called.
   */
  private void migrateTables(final int oldVersion, DirtyDataMigrator2 migrator) {
    // Both ids are taken from the current session when the upgrade runs and are captured by the
    // hooks that write session values instead of values from old rows.
    final long uid = SessionManager2.getUid();
    final long deviceId = SessionManager2.getDeviceId();
    if (oldVersion >= 32 && oldVersion <= 33) {
      // In this branch no cart read columns are set, the cart hook's mapRow returns null, and the
      // DEVICE_ID written for each cart is the session device id.
      migrator.setCartWriteColumns(new String[]{"DEVICE_ID"});
      migrator.setCartHook(new GenericColumnMapper<DBCart>() {
        @Override
        public DBCart mapRow(DBCart cData, Cursor cursor) {
          return null;
        }

        @Override
        public String[] getColumns(DBCart data) {
          return new String[]{String.valueOf(deviceId)};
        }
      });

      // CART_ITEM_TYPE is read into the entity but is not in the write list; UID and DEVICE_ID are
      // written from the session, and getColumns returns values in the same order as
      // insertColumns.
      String[] cartItemColumns = {"WEIGHT", "CART_ITEM_TYPE", "UNIT_CID", "UNIT_NAME"};
      String[] insertColumns = {"WEIGHT", "UNIT_CID", "UNIT_NAME", "UID", "DEVICE_ID"};
      migrator.setCartItemReadColumns(cartItemColumns);
      migrator.setCartItemWriteColumns(insertColumns);
      migrator.setCartItemHook(new GenericColumnMapper<DBCartItem>() {
        @Override
        public DBCartItem mapRow(DBCartItem data, Cursor cursor) {
          data.setWeight(getString(cursor, "WEIGHT"));
          data.setCartItemType(getInt(cursor, "CART_ITEM_TYPE"));
          data.setUnitCid(getString(cursor, "UNIT_CID"));
          data.setUnitName(getString(cursor, "UNIT_NAME"));

          return data;
        }

        @Override
        public String[] getColumns(DBCartItem data) {
          return new String[]{data.getWeight(), data.getUnitCid(), data.getUnitName(), String.valueOf(uid), String.valueOf(deviceId)};
        }
      });

      // Prices get the session uid and device id written in that order, with nothing read from the
      // old rows.
      migrator.setCartItemPriceWriteColumns(new String[]{"UID", "DEVICE_ID"});
      migrator.setCartItemPriceMapper(new GenericColumnMapper<DBCartItemPrice>() {
        @Override
        public DBCartItemPrice mapRow(DBCartItemPrice data, Cursor cursor) {
          return null;
        }

        @Override
        public String[] getColumns(DBCartItemPrice data) {
          return new String[]{String.valueOf(uid), String.valueOf(deviceId)};
        }
      });


      // Discounts, extra fees and orders follow the same pattern in this branch: only DEVICE_ID is
      // written, taken from the session.
      migrator.setCartDiscountWriteColumns(new String[]{"DEVICE_ID"});
      migrator.setCartDiscountMapper(new GenericColumnMapper<DBCartDiscount>() {
        @Override
        public DBCartDiscount mapRow(DBCartDiscount data, Cursor cursor) {
          return null;
        }

        @Override
        public String[] getColumns(DBCartDiscount data) {
          return new String[]{String.valueOf(deviceId)};
        }
      });

      migrator.setCartExtraFeeWriteColumns(new String[]{"DEVICE_ID"});
      migrator.setCartExtraFeeMapper(new GenericColumnMapper<DBCartExtraFee>() {
        @Override
        public DBCartExtraFee mapRow(DBCartExtraFee data, Cursor cursor) {
          return null;
        }

        @Override
        public String[] getColumns(DBCartExtraFee data) {
          return new String[]{String.valueOf(deviceId)};
        }
      });

      migrator.setOrderWriteColumns(new String[]{"DEVICE_ID"});
      migrator.setOrderMapper(new GenericColumnMapper<DBOrderEntity>() {
        @Override
        public DBOrderEntity mapRow(DBOrderEntity data, Cursor cursor) {
          return null;
        }

        @Override
        public String[] getColumns(DBOrderEntity data) {
          return new String[]{String.valueOf(deviceId)};
        }
      });

    } else if (oldVersion >= 34) {

      // Each list extends the previous one by one column, matching the cart columns present from a
      // given old version upward.
      String[] deviceIdColumns = {"DEVICE_ID"};
      String[] printingCount = {"DEVICE_ID", "PRINTING_COUNT"};
      String[] appType = {"DEVICE_ID", "PRINTING_COUNT", "APP_TYPE"};
      String[] cartMemberCid = {"DEVICE_ID", "PRINTING_COUNT", "APP_TYPE", "CART_MEMBER_CID"};
      String[] queueNumber = {"DEVICE_ID", "PRINTING_COUNT", "APP_TYPE", "CART_MEMBER_CID", "QUEUE_NUMBER"};
      String[] extraData = {"DEVICE_ID", "PRINTING_COUNT", "APP_TYPE", "CART_MEMBER_CID", "QUEUE_NUMBER", "EXTRA_DATA"};
      String[] provider = {"DEVICE_ID", "PRINTING_COUNT", "APP_TYPE", "CART_MEMBER_CID", "QUEUE_NUMBER", "EXTRA_DATA", "PROVIDER"};

      // cart columns present in the old version
      if (oldVersion <= 42) {
        migrator.setCartReadColumns(deviceIdColumns);
      } else if (oldVersion < 45) {
        migrator.setCartReadColumns(printingCount);
      } else if (oldVersion < 49) {
        migrator.setCartReadColumns(appType);
      } else if (oldVersion < 52) {
        migrator.setCartReadColumns(cartMemberCid);
      } else if (oldVersion < 55) {
        migrator.setCartReadColumns(queueNumber);
      } else if (oldVersion < 56) {
        migrator.setCartReadColumns(extraData);
      } else {
        migrator.setCartReadColumns(provider);
      }

      migrator.setCartWriteColumns(provider);
      // The version checks here match the read-column choice above, so only columns that were
      // actually read are fetched; fields absent in the old version keep the entity's value,
      // except CART_MEMBER_CID and EXTRA_DATA, which are set to an empty string. For oldVersion 47
      // that sets device id, printing count and app type and blanks the two strings.
      migrator.setCartHook(new GenericColumnMapper<DBCart>() {
        @Override
        public DBCart mapRow(DBCart cData, Cursor cursor) {
          cData.setDeviceId(getLong(cursor, "DEVICE_ID"));
          if (oldVersion > 42) {
            cData.setPrintingCount(getInt(cursor, "PRINTING_COUNT"));
          }
          if (oldVersion >= 45) {
            cData.setAppType(getInt(cursor, "APP_TYPE"));
          }
          if (oldVersion >= 49) {
            cData.setCartMemberCid(getString(cursor, "CART_MEMBER_CID"));
          } else {
            cData.setCartMemberCid("");
          }
          if (oldVersion >= 52) {
            cData.setQueueNumber(getInt(cursor, "QUEUE_NUMBER"));
          }
          if (oldVersion >= 55) {
            cData.setExtraData(getString(cursor, "EXTRA_DATA"));
          } else {
            cData.setExtraData("");
          }
          if (oldVersion >= 56) {
            cData.setProvider(getInt(cursor, "PROVIDER"));
          }
          return cData;
        }

        @Override
        public String[] getColumns(DBCart data) {
          // Seven values line up index by index with the provider column list; numbers are written
          // as their string form.
          return new String[]{
              String.valueOf(data.getDeviceId()),
              String.valueOf(data.getPrintingCount()),
              String.valueOf(data.getAppType()),
              data.getCartMemberCid(),
              String.valueOf(data.getQueueNumber()),
              data.getExtraData(),
              String.valueOf(data.getProvider())
          };
        }
      });

      // Unlike the 32 to 33 branch, UID and DEVICE_ID are copied from the old row here rather than
      // from the session.
      String[] cartItemColumns = {"WEIGHT", "CART_ITEM_TYPE", "UNIT_CID", "UNIT_NAME", "UID", "DEVICE_ID"};
      String[] insertColumns = {"WEIGHT", "UNIT_CID", "UNIT_NAME", "UID", "DEVICE_ID"};
      migrator.setCartItemReadColumns(cartItemColumns);
      migrator.setCartItemWriteColumns(insertColumns);
      migrator.setCartItemHook(new GenericColumnMapper<DBCartItem>() {
        @Override
        public DBCartItem mapRow(DBCartItem data, Cursor cursor) {
          data.setWeight(getString(cursor, "WEIGHT"));
          data.setCartItemType(getInt(cursor, "CART_ITEM_TYPE"));
          data.setUnitCid(getString(cursor, "UNIT_CID"));
          data.setUnitName(getString(cursor, "UNIT_NAME"));
          data.setUid(getLong(cursor, "UID"));
          data.setDeviceId(getLong(cursor, "DEVICE_ID"));
          return data;
        }

        @Override
        public String[] getColumns(DBCartItem data) {
          return new String[]{
              data.getWeight(),
              data.getUnitCid(),
              data.getUnitName(),
              String.valueOf(data.getUid()),
              String.valueOf(data.getDeviceId())};
        }
      });

      // The same two-column list serves as both read and write columns, so prices keep their
      // stored uid and device id.
      String[] uidColumns = {"UID", "DEVICE_ID"};
      migrator.setCartItemPriceReadColumns(uidColumns);
      migrator.setCartItemPriceWriteColumns(uidColumns);
      migrator.setCartItemPriceMapper(new GenericColumnMapper<DBCartItemPrice>() {
        @Override
        public DBCartItemPrice mapRow(DBCartItemPrice data, Cursor cursor) {
          data.setUid(getLong(cursor, "UID"));
          data.setDeviceId(getLong(cursor, "DEVICE_ID"));
          return data;
        }

        @Override
        public String[] getColumns(DBCartItemPrice data) {
          return new String[]{
              String.valueOf(data.getUid()),
              String.valueOf(data.getDeviceId())
          };
        }
      });

      String[] deviceId2 = {"DEVICE_ID"};
      migrator.setCartDiscountReadColumns(deviceId2);
      migrator.setCartDiscountWriteColumns(deviceId2);
      migrator.setCartDiscountMapper(new GenericColumnMapper<DBCartDiscount>() {
        @Override
        public DBCartDiscount mapRow(DBCartDiscount data, Cursor cursor) {
          data.setDeviceId(getLong(cursor, "DEVICE_ID"));
          return data;
        }

        @Override
        public String[] getColumns(DBCartDiscount data) {
          return new String[]{
              String.valueOf(data.getDeviceId())
          };
        }
      });

      // Extra fees still get the session device id and read nothing from the old rows, even from
      // version 34 onward.
      migrator.setCartExtraFeeWriteColumns(new String[]{"DEVICE_ID"});
      migrator.setCartExtraFeeMapper(new GenericColumnMapper<DBCartExtraFee>() {
        @Override
        public DBCartExtraFee mapRow(DBCartExtraFee data, Cursor cursor) {
          return null;
        }

        @Override
        public String[] getColumns(DBCartExtraFee data) {
          return new String[]{String.valueOf(deviceId)};
        }
      });

      // Example: oldVersion 50 reads DEVICE_ID and APP_TYPE; PROVIDER is read only from 56, yet
      // all three columns are always written.
      String[] orderInfo = {"DEVICE_ID"};
      String[] orderAppType = {"DEVICE_ID", "APP_TYPE"};
      String[] orderProvider = {"DEVICE_ID", "APP_TYPE", "PROVIDER"};
      if (oldVersion < 45) {
        migrator.setOrderReadColumns(orderInfo);
      } else if (oldVersion < 56) {
        migrator.setOrderReadColumns(orderAppType);
      } else {
        migrator.setOrderReadColumns(orderProvider);
      }
      migrator.setOrderWriteColumns(orderProvider);
      migrator.setOrderMapper(new GenericColumnMapper<DBOrderEntity>() {
        // Below version 56 the provider field is left as the entity holds it, and below 45 the app
        // type is left as well.
        @Override
        public DBOrderEntity mapRow(DBOrderEntity data, Cursor cursor) {
          data.setDeviceId(getLong(cursor, "DEVICE_ID"));
          if (oldVersion >= 45) {
            data.setAppType(getInt(cursor, "APP_TYPE"));
          }
          if (oldVersion >= 56) {
            data.setProvider(getInt(cursor, "PROVIDER"));
          }
          return data;
        }

        @Override
        public String[] getColumns(DBOrderEntity data) {
          return new String[]{String.valueOf(data.getDeviceId()), String.valueOf(data.getAppType()), String.valueOf(data.getProvider())};
        }
      });
    }
  }

  /**
   * The Boolean is unboxed, so a null flag throws NullPointerException; true gives "1" and false
   * gives "0".
   */
  private String toFlag(Boolean flag) {
    return flag ? "1" : "0";
  }

  private void insertPrinter(Printer printer, SQLiteDatabase database) {
    SQLiteStatement statement;
    // The column list and the fourteen bound strings must stay in the same order, since binding is
    // positional.
    String INSERT_STATEMENT = "INSERT INTO DBPRINTER (CLIENT_ID, SERVER_ID, NAME, IP, PORT, MODE, ISBLUETOOTH, IS_SUNMI_DEVICES, ENABLED, DIRTY, BEEP, IS_ACTIVE, UPDATE_TIME, ADD_TIME) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    // Any failure is logged and the printer is not inserted, and the nested transaction still ends
    // successful so the outer upgrade transaction goes on without the printer.
    database.beginTransaction();
    try {
      statement = database.compileStatement(INSERT_STATEMENT);
      // All values are bound as strings; the mode is passed through Printer.normalizePrinterMode
      // and DIRTY is always written as 1.
      statement.bindAllArgsAsStrings(new String[]{
          printer.clientId,
          String.valueOf(printer.serverId),
          printer.name,
          printer.ip,
          String.valueOf(printer.port),
          String.valueOf(Printer.normalizePrinterMode(printer.mode)),
          toFlag(printer.isBluetoothConnection()),
          toFlag(printer.isSecondBrand()),
          toFlag(printer.enabled),
          toFlag(true),
          toFlag(printer.beep),
          toFlag(printer.isActive),
          String.valueOf(printer.updTime),
          String.valueOf(printer.addTime),
      });
      statement.execute();
      statement.clearBindings();
      database.setTransactionSuccessful();
    } catch (Exception e) {
      Logger2.logException(e);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Writes the saved device-printer link with DIRTY set to 1; like insertPrinter, it logs a
   * failure and still ends its transaction as successful.
   */
  private void insertDevicePrinter(DevicePrinter printer, SQLiteDatabase database) {
    SQLiteStatement statement;
    String INSERT_STATEMENT = "INSERT INTO DBDEVICE_PRINTER (PRINTER_ID, DEVICE_KEY, STATUS, ENABLED, DIRTY, UPDATE_TIME, ADD_TIME) values (?, ?, ?, ?, ?, ?, ?)";
    database.beginTransaction();
    try {
      statement = database.compileStatement(INSERT_STATEMENT);
      statement.bindAllArgsAsStrings(new String[]{
          printer.printerId,
          printer.deviceKey,
          String.valueOf(printer.status),
          toFlag(printer.enabled),
          toFlag(true),
          String.valueOf(printer.updTime),
          String.valueOf(printer.addTime)
      });
      statement.execute();
      statement.clearBindings();
      database.setTransactionSuccessful();
    } catch (Exception e) {
      Logger2.logException(e);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Takes only the first row whose ENABLED is 1; the query has no ordering, so with several
   * enabled printers the chosen one is whichever SQLite returns first, and null means none was
   * enabled.
   */
  private Printer loadKitchenPrinter(final SQLiteDatabase database) {
    Printer printer = null;
    // This query is outside any try, so an exception here leaves onUpgrade before the tables are
    // dropped.
    Cursor cursor = database.query("DBPRINTER", new String[]{
        "CLIENT_ID",
        "SERVER_ID",
        "NAME",
        "IP",
        "PORT",
        "MODE",
        "ISBLUETOOTH",
        "IS_SUNMI_DEVICES",
    }, "ENABLED=1", null, null, null, null);

    if (cursor.getCount() == 0) {
      Logger2.logWarning("onUpgrade: no enabled kitchen printer");
    } else {
      cursor.moveToFirst();
      printer = new Printer();
      printer.clientId = cursor.getString(cursor.getColumnIndex("CLIENT_ID"));
      printer.serverId = cursor.getInt(cursor.getColumnIndex("SERVER_ID"));
      printer.name = cursor.getString(cursor.getColumnIndex("NAME"));
      printer.ip = cursor.getString(cursor.getColumnIndex("IP"));
      printer.port = cursor.getInt(cursor.getColumnIndex("PORT"));
      printer.mode = cursor.getInt(cursor.getColumnIndex("MODE"));
      // A stored 1 maps to connection protocol 2 and any other value to 1; the same 1-to-2 mapping
      // applies to the brand below.
      printer.connectProto = cursor.getInt(cursor.getColumnIndex("ISBLUETOOTH")) == 1 ? 2 : 1;
      printer.brand = cursor.getInt(cursor.getColumnIndex("IS_SUNMI_DEVICES")) == 1 ? 2 : 1;
      // Set to true because only enabled rows are selected.
      printer.enabled = true;
      Logger2.logInfo("onUpgrade: get old kitchen printer: %s, %s, %s, %s", printer.clientId, printer.name, printer.ip, printer.port);
    }

    cursor.close();
    return printer;
  }

  /**
   * Returns null when there is no printer, no row matches the printer's client id, or the query
   * fails; in the last case the printer is still reinserted without its device link.
   */
  private DevicePrinter loadDevicePrinter(Printer printer, final SQLiteDatabase database) {
    if (printer == null) {
      return null;
    }

    DevicePrinter devicePrinter = null;
    Cursor cursor = null;
    try {
      cursor = database.query("DBDEVICE_PRINTER", new String[]{
          "PRINTER_ID",
          "DEVICE_KEY",
          "STATUS",
          "ENABLED",
          "DIRTY",
          "UPDATE_TIME",
          "ADD_TIME",
      }, "PRINTER_ID=?", new String[]{printer.clientId}, null, null, null);
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        devicePrinter = new DevicePrinter();
        // The printer id is copied from the printer rather than the cursor; of the selected
        // columns only DEVICE_KEY and STATUS are used, and the entry is marked enabled.
        devicePrinter.printerId = printer.clientId;
        devicePrinter.deviceKey = cursor.getString(cursor.getColumnIndex("DEVICE_KEY"));
        devicePrinter.status = cursor.getInt(cursor.getColumnIndex("STATUS"));
        devicePrinter.enabled = true;
      }
    } catch (Exception e) {
      Logger2.logException(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return devicePrinter;
  }
}
