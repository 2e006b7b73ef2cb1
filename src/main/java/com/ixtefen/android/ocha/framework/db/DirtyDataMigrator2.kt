/*
 * Copies point-of-sale rows out of a SQLite database into memory and writes them back, in two
 * calls on the same instance: backupTables fills the private fields and restoreTables replays
 * them. Carts are selected by DIRTY=1 and their discounts, extra fees, items, item prices and
 * members are fetched through chunked IN lists built from the cart and item ids. Cash drawer
 * sessions, flows, two cash drawer version rows, dirty orders, the receipt counter and dirty print
 * logs are captured independently of carts. Each restore goes through a compiled INSERT in its own
 * transaction and logs whether the executed count matched. Public column arrays and
 * GenericColumnMapper hooks add caller-defined columns to both the SELECTs and the INSERTs.
 */
package com.ixtefen.android.ocha.framework.db

import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.ocha.domain.util.AppLogger
import com.ixtefen.android.ocha.framework.db.model.DBCartDiscount
import com.ixtefen.android.ocha.framework.db.model.DBCartExtraFee
import com.ixtefen.android.ocha.framework.db.model.DBCartItem
import com.ixtefen.android.ocha.framework.db.model.DBCartItemPrice
import com.ixtefen.android.ocha.framework.db.model.DBCartMemberData
import com.ixtefen.android.ocha.framework.db.model.CartVersion
import com.ixtefen.android.ocha.framework.db.model.CashDrawerFlow
import com.ixtefen.android.ocha.framework.db.model.CashDrawerSession
import com.ixtefen.android.ocha.framework.db.model.DBCart
import com.ixtefen.android.ocha.framework.db.model.DBOrderEntity
import com.ixtefen.android.ocha.framework.db.model.DBPrintLog

/**
 * The database is never stored; every method takes it as a parameter. Fields stay null until a
 * load assigns them and nothing resets them, so a load that finds nothing leaves the field holding
 * whatever an earlier backupTables call on the same instance put there.
 */
class DirtyDataMigrator2 {

    /**
     * Dirty carts from queryCarts. Null when no row has DIRTY=1 or the query threw, and in that
     * case backupTables returns before loading any cart child table. The clientId values of these
     * carts form the IN lists for discounts, extra fees, items and members.
     */
    private var carts: List<DBCart>? = null

    /**
     * Discounts whose CART_ID is one of the dirty carts' ids, merged across 500-id chunks.
     * Assigned only when at least one chunk returned rows, so restoreTables skips discounts when
     * it stays null.
     */
    private var cartDiscounts: List<DBCartDiscount>? = null

    /**
     * Extra fees matched on CART_ID against the dirty cart ids, merged across chunks the same way
     * as discounts and left unassigned when no chunk returns rows.
     */
    private var cartExtraFees: List<DBCartExtraFee>? = null

    /**
     * Items of the dirty carts. This list must be filled before loadCartItemPrices runs, because
     * prices are looked up by these items' clientId values rather than by cart id.
     */
    private var cartItems: ArrayList<DBCartItem>? = null

    /**
     * Prices whose CART_ITEM_ID equals a loaded item's clientId. Stays unassigned when there are
     * no items or none of them has a price row.
     */
    private var cartItemPrices: ArrayList<DBCartItemPrice>? = null

    /**
     * Member rows matched on CART_CID. Loaded and restored only when oldVersion is at least 49;
     * both methods check the same threshold.
     */
    private var cartMembers: List<DBCartMemberData>? = null

    /**
     * Every row of DBCASH_DRAWER_SESSION, with no dirty filter. Reset to null when the query
     * returns null or an empty list, so restoreTables has a single null check for both cases.
     */
    private var cashDrawerSessions: ArrayList<CashDrawerSession>? = null

    /**
     * Holds the DATA_VERSION_CASH_DRAWER_VER row as first and the DATA_VERSION_CASH_DRAWER_STU row
     * as second. Null unless both rows exist, and cleared together with the sessions when those
     * are empty, so the pair is restored only alongside sessions.
     */
    private var cashDrawerVersions: Pair<CartVersion, CartVersion>? = null

    /**
     * All DBCASH_DRAWER_FLOW rows regardless of their dirty flag; null when the query found none
     * or failed.
     */
    private var cashDrawerFlows: ArrayList<CashDrawerFlow>? = null

    /**
     * Orders with DIRTY=1, plus any hook columns from orderReadColumns; null when there are none.
     */
    private var orders: ArrayList<DBOrderEntity>? = null

    /**
     * The DBVERSION row keyed DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT. It is loaded next to the
     * orders but is not cleared when the order list is empty, so the counter is restored even when
     * no dirty order exists.
     */
    private var receiptCount: CartVersion? = null

    /**
     * Dirty print logs. They are read only when oldVersion is at least 43, and restoreTables
     * applies the same gate before inserting them.
     */
    private var printLogs: ArrayList<DBPrintLog>? = null

    // 上次查询的extra column name和hook ，用于恢复数据的时候使用
    var cartReadColumns: Array<String>? = null
    /**
     * Write-side names for carts. Each name adds one column and one ? to the cart INSERT, so
     * cartHook.getColumns must return one value per name in the same order. Read arrays are used
     * during backupTables and write arrays during restoreTables, so each must be set before the
     * call that uses it.
     */
    var cartWriteColumns: Array<String>? = null
    /**
     * One hook serves both directions: mapRow receives the DBCart and the cursor after the fixed
     * fields are copied, and getColumns supplies the values bound after the 19 fixed cart values
     * on insert.
     */
    var cartHook: GenericColumnMapper<DBCart>? = null
    /**
     * Extra columns appended to the DBCART_EXTRA_FEE SELECT. For this table the read array is
     * named extraFeeExtraColumns instead of following the ...ReadColumns pattern used by the other
     * tables.
     */
    var extraFeeExtraColumns: Array<String>? = null
    var cartExtraFeeWriteColumns: Array<String>? = null
    var cartExtraFeeMapper: GenericColumnMapper<DBCartExtraFee>? = null
    /**
     * Discount hook set: read names extend the DBCART_DISCOUNT SELECT, write names extend the
     * INSERT, and cartDiscountMapper moves the values between cursor, object and statement.
     */
    var cartDiscountReadColumns: Array<String>? = null
    var cartDiscountWriteColumns: Array<String>? = null
    var cartDiscountMapper: GenericColumnMapper<DBCartDiscount>? = null
    /**
     * Item hook set, used the same way as the cart one. Its mapper field is named cartItemHook,
     * like cartHook.
     */
    var cartItemReadColumns: Array<String>? = null
    var cartItemWriteColumns: Array<String>? = null
    var cartItemHook: GenericColumnMapper<DBCartItem>? = null
    /**
     * Item price hook set. The write names are appended after the 10 fixed bound values described
     * on insertCartItemPrices.
     */
    var cartItemPriceReadColumns: Array<String>? = null
    var cartItemPriceWriteColumns: Array<String>? = null
    var cartItemPriceMapper: GenericColumnMapper<DBCartItemPrice>? = null
    /**
     * Order hook set. Sessions, flows, print logs, cart members and the version rows have no hook
     * fields, so their column lists are fixed in the query and insert methods.
     */
    var orderReadColumns: Array<String>? = null
    var orderWriteColumns: Array<String>? = null
    var orderMapper: GenericColumnMapper<DBOrderEntity>? = null

    /**
     * Loading order matters. Cash drawers, flows, orders and print logs are read before the
     * empty-cart check, so they are migrated even when there is no dirty cart. Everything after
     * that check, including cart members, is skipped when no dirty cart exists.
     */
    fun backupTables(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The carts are queried first, but the result is examined only after the cash drawer,
        // order and print log loads. cartReadColumns and cartHook must already be set here because
        // queryCarts uses them.
        carts = queryCarts(sqLiteDatabase, oldVersion)
        loadCashDrawers(sqLiteDatabase)//钱柜Session及版本
        loadCashDrawerFlows(sqLiteDatabase)//钱柜流水
        loadDirtyOrders(sqLiteDatabase)//订单
        // With oldVersion 42 DBPRINT_LOG is not queried at all, and printLogs keeps its previous
        // value, which is null on a new instance.
        if (oldVersion >= 43) {
            loadPrintLogs(sqLiteDatabase)//打印日志
        }
        // Builds the id list that every cart child query filters on. Example: dirty carts c1 and
        // c2 give [c1, c2], so discounts, extra fees and items are fetched with CART_ID IN ( ?, ?
        // ) and members with CART_CID IN ( ?, ? ). The early return leaves all cart child fields
        // untouched.
        val dirtyCartCidList = if (this.carts.isNullOrEmpty()) {
            AppLogger.info("DataBase onUpgrade: dirty cart is EMPTY no need to migrate these data....")
            return
        } else {
            ArrayList<String>().apply {
                for (cart in carts.orEmpty()) {
                    add(cart.clientId)
                }
            }
        }
        // Children load in this order because loadCartItemPrices takes its ids from the cartItems
        // field, not from dirtyCartCidList. Placing it before loadCartItems would find no ids, log
        // and return.
        loadCartDiscounts(sqLiteDatabase, dirtyCartCidList)
        loadCartExtraFees(sqLiteDatabase, dirtyCartCidList)
        loadCartItems(sqLiteDatabase, dirtyCartCidList)
        loadCartItemPrices(sqLiteDatabase)
        // Member data is gated on oldVersion 49; below that, cartMembers is not loaded here and
        // restoreTables does not insert it.
        if (oldVersion >= 49) {
            loadCartMembers(sqLiteDatabase, dirtyCartCidList)
        }
    }

    /**
     * Everything written comes from fields filled by backupTables on this instance, and a null
     * field means that table is skipped. Each table is inserted in its own transaction, and a
     * failure in one does not stop the later tables from being attempted. The write-column arrays
     * and hooks are read here, so they have to agree with the values the mappers return for the
     * backed-up objects.
     */
    fun restoreTables(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // 插入cart
        carts?.let {
            // Carts are inserted before their discounts, fees, items, prices and members, and the
            // child rows carry the carts' clientId values in CART_ID or CART_CID.
            val cartInsertedCount = insertCarts(it, sqLiteDatabase)
            // A count lower than the list size means the insert loop stopped on an exception. That
            // table's transaction was then not marked successful, so its rows are not committed,
            // even though the count shows how many executed before the failure.
            if (cartInsertedCount != it.size) {
                AppLogger.info("DataBase onUpgrade: cart insert failed with original size: " + it.size + " but inserted: " + cartInsertedCount)
            } else {
                AppLogger.info("DataBase onUpgrade: cart insert done with original size: " + it.size + " ")
            }
        }

        // 插入 折扣
        cartDiscounts?.let {
            val cartDiscountInsertedCount = insertCartDiscounts(it, sqLiteDatabase)
            if (cartDiscountInsertedCount != it.size) {
                AppLogger.info("DataBase onUpgrade: discount of cart insert failed with original size: " + it.size + " but inserted: " + cartDiscountInsertedCount)
            } else {
                AppLogger.info("DataBase onUpgrade: discount of cart insert done with original size: " + it.size + " ")
            }
        }

        // 插入附加费
        cartExtraFees?.let {
            val cartExtraFeeInsertedCount = insertCartExtraFees(it, sqLiteDatabase)
            if (cartExtraFeeInsertedCount != it.size) {
                AppLogger.info("DataBase onUpgrade: extra fee of cart insert failed with original size: " + it.size + " but inserted: " + cartExtraFeeInsertedCount)
            } else {
                AppLogger.info("DataBase onUpgrade: extra fee of cart insert done with original size: " + it.size + " ")
            }
        }

        // 插入 点餐项目
        cartItems?.let {
            // cartItems is inserted before cartItemPrices, matching the order in which they were
            // loaded; the prices carry the items' clientId values in CART_ITEM_ID.
            val cartItemInsertedCount = insertCartItems(it, sqLiteDatabase)
            if (cartItemInsertedCount != it.size) {
                AppLogger.info("DataBase onUpgrade: items of cart insert failed with original size: " + it.size + " but inserted: " + cartItemInsertedCount)
            } else {
                AppLogger.info("DataBase onUpgrade: items of cart insert done with original size: " + it.size + " ")
            }
        }

        // 插入 点餐项目的 价格
        cartItemPrices?.let {
            val cartItemPriceInsertedCount = insertCartItemPrices(it, sqLiteDatabase)
            if (cartItemPriceInsertedCount != it.size) {
                AppLogger.info("DataBase onUpgrade: price of cart item insert failed with original size: " + it.size + " but inserted: " + cartItemPriceInsertedCount)
            } else {
                AppLogger.info("DataBase onUpgrade: price of cart item insert done with original size: " + it.size + " ")
            }
        }

        //插入钱柜流水
        cashDrawerFlows?.let {
            val cashDrawerFlowInsertedCount = insertCashDrawerFlows(it, sqLiteDatabase)
            if (cashDrawerFlowInsertedCount != it.size) {
                AppLogger.info("DataBase onUpgrade: Flow of cash drawer flow insert failed with original size: " + it.size + " but inserted: " + cashDrawerFlowInsertedCount)
            } else {
                AppLogger.info("DataBase onUpgrade: Flow of cash drawer flow insert done with original size: " + it.size + " ")
            }
        }

        //插入钱柜Session 以及对应的版本
        cashDrawerSessions?.let {
            val cashDrawerSessionInsertedCount = insertCashDrawerSessions(it, sqLiteDatabase)
            if (cashDrawerSessionInsertedCount != it.size) {
                AppLogger.info("DataBase onUpgrade: Sessions of cash drawer session insert failed with original size: " + it.size + " but inserted: " + cashDrawerSessionInsertedCount)
            } else {
                AppLogger.info("DataBase onUpgrade: Sessions of cash drawer session insert done with original size: " + it.size + " ")
                cashDrawerVersions?.let {
                    insertCashDrawerVersions(it, sqLiteDatabase)
                }
                // This line is logged whenever the sessions fully inserted, including when
                // cashDrawerVersions is null and no version row was written.
                AppLogger.info("DataBase onUpgrade: Version and Status of cash drawer insert done")
            }
        }

        //插入订单
        orders?.let {
            val insertedOrdersCount = insertOrders(it, sqLiteDatabase)
            if (insertedOrdersCount != it.size) {
                AppLogger.info("DataBase onUpgrade: Orders insert failed with original size: " + it.size + " but inserted: " + insertedOrdersCount)
            } else {
                AppLogger.info("DataBase onUpgrade: Orders insert done with original size: " + it.size + " ")
            }
        }

        //插入订单计数器
        receiptCount?.let {
            val receiptInsertedSuccess = insertReceiptCount(it, sqLiteDatabase)
            if (!receiptInsertedSuccess) {
                AppLogger.warn("DataBase onUpgrade: Receipt count insert failed")
            } else {
                AppLogger.warn("DataBase onUpgrade: Receipt count insert done")
            }
        }

        //插入打印日志
        if (oldVersion >= 43) {
            printLogs?.let {
                val insertPrinLogCount = insertPrintLogs(it, sqLiteDatabase)
                if (insertPrinLogCount != it.size) {
                    AppLogger.info("DataBase onUpgrade: PrintLogs insert failed with original size: " + it.size + " but inserted: " + insertPrinLogCount)
                } else {
                    AppLogger.info("DataBase onUpgrade: PrintLogs insert done with original size: " + it.size + " ")
                }
            }
        }

        // The same oldVersion 49 gate as in backupTables; cart members are the last table
        // restored.
        if (oldVersion >= 49) {
            // 插入购物车会员信息
            cartMembers?.let {
                val cartMembersInsertedCount = insertCartMembers(it, sqLiteDatabase)
                if (cartMembersInsertedCount != it.size) {
                    AppLogger.info("DataBase onUpgrade: Cart MemberShip info insert failed with original size: " + it.size + " but inserted: " + cartMembersInsertedCount)
                } else {
                    AppLogger.info("DataBase onUpgrade:  Cart MemberShip info insert done with original size: " + it.size + " ")
                }
            }
        }

    }

    /**
     * Both reads happen on every call. Only the order list is converted to null when empty;
     * receiptCount keeps whatever queryReceiptCount returned.
     */
    private fun loadDirtyOrders(database: SQLiteDatabase) {
        orders = queryOrders(database)
        receiptCount = queryReceiptCount(database)
        // queryOrders already returns null when there are no rows or on error. This check also
        // turns an empty list into null, so restoreTables treats both cases the same way.
        if (orders.isNullOrEmpty()) {
            orders = null
            AppLogger.info("DataBase onUpgrade:  all Orders is EMPTY no need to migrate these orders list data..")
        }
    }

    /**
     * The projection is a single string that contains commas. SQLiteDatabase.query joins the
     * projection elements with commas into the SELECT list, so one element naming three columns
     * gives the same statement as three separate elements.
     */
    private fun queryReceiptCount(database: SQLiteDatabase): CartVersion? {
        val cursor = database.query(
            "DBVERSION",
            arrayOf("VERSION_KEY, VERSION_VALUE, UPDATE_TIME"),
            "VERSION_KEY=?",
            arrayOf("DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT"),
            null,
            null,
            null
        )

        var counter: CartVersion? = null
        try {
            // With no matching key the method returns null, and restoreTables then skips the
            // counter.
            if (cursor.count == 0) {
                AppLogger.warn("DataBase onUpgrade: no dirty receipt count data exists...")
                return null
            }
            // If several rows share the key, each pass replaces counter, so the last row returned
            // by the cursor is kept.
            while (cursor.moveToNext()) {
                counter = CartVersion().apply {
                    key = DbCursorHelper.getString(cursor, cursor.getColumnIndex("VERSION_KEY"))
                    version = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("VERSION_VALUE"))
                    updTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                }
            }
            AppLogger.warn("DataBase onUpgrade: fetch old receipt count data")
        } catch (e: Exception) {
            // Any read error gives null, the same result as a missing row. The finally block still
            // closes the cursor.
            AppLogger.error(e)
            return null
        } finally {
            cursor?.close()
        }
        return counter
    }

    /**
     * Selects only rows with DIRTY=1. The fixed columns form one projection element, and non-empty
     * orderReadColumns are appended as further elements, so the hook columns arrive in the same
     * cursor for orderMapper.mapRow.
     */
    private fun queryOrders(database: SQLiteDatabase): ArrayList<DBOrderEntity>? {
        var columns = arrayOf(
            "CLIENT_ID , " +
                    "SERVER_ID , " +
                    "CLIENT_DATA, " +
                    "UPDATE_TIME, " +
                    "ADD_TIME, " +
                    "STATUS, " +
                    "UID, " +
                    "CASHIER_NAME, " +
                    "MONEY_ROUNDING, " +
                    "MONEY_PAYABLE ," +
                    "CLIENT_TIME , " +
                    "CART_CID , " +
                    "ORDER_PACK ," +
                    "TAX_INVOICE , " +
                    "ENABLED, " +
                    "DIRTY "
        )
        // let runs even when orderReadColumns is null because the receiver is not tested with ?.;
        // the isNullOrEmpty check inside is what skips both null and empty arrays.
        orderReadColumns.let { extraColumnNames ->
            if (!extraColumnNames.isNullOrEmpty()) {
                columns += extraColumnNames
            }
        }
        val cursor =
            database.query("DBORDER", columns, "DIRTY=1 ", null, null, null, null)

        val orders = ArrayList<DBOrderEntity>()
        try {
            // Returns null instead of the empty list, so callers can test for absence with a null
            // check. The cursor is still closed by finally.
            if (cursor.count == 0) {
                AppLogger.info("DataBase onUpgrade: no dirty Order data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                val order = DBOrderEntity().apply {
                    clientId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                    serverId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                    clientData = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CLIENT_DATA"))
                    updTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                    addTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))
                    status = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("STATUS"))
                    uid = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UID"))
                    cashierName = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CASHIER_NAME"))
                    moneyRounding = DbCursorHelper.getString(cursor, cursor.getColumnIndex("MONEY_ROUNDING"))
                    moneyPayable = DbCursorHelper.getString(cursor, cursor.getColumnIndex("MONEY_PAYABLE"))
                    clientTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("CLIENT_TIME"))
                    cartCid = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CART_CID"))
                    orderData = DbCursorHelper.getString(cursor, cursor.getColumnIndex("ORDER_PACK"))
                    taxInvoice = DbCursorHelper.getString(cursor, cursor.getColumnIndex("TAX_INVOICE"))
                    isDirty = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("DIRTY")) == 1
                    isEnabled = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("ENABLED")) == 1
                }
                // The hook is called after every fixed field is copied into order, with the cursor
                // still on the current row. It is skipped entirely when orderMapper is null.
                orderMapper?.mapRow(order, cursor)
                orders.add(order)
            }
            AppLogger.info("DataBase onUpgrade: fetch Order data size: " + orders.size)
        } catch (e: Exception) {
            // An exception part way through discards the rows read so far and returns null, so the
            // order backup is all or nothing.
            AppLogger.error(e)
            return null
        } finally {
            cursor?.close()
        }
        return orders
    }

    /**
     * Writes all orders in one transaction with a single compiled statement reused for each row.
     * CLIENT_DATA is not bound but written as the literal '', so the 16 fixed columns take 15
     * placeholders, followed by one per name in orderWriteColumns. Returns how many rows executed.
     */
    private fun insertOrders(data: List<DBOrderEntity>, database: SQLiteDatabase): Int {
        var insertedOrderSize = 0
        database.beginTransaction()
        try {
            var insertColumnStatement = ""
            var insertColumnStatementValue = ""
            // Builds the column and placeholder suffixes together. Example: orderWriteColumns [A,
            // B] appends ' ,A ,B' after DIRTY and ' ,? ,?' after the last fixed placeholder, so
            // both lists grow by the same count.
            orderWriteColumns?.let { nameArray ->
                for (name in nameArray) {
                    insertColumnStatement = "$insertColumnStatement ,$name"
                    insertColumnStatementValue = "$insertColumnStatementValue ,?"
                }
            }
            val sqLiteStatement =
                database.compileStatement(
                    "INSERT INTO DBORDER ( " +
                            "CLIENT_ID , " +
                            "SERVER_ID , " +
                            "CLIENT_DATA, " +
                            "UPDATE_TIME, " +
                            "ADD_TIME, " +
                            "STATUS, " +
                            "UID, " +
                            "CASHIER_NAME, " +
                            "MONEY_ROUNDING, " +
                            "MONEY_PAYABLE ," +
                            "CLIENT_TIME , " +
                            "CART_CID , " +
                            "ORDER_PACK ," +
                            "TAX_INVOICE , " +
                            "ENABLED, " +
                            "DIRTY " + insertColumnStatement + ") " +
                            "values (?, ?, '', ? , ?, ?, ?,  ?, ?, ?, ?,  ?, ?, ?, ?, ? $insertColumnStatementValue)"
                )
            data.forEach {
                    // The array order follows the INSERT column list with CLIENT_DATA left out.
                    // The third value is updTime, which goes to UPDATE_TIME because the third
                    // column receives the literal.
                    var strArray: Array<String?> = arrayOf(
                        it.clientId,
                        it.serverId.toString(),
                        it.updTime.toString(),
                        it.addTime.toString(),
                        it.status.toString(),
                        it.uid.toString(),
                        it.cashierName,
                        it.moneyRounding,
                        it.moneyPayable,
                        it.clientTime.toString(),
                        it.cartCid,
                        it.orderData,
                        it.taxInvoice,
                        DbCursorHelper.booleanToString(it.isEnabled),
                        DbCursorHelper.booleanToString(it.isDirty)
                    )
                    val insertColValue = orderMapper?.getColumns(it)
                    if (!insertColValue.isNullOrEmpty()) {
                        // Hook values are appended after the 15 fixed values, so their order must
                        // match orderWriteColumns.
                        strArray += insertColValue
                    }
                    // bindAllArgsAsStrings binds the array to the placeholders in order.
                    // clearBindings after execute resets the statement so the next row starts with
                    // no leftover arguments.
                    sqLiteStatement.bindAllArgsAsStrings(strArray)
                    sqLiteStatement.execute()
                    sqLiteStatement.clearBindings()
                    // Incremented only after execute returns, so on an exception the count equals
                    // the rows that executed before the failing one.
                    insertedOrderSize++
                }
            // Reached only after every row executed. An exception skips it, and endTransaction in
            // finally then rolls the whole batch back.
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error(e)
        } finally {
            database.endTransaction()
        }
        return insertedOrderSize
    }

    /**
     * Writes one DBVERSION row in its own transaction. The inner catch returns false before
     * setTransactionSuccessful, so a failed insert is rolled back by the finally block. On the
     * normal path the transaction is marked successful and the method returns true.
     */
    private fun insertReceiptCount(data: CartVersion, database: SQLiteDatabase): Boolean {
        database.beginTransaction()
        try {
            try {
                val sqLiteStatement =
                    database.compileStatement("INSERT INTO DBVERSION (VERSION_KEY, VERSION_VALUE, UPDATE_TIME) values (?, ?, ?)")
                var strArray: Array<String?> = arrayOf(
                    data.key,
                    data.version.toString(),
                    data.updTime.toString()
                )

                sqLiteStatement.bindAllArgsAsStrings(strArray)
                sqLiteStatement.execute()
                sqLiteStatement.clearBindings()
            } catch (e: Exception) {
                AppLogger.error(e)
                return false
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error(e)
        } finally {
            database.endTransaction()
        }
        return true
    }


    /**
     * The versions are queried on every call but discarded when there are no sessions, which ties
     * the pair to the session list.
     */
    private fun loadCashDrawers(database: SQLiteDatabase) {
        cashDrawerSessions = queryCashDrawerSessions(database)
        cashDrawerVersions = queryCashDrawerVersions(database)
        if (cashDrawerSessions.isNullOrEmpty()) {
            cashDrawerSessions = null
            cashDrawerVersions = null
            AppLogger.info("DataBase onUpgrade:  Sessions of cash drawer flow is EMPTY no need to migrate these cash drawer session data..")
        }
    }

    /**
     * No selection is passed, so clean sessions are backed up as well as dirty ones. Besides
     * Exception it also catches OutOfMemoryError, so a table too large to hold gives null, and the
     * sessions and versions are then skipped without stopping the rest of the backup.
     */
    private fun queryCashDrawerSessions(database: SQLiteDatabase): ArrayList<CashDrawerSession>? {
        val cursor = database.query(
            "DBCASH_DRAWER_SESSION",
            arrayOf(
                "CLIENT_ID , " +
                        "SERVER_ID , " +
                        "STATUS, " +
                        "STARTIME, " +
                        "ENDTIME," +
                        "START_USER_ID, " +
                        "END_USER_ID, " +
                        "START_CASH, " +
                        "ACTUAL_CASH, " +
                        "REFUNDS, " +
                        "TIPS, " +
                        "SALES, " +
                        "PAY_IN_OUT, " +
                        "ADDTIME, " +
                        "UPDATIME, " +
                        "EXTRAS, " +
                        "ENABLED, " +
                        "IS_DIRTY "
            ),
            null,
            null,
            null,
            null,
            null
        )

        // The list is returned only after every row has been read; both catch blocks return null
        // in its place.
        val cashDrawerSessions = ArrayList<CashDrawerSession>()
        try {
            if (cursor.count == 0) {
                AppLogger.info("DataBase onUpgrade: no Session of cash drawer data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                val session = CashDrawerSession().apply {
                    clientId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                    serverId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                    status = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("STATUS"))
                    startTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("STARTIME"))
                    endTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("ENDTIME"))
                    startUserId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("START_USER_ID"))
                    endUserId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("END_USER_ID"))
                    startCash = DbCursorHelper.getString(cursor, cursor.getColumnIndex("START_CASH"))
                    actualCash = DbCursorHelper.getString(cursor, cursor.getColumnIndex("ACTUAL_CASH"))
                    refunds = DbCursorHelper.getString(cursor, cursor.getColumnIndex("REFUNDS"))
                    tips = DbCursorHelper.getString(cursor, cursor.getColumnIndex("TIPS"))
                    sales = DbCursorHelper.getString(cursor, cursor.getColumnIndex("SALES"))
                    payInOut = DbCursorHelper.getString(cursor, cursor.getColumnIndex("PAY_IN_OUT"))
                    addTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("ADDTIME"))
                    updTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UPDATIME"))
                    extras = DbCursorHelper.getString(cursor, cursor.getColumnIndex("EXTRAS"))
                    isDirty = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("IS_DIRTY")) == 1
                    isEnabled = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("ENABLED")) == 1
                }
                cashDrawerSessions.add(session)
            }
            AppLogger.info("DataBase onUpgrade: fetch Session of cash drawer data size: " + cashDrawerSessions.size)
        } catch (e: Exception) {
            AppLogger.error(e)
            return null
        } catch (e: OutOfMemoryError) {
            AppLogger.error(e)
            return null
        } finally {
            cursor?.close()
        }
        return cashDrawerSessions
    }


    /**
     * Scans the whole DBVERSION table and keeps two keys; any other key, including the receipt
     * counter, is ignored here. Example: rows for VER, STU and the receipt key give Pair(VER row,
     * STU row). If the STU row is missing the result is null and neither row is restored.
     */
    private fun queryCashDrawerVersions(database: SQLiteDatabase): Pair<CartVersion, CartVersion>? {
        val cursor =
            database.query(
                "DBVERSION",
                arrayOf(
                    "VERSION_KEY , VERSION_VALUE , UPDATE_TIME"
                ),
                null,
                null,
                null,
                null,
                null
            )
        try {
            if (cursor.count == 0) {
                AppLogger.info("DataBase onUpgrade: no version data exists...")
                return null
            }
            var dataVerCashDrawer: CartVersion? = null
            var dataVerIsCashDrawerStatus: CartVersion? = null
            while (cursor.moveToNext()) {
                val version = CartVersion().apply {
                    key = DbCursorHelper.getString(cursor, cursor.getColumnIndex("VERSION_KEY"))
                    version = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("VERSION_VALUE"))
                    updTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                }
                when {
                    // equals is false when key is null, so rows without a key fall through both
                    // branches. A repeated key keeps the last row read.
                    version.key.equals("DATA_VERSION_CASH_DRAWER_VER") -> {
                        dataVerCashDrawer = version
                    }
                    version.key.equals("DATA_VERSION_CASH_DRAWER_STU") -> {
                        dataVerIsCashDrawerStatus = version
                    }
                }
            }
            // Both keys are required. The !! assertions cannot throw because the surrounding check
            // has just tested both local vars for null.
            if (dataVerCashDrawer != null && dataVerIsCashDrawerStatus != null) {
                return Pair(first = dataVerCashDrawer!!, second = dataVerIsCashDrawerStatus!!)
            } else {
                return null
            }
        } catch (e: Exception) {
            AppLogger.error(e)
            return null
        } finally {
            cursor?.close()
        }
    }

    /**
     * 18 columns with EXTRAS written as the literal '', so 17 values are bound even though
     * queryCashDrawerSessions read extras. The array follows the column list and ends with ENABLED
     * then IS_DIRTY. Also catches OutOfMemoryError, which leaves the transaction unmarked and
     * rolled back.
     */
    private fun insertCashDrawerSessions(data: List<CashDrawerSession>, database: SQLiteDatabase): Int {
        var cashDrawerSessionSize = 0
        database.beginTransaction()
        try {
            val sqLiteStatement =
                database.compileStatement(
                    "INSERT INTO DBCASH_DRAWER_SESSION (CLIENT_ID, SERVER_ID, STATUS, STARTIME , ENDTIME, START_USER_ID , END_USER_ID ,  START_CASH, ACTUAL_CASH, REFUNDS, TIPS , SALES, PAY_IN_OUT,ADDTIME, UPDATIME, EXTRAS, ENABLED, IS_DIRTY ) " +
                            "values (?, ?, ?, ? , ?, ?, ?, ?, ?, ?,   ?, ?, ?,   ?,?, '', ?,  ? )"
                )

            data.forEach {
                val ss =
                    arrayOf(
                        it.clientId,
                        it.serverId.toString(),
                        it.status.toString(),
                        it.startTime.toString(),
                        it.endTime.toString(),
                        it.startUserId.toString(),
                        it.endUserId.toString(),
                        it.startCash,
                        it.actualCash,
                        it.refunds,
                        it.tips,
                        it.sales,
                        it.payInOut,
                        it.addTime.toString(),
                        it.updTime.toString(),
                        DbCursorHelper.booleanToString(it.isEnabled),
                        DbCursorHelper.booleanToString(it.isDirty)
                    )
                sqLiteStatement.bindAllArgsAsStrings(ss)
                sqLiteStatement.execute()
                sqLiteStatement.clearBindings()
                // The returned count is compared with the list size in restoreTables, and that
                // comparison decides whether the version pair is inserted.
                cashDrawerSessionSize++
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error(e)
        } catch (e: OutOfMemoryError) {
            AppLogger.error(e)
        } finally {
            database.endTransaction()
        }
        return cashDrawerSessionSize
    }

    /**
     * Inserts both version rows with one statement in one transaction. If the second execute
     * throws, setTransactionSuccessful is never reached, so both rows are kept or neither is.
     * Nothing is returned, and restoreTables logs completion regardless of the outcome.
     */
    private fun insertCashDrawerVersions(versions: Pair<CartVersion, CartVersion>, database: SQLiteDatabase) {
        database.beginTransaction()
        try {
            val sqLiteStatement =
                database.compileStatement("INSERT INTO DBVERSION (VERSION_KEY, VERSION_VALUE, UPDATE_TIME) values (?, ?, ?)")

            var ss = arrayOf(
                versions.first.key,
                versions.first.version.toString(),
                versions.first.updTime.toString()
            )
            sqLiteStatement.bindAllArgsAsStrings(ss)
            sqLiteStatement.execute()
            sqLiteStatement.clearBindings()

            ss = arrayOf(
                versions.second.key,
                versions.second.version.toString(),
                versions.second.updTime.toString()
            )
            sqLiteStatement.bindAllArgsAsStrings(ss)
            sqLiteStatement.execute()
            sqLiteStatement.clearBindings()

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error(e)
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Same null normalisation as the other loaders, with no related field to clear.
     */
    private fun loadCashDrawerFlows(database: SQLiteDatabase) {
        cashDrawerFlows = queryCashDrawerFlows(database)
        if (cashDrawerFlows.isNullOrEmpty()) {
            cashDrawerFlows = null
            AppLogger.info("DataBase onUpgrade:  Flow of cash drawer flow is EMPTY no need to migrate these cash drawer flows data..")
        }
    }


    /**
     * No selection, so all flows are read. The DRAWER_SESSION_ID column is stored in
     * sessionClientId and written back to the same column on restore. Like the session query, it
     * also catches OutOfMemoryError.
     */
    private fun queryCashDrawerFlows(database: SQLiteDatabase): ArrayList<CashDrawerFlow>? {
        val cursor = database.query(
            "DBCASH_DRAWER_FLOW",
            arrayOf(
                "CLIENT_ID , " +
                        "SERVER_ID , " +
                        "DRAWER_SESSION_ID, " +
                        "RELATED_ORDER_CLIENT_ID, " +
                        " USER_ID, " +
                        "FLOW_TYPE, " +
                        "AMOUNT, " +
                        "NOTE, " +
                        "STARTIME, " +
                        "UPDATIME, " +
                        "CLIENTIME, " +
                        "EXTRAS, " +
                        "ENABLED, " +
                        "IS_DIRTY "
            ),
            null,
            null,
            null,
            null,
            null
        )

        // On success the list holds every flow row, in the order the cursor returned them.
        val cashDrawerFlows = ArrayList<CashDrawerFlow>()
        try {
            if (cursor.count == 0) {
                AppLogger.info("DataBase onUpgrade: no Flow of cash drawer data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                val flow = CashDrawerFlow().apply {
                    clientId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                    serverId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                    sessionClientId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("DRAWER_SESSION_ID"))
                    relatedOrderClientId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("RELATED_ORDER_CLIENT_ID"))
                    userId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("USER_ID"))
                    flowType = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("FLOW_TYPE"))
                    amount = DbCursorHelper.getString(cursor, cursor.getColumnIndex("AMOUNT"))
                    note = DbCursorHelper.getString(cursor, cursor.getColumnIndex("NOTE"))
                    startTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("STARTIME"))
                    updTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UPDATIME"))
                    clientTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("CLIENTIME"))
                    extras = DbCursorHelper.getString(cursor, cursor.getColumnIndex("EXTRAS"))
                    isDirty = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("IS_DIRTY")) == 1
                    isEnabled = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("ENABLED")) == 1
                }
                cashDrawerFlows.add(flow)
            }
            AppLogger.info("DataBase onUpgrade: fetch Flow of cash drawer data size: " + cashDrawerFlows.size)
        } catch (e: Exception) {
            AppLogger.error(e)
            return null
        } catch (e: OutOfMemoryError) {
            AppLogger.error(e)
            return null
        } finally {
            cursor?.close()
        }
        return cashDrawerFlows
    }

    /**
     * 14 columns with EXTRAS fixed as '', so 13 values are bound. IS_DIRTY comes before ENABLED in
     * this column list, and the array follows that order; reordering one without the other would
     * swap the two flags.
     */
    private fun insertCashDrawerFlows(data: List<CashDrawerFlow>, database: SQLiteDatabase): Int {
        var cashDrawerFlowsSize = 0
        database.beginTransaction()
        try {
            val sqLiteStatement =
                database.compileStatement("INSERT INTO DBCASH_DRAWER_FLOW (CLIENT_ID, SERVER_ID, DRAWER_SESSION_ID, RELATED_ORDER_CLIENT_ID , USER_ID, FLOW_TYPE , AMOUNT ,  NOTE, STARTIME, UPDATIME, CLIENTIME , IS_DIRTY, ENABLED,EXTRAS ) " +
                        "values (?, ?, ?, ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, '' )"
                )

            data.forEach {
                val ss =
                    arrayOf(
                        it.clientId,
                        it.serverId.toString(),
                        it.sessionClientId,
                        it.relatedOrderClientId,
                        it.userId.toString(),
                        it.flowType.toString(),
                        it.amount,
                        it.note,
                        it.startTime.toString(),
                        it.updTime.toString(),
                        it.clientTime.toString(),
                        DbCursorHelper.booleanToString(it.isDirty),
                        DbCursorHelper.booleanToString(it.isEnabled)
                    )
                sqLiteStatement.bindAllArgsAsStrings(ss)
                sqLiteStatement.execute()
                sqLiteStatement.clearBindings()
                cashDrawerFlowsSize++
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error(e)
        } catch (e: OutOfMemoryError) {
            AppLogger.error(e)
        } finally {
            database.endTransaction()
        }
        return cashDrawerFlowsSize
    }

    /**
     * Ids come from cartItems' clientId values. Example: 1,200 items give chunks of 500, 500 and
     * 200, each run as a separate query. A chunk that fails or finds nothing adds no rows, but the
     * others still count. cartItemPrices is left as it was when the merged list is empty.
     */
    private fun loadCartItemPrices(database: SQLiteDatabase) {
        val cartItemPriceCIdList = ArrayList<String>()
        cartItems?.forEach {
            cartItemPriceCIdList.add(it.clientId)
        }
        // Also covers cartItems being null, because forEach on a null receiver via ?. adds
        // nothing.
        if (cartItemPriceCIdList.isEmpty()) {
            AppLogger.info("DataBase onUpgrade:  Price of cart item is EMPTY no need to migrate these cart Item price data..........")
            return
        }
        val result = ArrayList<DBCartItemPrice>()
        // 500 ids per chunk keep each IN list's placeholder count below SQLite's limit on bound
        // parameters.
        cartItemPriceCIdList.chunked(500).forEach {
            queryCartItemPrices(it, database)?.let { r -> result.addAll(r) }
        }
        if (result.isEmpty()) {
            AppLogger.info("DataBase onUpgrade:  Price of cart item is EMPTY no need to migrate these cart Item price data..")
            return
        }
        cartItemPrices = result
    }

    /**
     * Receives non-empty chunks only, because chunked never produces an empty list. Example: three
     * ids build ' ?, ?, ?,', and dropLast(1) leaves ' ?, ?, ?', giving CART_ITEM_ID IN (  ?, ?, ?
     * ) with the ids bound in the same order.
     */
    private fun queryCartItemPrices(paramsCartItemIds: List<String>, database: SQLiteDatabase): ArrayList<DBCartItemPrice>? {
        var paramsStr: String = ""
        paramsCartItemIds.forEach {
            paramsStr += " ?,"
        }
        paramsStr = paramsStr.dropLast(1)// drop the trailing ","
        var columns = arrayOf(
            "CLIENT_ID , " +
                    "SERVER_ID , " +
                    "CART_ITEM_ID, " +
                    "ITEM_PRICE_ID, " +
                    "NAME, " +
                    "PRICE, " +
                    "ENABLED, " +
                    "UPDATE_TIME , " +
                    "ADD_TIME , " +
                    "DIRTY  "
        )
        // Appended as separate projection elements after the fixed string, so cartItemPriceMapper
        // can look them up by name in the same cursor.
        cartItemPriceReadColumns.let { extraColumnNames ->
            if (!extraColumnNames.isNullOrEmpty()) {
                columns += extraColumnNames
            }
        }

        // Copies the chunk into the Array<String> that query takes as selection arguments, one
        // entry per placeholder.
        val paramsCarts = Array(paramsCartItemIds.size) { paramsCartItemIds[it] }
        val cursor =
            database.query("DBCART_ITEM_PRICE", columns, "CART_ITEM_ID IN ( $paramsStr )", paramsCarts, null, null, null)

        val cartItemPrices = ArrayList<DBCartItemPrice>()
        try {
            // Null for an empty chunk result; loadCartItemPrices only adds non-null results, so
            // this chunk adds nothing.
            if (cursor.count == 0) {
                AppLogger.info("DataBase onUpgrade: no dirty Price of cart item data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                val cartItemPrice = DBCartItemPrice().apply {
                    clientId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                    serverId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                    cartItemId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CART_ITEM_ID"))
                    itemPriceId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("ITEM_PRICE_ID"))
                    name = DbCursorHelper.getString(cursor, cursor.getColumnIndex("NAME"))
                    price = DbCursorHelper.getString(cursor, cursor.getColumnIndex("PRICE"))
                    isEnabled = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("ENABLED")) == 1
                    updTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                    addTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))
                    isDirty = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("DIRTY")) == 1
                }
                // The mapper sees the row after the ten fixed fields are set. When
                // cartItemPriceMapper is null the row keeps only the fixed fields.
                cartItemPriceMapper?.mapRow(cartItemPrice, cursor)
                cartItemPrices.add(cartItemPrice)
            }
            AppLogger.info("DataBase onUpgrade: fetch old Price of cart item data size: " + cartItemPrices.size)
        } catch (e: Exception) {
            AppLogger.error(e)
            return null
        } finally {
            cursor?.close()
        }
        return cartItemPrices
    }

    /**
     * CLIENT_DATA is written as the literal '', so there are 10 fixed bound values, and the hook
     * values follow them in the order of cartItemPriceWriteColumns.
     */
    private fun insertCartItemPrices(data: List<DBCartItemPrice>, database: SQLiteDatabase): Int {
        var cartItemPriceSize = 0
        database.beginTransaction()
        try {
            var insertColumnStatement = ""
            var insertColumnStatementValue = ""
            cartItemPriceWriteColumns?.let { nameArray ->
                for (string in nameArray) {
                    insertColumnStatement = "$insertColumnStatement ,$string"
                    insertColumnStatementValue = "$insertColumnStatementValue ,?"
                }
            }
            // The bound values follow this list with CLIENT_DATA removed, so isEnabled is the
            // fourth element of ss, right after cartItemId.
            val sqLiteStatement =
                database.compileStatement(
                    "INSERT INTO DBCART_ITEM_PRICE (" +
                            "CLIENT_ID, " +
                            "SERVER_ID, " +
                            "CART_ITEM_ID, " +
                            "CLIENT_DATA , " +
                            "ENABLED, " +
                            "UPDATE_TIME , " +
                            "ADD_TIME ,  " +
                            "ITEM_PRICE_ID, " +
                            "NAME, " +
                            "PRICE, " +
                            "DIRTY " + insertColumnStatement + ") " +
                            "values (?, ?, ?, '' , ?, ?, ?, ?, ?, ?, ? " + insertColumnStatementValue + ")"
                )

            data.forEach {
                var ss =
                    arrayOf(
                        it.clientId,
                        it.serverId.toString(),
                        it.cartItemId,
                        DbCursorHelper.booleanToString(it.isEnabled),
                        it.updTime.toString(),
                        it.addTime.toString(),
                        it.itemPriceId,
                        it.name,
                        it.price,
                        DbCursorHelper.booleanToString(it.isDirty)
                    )
                val insertColValue = cartItemPriceMapper?.getColumns(it)
                if (!insertColValue.isNullOrEmpty()) {
                    // Hook values are appended after the 10 fixed values, one per name in
                    // cartItemPriceWriteColumns.
                    ss += insertColValue
                }
                sqLiteStatement.bindAllArgsAsStrings(ss)
                sqLiteStatement.execute()
                sqLiteStatement.clearBindings()
                cartItemPriceSize++
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error(e)
        } finally {
            database.endTransaction()
        }
        return cartItemPriceSize
    }

    /**
     * Each 500-id slice of dirty cart ids is queried on CART_ID and the results are merged.
     * cartItems stays as it was when nothing is found, which in turn makes loadCartItemPrices
     * return early.
     */
    private fun loadCartItems(database: SQLiteDatabase, cartCidList: ArrayList<String>) {
        val result = ArrayList<DBCartItem>()
        cartCidList.chunked(500).forEach {
            queryCartItems(it, database)?.let { r -> result.addAll(r) }
        }
        if (result.isEmpty()) {
            AppLogger.info("DataBase onUpgrade:  Items of cart is EMPTY no need to migrate these cart Item data..")
            return
        }
        cartItems = result
    }

    /**
     * Items of the given carts are selected regardless of their own DIRTY value; only the carts
     * were filtered on DIRTY=1. The placeholder list is built in the same way as in
     * queryCartItemPrices.
     */
    private fun queryCartItems(paramsCartCids: List<String>, database: SQLiteDatabase): ArrayList<DBCartItem>? {
        var paramsStr: String = ""
        paramsCartCids.forEach {
            paramsStr += " ?,"
        }
        paramsStr = paramsStr.dropLast(1)// drop the trailing ","
        var columns = arrayOf(
            "CLIENT_ID , " +
                    "SERVER_ID , " +
                    "CART_ID, " +
                    "ENABLED, " +
                    "UPDATE_TIME , " +
                    "ADD_TIME , " +
                    "DIRTY , " +
                    "ITEM_ID, " +
                    "ITEM_NAME, " +
                    "CATEGORY_ID, " +
                    "CATEGORY_NAME, " +
                    "PRICE_NAME, " +
                    "NOTE, " +
                    "QUANTITY, " +
                    "SEQUENCE, " +
                    "PERCENTAGE_DISCOUNT_USAGES, " +
                    "CART_ITEM_PRICE_ID, " +
                    "MODIFIER_OPTION_LIST "
        )
        // cartItemReadColumns are the names cartItemHook.mapRow can rely on finding in the cursor.
        cartItemReadColumns.let { extraColumnNames ->
            if (!extraColumnNames.isNullOrEmpty()) {
                columns += extraColumnNames
            }
        }

        val paramsCarts = Array(paramsCartCids.size) { paramsCartCids[it] }
        val cursor =
            database.query("DBCART_ITEM", columns, "CART_ID IN ( $paramsStr )", paramsCarts, null, null, null)

        val cartItems = ArrayList<DBCartItem>()
        try {
            if (cursor.count == 0) {
                AppLogger.info("DataBase onUpgrade: no dirty Item of cart data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                val cartItem = DBCartItem().apply {
                    clientId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                    serverId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                    cartCid = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CART_ID"))
                    isEnabled = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("ENABLED")) == 1
                    updTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                    addTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))
                    isDirty = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("DIRTY")) == 1
                    itemId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("ITEM_ID"))
                    itemName = DbCursorHelper.getString(cursor, cursor.getColumnIndex("ITEM_NAME"))
                    categoryId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CATEGORY_ID"))
                    categoryName = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CATEGORY_NAME"))
                    priceName = DbCursorHelper.getString(cursor, cursor.getColumnIndex("PRICE_NAME"))
                    note = DbCursorHelper.getString(cursor, cursor.getColumnIndex("NOTE"))
                    quantity = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("QUANTITY"))
                    sequence = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("SEQUENCE"))
                    percentageDiscountUsages = DbCursorHelper.getString(cursor, cursor.getColumnIndex("PERCENTAGE_DISCOUNT_USAGES"))
                    cartItemPriceId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CART_ITEM_PRICE_ID"))
                    modifierOptionList = DbCursorHelper.getString(cursor, cursor.getColumnIndex("MODIFIER_OPTION_LIST"))
                }
                // The hook runs after the 18 fixed fields are copied; a null hook leaves only
                // those fields set.
                cartItemHook?.mapRow(cartItem, cursor)
                cartItems.add(cartItem)
            }
            AppLogger.info("DataBase onUpgrade: fetch old Item of cart data size: " + cartItems.size)
        } catch (e: Exception) {
            AppLogger.error(e)
            return null
        } finally {
            cursor?.close()
        }
        return cartItems
    }

    /**
     * 20 columns with CLIENT_DATA as the literal '0', unlike the '' used for the other cart
     * tables, so 19 placeholders come before the hook ones. CART_ITEM_TYPE is not among the
     * columns queryCartItems reads, so its bound value is whatever cartItemType the DBCartItem
     * holds after loading.
     */
    private fun insertCartItems(data: ArrayList<DBCartItem>, database: SQLiteDatabase): Int {
        var cartItemSize = 0
        database.beginTransaction()
        try {
            var insertColumnStatement = ""
            var insertColumnStatementValue = ""
            cartItemWriteColumns?.let { nameArray ->
                for (string in nameArray) {
                    insertColumnStatement = "$insertColumnStatement ,$string"
                    insertColumnStatementValue = "$insertColumnStatementValue ,?"
                }
            }
            val sqLiteStatement =
                database.compileStatement(
                    "INSERT INTO DBCART_ITEM (" +
                            "CLIENT_ID, " +
                            "SERVER_ID, " +
                            "CART_ID, " +
                            "CLIENT_DATA, " +
                            "ENABLED, " +
                            "UPDATE_TIME, " +
                            "ADD_TIME, " +
                            "DIRTY, " +
                            "ITEM_ID, " +
                            "ITEM_NAME, " +
                            "CATEGORY_ID, " +
                            "CATEGORY_NAME, " +
                            "PRICE_NAME, " +
                            "NOTE, " +
                            "QUANTITY, " +
                            "SEQUENCE, " +
                            "PERCENTAGE_DISCOUNT_USAGES, " +
                            "CART_ITEM_PRICE_ID, " +
                            "MODIFIER_OPTION_LIST, " +
                            "CART_ITEM_TYPE  " + insertColumnStatement + ") " +
                            "values (?, ?, ?, '0' , ?, ?, ?, ?, ?, ?,   ?, ?, ?,   ?, ?, ?, ?,?,?,?  "
                            + insertColumnStatementValue + ")"
                )

            // The array order follows the column list without CLIENT_DATA and ends with
            // cartItemType for CART_ITEM_TYPE, followed by any values from cartItemHook.
            data.forEach {
                var ss =
                    arrayOf(
                        it.clientId,
                        it.serverId.toString(),
                        it.cartCid,
                        DbCursorHelper.booleanToString(it.isEnabled),
                        it.updTime.toString(),
                        it.addTime.toString(),
                        DbCursorHelper.booleanToString(it.isDirty),
                        it.itemId,
                        it.itemName,
                        it.categoryId,
                        it.categoryName,
                        it.priceName,
                        it.note,
                        it.quantity.toString(),
                        it.sequence.toString(),
                        it.percentageDiscountUsages,
                        it.cartItemPriceId,
                        it.modifierOptionList,
                        it.cartItemType.toString()
                    )
                val insertColValue = cartItemHook?.getColumns(it)
                if (!insertColValue.isNullOrEmpty()) {
                    // Hook values must match cartItemWriteColumns in count and order, because the
                    // placeholders were generated from that array.
                    ss += insertColValue
                }
                sqLiteStatement.bindAllArgsAsStrings(ss)
                sqLiteStatement.execute()
                sqLiteStatement.clearBindings()
                cartItemSize++
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error(e)
        } finally {
            database.endTransaction()
        }
        return cartItemSize
    }

    /**
     * load cart member data
     */
    private fun loadCartMembers(database: SQLiteDatabase, cartCidList: ArrayList<String>) {
        // Chunks the dirty cart ids as the other cart child loaders do; members are matched on
        // CART_CID instead of CART_ID. cartMembers stays unassigned when no chunk returns rows.
        val result = ArrayList<DBCartMemberData>()
        cartCidList.chunked(500).forEach {
            queryCartMembers(it, database)?.let { result.addAll(it) }
        }
        if (result.isEmpty()) {
            AppLogger.info("DataBase onUpgrade:  Items of cart is EMPTY no need to migrate these cart Item data..")
            return
        }
        cartMembers = result
    }

    /**
     * Uses a fixed 14-column projection with no read hook. CLIENT_DATA is read here so that
     * insertCartMembers can write it back.
     */
    private fun queryCartMembers(paramsCartCids: List<String>, database: SQLiteDatabase): ArrayList<DBCartMemberData>? {
        var paramsStr = ""
        paramsCartCids.forEach {
            paramsStr += " ?,"
        }
        paramsStr = paramsStr.dropLast(1)// drop the trailing ","
        val columns = arrayOf(
            "CLIENT_ID, " +
                    "SERVER_ID, " +
                    "UID, " +
                    "MEMBER_ID, " +
                    "CART_CID, " +
                    "DEVICE_ID, " +
                    "ENABLED, " +
                    "UPDATE_TIME , " +
                    "ADD_TIME , " +
                    "CLIENT_TIME, " +
                    "CLIENT_DATA, " +
                    "DIRTY, " +
                    "REDEEM_POINTS, " +
                    "REDEEM_VALUE"
        )

        // One selection argument per ? built above, bound in the order of the chunk.
        val paramsCarts = Array(paramsCartCids.size) { paramsCartCids[it] }
        val cursor =
            database.query("DBCART_MEMBER_DATA", columns, "CART_CID IN ( $paramsStr )", paramsCarts, null, null, null)

        val cartMembers = ArrayList<DBCartMemberData>()
        try {
            if (cursor.count == 0) {
                AppLogger.info("DataBase onUpgrade: no dirty cart Membership info of cart member data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                val cartItem = DBCartMemberData().apply {
                    clientId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                    serverId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                    isEnabled = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("ENABLED")) == 1
                    updTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                    addTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))
                    isDirty = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("DIRTY")) == 1
                    uid = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UID"))
                    memberId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("MEMBER_ID"))
                    cartCid = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CART_CID"))
                    deviceId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("DEVICE_ID"))
                    clientTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("CLIENT_TIME"))
                    clientData = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CLIENT_DATA"))
                    redeemPoints = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("REDEEM_POINTS"))
                    redeemValue = DbCursorHelper.getString(cursor, cursor.getColumnIndex("REDEEM_VALUE"))
                }
                cartMembers.add(cartItem)
            }
            AppLogger.info("DataBase onUpgrade: fetch old Membership info of cart data size: " + cartMembers.size)
        } catch (e: Exception) {
            AppLogger.error(e)
            return null
        } finally {
            cursor?.close()
        }
        return cartMembers
    }

    /**
     * Unlike the other cart tables, CLIENT_DATA is bound from the loaded value, so all 14 columns
     * take placeholders and no literal is used. No hook columns are added.
     */
    private fun insertCartMembers(dataList: List<DBCartMemberData>, database: SQLiteDatabase): Int {
        var items = 0
        database.beginTransaction()
        try {
            val sqLiteStatement =
                database.compileStatement(
                    "INSERT INTO DBCART_MEMBER_DATA (" +
                            "CLIENT_ID, " +
                            "SERVER_ID, " +
                            "CLIENT_DATA , " +
                            "ENABLED, " +
                            "UPDATE_TIME , " +
                            "ADD_TIME, " +
                            "CLIENT_TIME, " +
                            " DIRTY, " +
                            "UID, " +
                            "MEMBER_ID, " +
                            "CART_CID, " +
                            "DEVICE_ID, " +
                            "REDEEM_POINTS, " +
                            "REDEEM_VALUE " +
                            ") " +
                            "values (?, ?, ?, ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
                )
            // The values follow the INSERT column order: CLIENT_DATA is third, before ENABLED, not
            // in the position it holds in the SELECT.
            dataList.forEach {
                val ss =
                    arrayOf(
                        it.clientId,
                        it.serverId.toString(),
                        it.clientData,
                        DbCursorHelper.booleanToString(it.isEnabled),
                        it.updTime.toString(),
                        it.addTime.toString(),
                        it.clientTime.toString(),
                        DbCursorHelper.booleanToString(it.isDirty),
                        it.uid.toString(),
                        it.memberId.toString(),
                        it.cartCid,
                        it.deviceId.toString(),
                        it.redeemPoints.toString(),
                        it.redeemValue
                    )
                sqLiteStatement.bindAllArgsAsStrings(ss)
                sqLiteStatement.execute()
                sqLiteStatement.clearBindings()
                items++
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error(e)
        } finally {
            database.endTransaction()
        }

        return items
    }

    /**
     * Same chunk-and-merge pattern as loadCartItems. An empty merged result leaves cartDiscounts
     * unassigned, and restoreTables then skips discounts.
     */
    private fun loadCartDiscounts(database: SQLiteDatabase, cartCidList: ArrayList<String>) {
        val result = ArrayList<DBCartDiscount>()
        cartCidList.chunked(500).forEach {
            queryCartDiscounts(it, database)?.let { r -> result.addAll(r) }
        }
        if (result.isEmpty()) {
            AppLogger.info("DataBase onUpgrade: discounts of cart is EMPTY no need to migrate these discount data..")
            return
        }
        cartDiscounts = result
    }

    /**
     * Matches rows on CART_ID. cartDiscountReadColumns are appended to the projection and read by
     * cartDiscountMapper on each row.
     */
    private fun queryCartDiscounts(paramsCartCids: List<String>, database: SQLiteDatabase): ArrayList<DBCartDiscount>? {
        var paramsStr = ""
        paramsCartCids.forEach {
            paramsStr += " ?,"
        }
        paramsStr = paramsStr.dropLast(1)// drop the trailing ","
        var columns = arrayOf(
            "CLIENT_ID , " +
                    "SERVER_ID , " +
                    "CART_ID, " +
                    "ENABLED, " +
                    "UPDATE_TIME , " +
                    "ADD_TIME , " +
                    "DIRTY , " +
                    "DISCOUNT_ID, " +
                    "NAME, " +
                    "VALUE, " +
                    "DISCOUNT_TYPE, " +
                    "QUANTITY, " +
                    "UID"
        )
        cartDiscountReadColumns.let { extraColumnNames ->
            if (!extraColumnNames.isNullOrEmpty()) {
                columns += extraColumnNames
            }
        }
        val paramsCarts = Array(paramsCartCids.size) { paramsCartCids[it] }
        val cursor =
            database.query("DBCART_DISCOUNT", columns, "CART_ID IN ( $paramsStr )", paramsCarts, null, null, null)

        val cartDiscounts = ArrayList<DBCartDiscount>()
        try {
            if (cursor.count == 0) {
                AppLogger.info("DataBase onUpgrade: no dirty discount of cart data exists...")
                return null
            }

            while (cursor.moveToNext()) {
                val cartDiscount = DBCartDiscount().apply {
                    clientId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                    serverId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                    cartCid = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CART_ID"))
                    isEnabled = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("ENABLED")) == 1
                    updTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                    addTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))
                    isDirty = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("DIRTY")) == 1
                    discountId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("DISCOUNT_ID"))
                    name = DbCursorHelper.getString(cursor, cursor.getColumnIndex("NAME"))
                    value = DbCursorHelper.getString(cursor, cursor.getColumnIndex("VALUE"))
                    discountType = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("DISCOUNT_TYPE"))
                    quantity = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("QUANTITY"))
                    uid = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UID"))
                }
                // The mapper is called after the thirteen fixed fields are set and before the row
                // is added to the list.
                cartDiscountMapper?.mapRow(cartDiscount, cursor)
                cartDiscounts.add(cartDiscount)
            }

            AppLogger.info("DataBase onUpgrade: fetch old discount of cart data size: " + cartDiscounts.size)
        } catch (e: Exception) {
            AppLogger.error(e)
            return null
        } finally {
            cursor?.close()
        }
        return cartDiscounts
    }

    /**
     * Takes a List rather than an ArrayList, but the chunking and empty-result handling match the
     * other cart child loaders.
     */
    private fun loadCartExtraFees(database: SQLiteDatabase, cartCidList: List<String>) {
        val result = ArrayList<DBCartExtraFee>()
        cartCidList.chunked(500).forEach {
            queryCartExtraFees(it, database)?.let { r -> result.addAll(r) }
        }
        if (result.isEmpty()) {
            AppLogger.info("DataBase onUpgrade: extra fees of cart is EMPTY no need to migrate these extra fee data..")
            return
        }
        cartExtraFees = result
    }

    /**
     * Reads CLIENT_DATA into clientData, but insertCartExtraFees writes that column as '' and does
     * not use the loaded value.
     */
    private fun queryCartExtraFees(paramsCartCids: List<String>, database: SQLiteDatabase): ArrayList<DBCartExtraFee>? {
        var paramsStr = ""
        paramsCartCids.forEach {
            paramsStr += " ?,"
        }
        paramsStr = paramsStr.dropLast(1)// drop the trailing ","
        var columns = arrayOf(
            "CLIENT_ID , " +
                    "SERVER_ID , " +
                    "UID, " +
                    "DEVICE_ID, " +
                    "SECTION, " +
                    "SEQUENCE, " +
                    "TEXT, " +
                    "TEXT_EN, " +
                    "PERCENT, " +
                    "TYPE, " +
                    "EXTRA_FEE_ID, " +
                    "UPDATE_TIME, " +
                    "ADD_TIME, " +
                    "CART_ID, " +
                    "CLIENT_DATA, " +
                    "ENABLED, " +
                    "VALUE, " +
                    "DIRTY"
        )
        // The caller's extra read columns (extraFeeExtraColumns), for cartExtraFeeMapper to read.
        extraFeeExtraColumns.let { extraColumnNames ->
            if (!extraColumnNames.isNullOrEmpty()) {
                columns += extraColumnNames
            }
        }
        // Passes the chunk ids as the selection arguments for the CART_ID IN list.
        val paramsCarts = Array(paramsCartCids.size) { paramsCartCids[it] }
        val cursor =
            database.query("DBCART_EXTRA_FEE", columns, "CART_ID IN ( $paramsStr )", paramsCarts, null, null, null)

        val extraFees = ArrayList<DBCartExtraFee>()
        try {
            if (cursor.count == 0) {
                AppLogger.info("DataBase onUpgrade: no dirty extra fee of cart data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                val extraFee = DBCartExtraFee().apply {
                    clientId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                    serverId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                    uid = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UID"))
                    deviceId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("DEVICE_ID"))
                    section = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("SECTION"))
                    sequence = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("SEQUENCE"))
                    text = DbCursorHelper.getString(cursor, cursor.getColumnIndex("TEXT"))
                    textEn = DbCursorHelper.getString(cursor, cursor.getColumnIndex("TEXT_EN"))
                    percent = DbCursorHelper.getString(cursor, cursor.getColumnIndex("PERCENT"))
                    type = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("TYPE"))
                    extraFeeId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("EXTRA_FEE_ID"))
                    updTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                    addTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))
                    cartCid = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CART_ID"))
                    clientData = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CLIENT_DATA"))
                    isEnabled = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("ENABLED")) == 1
                    value = DbCursorHelper.getString(cursor, cursor.getColumnIndex("VALUE"))
                    isDirty = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("DIRTY")) == 1
                }
                // cartExtraFeeMapper reads the extraFeeExtraColumns values from the current row
                // after the eighteen fixed fields are set.
                cartExtraFeeMapper?.mapRow(extraFee, cursor)
                extraFees.add(extraFee)
            }
            AppLogger.info("DataBase onUpgrade: fetch old extra fee of cart data size: " + extraFees.size)
        } catch (e: Exception) {
            AppLogger.error(e)
            return null
        } finally {
            cursor?.close()
        }
        return extraFees
    }

    /**
     * 14 columns with CLIENT_DATA as '', so 13 bound values precede the hook values, which follow
     * in cartDiscountWriteColumns order. Returns the number of rows executed before any exception.
     */
    private fun insertCartDiscounts(data: List<DBCartDiscount>, database: SQLiteDatabase): Int {
        var discountsSize = 0
        database.beginTransaction()
        try {
            var insertColumnStatement = ""
            var insertColumnStatementValue = ""
            cartDiscountWriteColumns?.let { nameArray ->
                for (name in nameArray) {
                    insertColumnStatement = "$insertColumnStatement ,$name"
                    insertColumnStatementValue = "$insertColumnStatementValue ,?"
                }
            }
            val sqLiteStatement =
                database.compileStatement(
                    "INSERT INTO DBCART_DISCOUNT (" +
                            "CLIENT_ID, " +
                            "SERVER_ID, " +
                            "CART_ID, " +
                            "CLIENT_DATA , " +
                            "ENABLED, " +
                            "UPDATE_TIME , " +
                            "ADD_TIME , " +
                            "DIRTY , " +
                            "DISCOUNT_ID, " +
                            "NAME, " +
                            "VALUE, " +
                            "DISCOUNT_TYPE, " +
                            "QUANTITY, " +
                            "UID " + insertColumnStatement + ") " +
                            "values (?, ?, ?, '' , ?, ?, ?, ?, ?, ?, ?, ?, ?, ? $insertColumnStatementValue)"
                )

            // The array order matches the column list with CLIENT_DATA removed; uid is last, ahead
            // of any hook values.
            data.forEach {
                var ss =
                    arrayOf(
                        it.clientId,
                        it.serverId.toString(),
                        it.cartCid,
                        DbCursorHelper.booleanToString(it.isEnabled),
                        it.updTime.toString(),
                        it.addTime.toString(),
                        DbCursorHelper.booleanToString(it.isDirty),
                        it.discountId,
                        it.name,
                        it.value,
                        it.discountType.toString(),
                        it.quantity.toString(),
                        it.uid.toString()
                    )
                val insertColValue = cartDiscountMapper?.getColumns(it)
                if (!insertColValue.isNullOrEmpty()) {
                    ss += insertColValue
                }
                sqLiteStatement.bindAllArgsAsStrings(ss)
                sqLiteStatement.execute()
                sqLiteStatement.clearBindings()
                discountsSize++
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error(e)
        } finally {
            database.endTransaction()
        }
        return discountsSize
    }

    /**
     * 18 columns with CLIENT_DATA written as '', so 17 values are bound before the hook ones.
     * VALUE sits between PERCENT and TYPE here, while the SELECT lists it near the end; ss follows
     * the INSERT order.
     */
    private fun insertCartExtraFees(data: List<DBCartExtraFee>, database: SQLiteDatabase): Int {
        var extraFeesSize = 0
        database.beginTransaction()
        try {
            var insertColumnStatement = ""
            var insertColumnStatementValue = ""
            cartExtraFeeWriteColumns?.let { nameArray ->
                for (name in nameArray) {
                    insertColumnStatement = "$insertColumnStatement ,$name"
                    insertColumnStatementValue = "$insertColumnStatementValue ,?"
                }
            }
            val sqLiteStatement =
                database.compileStatement(
                    "INSERT INTO DBCART_EXTRA_FEE (" +
                            "CLIENT_ID, " +
                            "SERVER_ID, " +
                            "CART_ID, " +
                            "CLIENT_DATA , " +
                            "ENABLED, " +
                            "UPDATE_TIME , " +
                            "ADD_TIME, " +
                            "DIRTY , " +
                            "DEVICE_ID, " +
                            "SECTION, " +
                            "SEQUENCE, " +
                            "TEXT, " +
                            "TEXT_EN, " +
                            "PERCENT, " +
                            "VALUE, " +
                            "TYPE, " +
                            "EXTRA_FEE_ID, " +
                            "UID " + insertColumnStatement + ") " +
                            "values (?, ?, ?, '' , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? $insertColumnStatementValue)"
                )

            data.forEach {
                var ss =
                    arrayOf(
                        it.clientId,
                        it.serverId.toString(),
                        it.cartCid,
                        DbCursorHelper.booleanToString(it.isEnabled),
                        it.updTime.toString(),
                        it.addTime.toString(),
                        DbCursorHelper.booleanToString(it.isDirty),
                        it.deviceId.toString(),
                        it.section.toString(),
                        it.sequence.toString(),
                        it.text,
                        it.textEn,
                        it.percent,
                        it.value,
                        it.type.toString(),
                        it.extraFeeId,
                        it.uid.toString()
                    )
                // Hook values are appended after uid and must line up with
                // cartExtraFeeWriteColumns.
                val insertColValue = cartExtraFeeMapper?.getColumns(it)
                if (!insertColValue.isNullOrEmpty()) {
                    ss += insertColValue
                }
                sqLiteStatement.bindAllArgsAsStrings(ss)
                sqLiteStatement.execute()
                sqLiteStatement.clearBindings()
                extraFeesSize++
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error(e)
        } finally {
            database.endTransaction()
        }
        return extraFeesSize
    }

    /**
     * It is public while the other loaders are private; restoreTables still inserts printLogs only
     * when oldVersion is at least 43. Empty results are normalised to null like the other loaders.
     */
    fun loadPrintLogs(sqLiteDatabase: SQLiteDatabase) {
        printLogs = queryPrintLogs(sqLiteDatabase)
        if (printLogs.isNullOrEmpty()) {
            printLogs = null
            AppLogger.info("DataBase onUpgrade:  all PrintLogs is EMPTY no need to migrate these print_log list data..")
        }
    }

    /**
     * Only dirty rows, with a fixed projection and no read hook.
     */
    private fun queryPrintLogs(database: SQLiteDatabase): ArrayList<DBPrintLog>? {
        val cursor = database.query(
            "DBPRINT_LOG",
            arrayOf(
                "CLIENT_ID, " +
                        "SERVER_ID, " +
                        "OBJECT_CID, " +
                        "OBJECT_REF_CID, " +
                        "OBJECT_TYPE, " +
                        "PRINTER_ID, " +
                        "PRINT_TIME, " +
                        "PRINTING_COUNT, " +
                        "ENABLED, " +
                        "UPDATE_TIME, " +
                        "ADD_TIME, " +
                        "DIRTY "
            ),
            "DIRTY=1 ",
            null,
            null,
            null,
            null
        )

        val orders = ArrayList<DBPrintLog>()
        try {
            if (cursor.count == 0) {
                AppLogger.info("DataBase onUpgrade: no dirty PrintLog data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                val printLog = DBPrintLog().apply {
                    clientId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                    serverId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                    objectCid = DbCursorHelper.getString(cursor, cursor.getColumnIndex("OBJECT_CID"))
                    objectRefCid = DbCursorHelper.getString(cursor, cursor.getColumnIndex("OBJECT_REF_CID"))
                    objectType = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("OBJECT_TYPE"))
                    printerId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("PRINTER_ID"))
                    // PRINT_TIME and PRINTING_COUNT are read directly from the cursor, not through
                    // DbCursorHelper like the other columns.
                    printTime = cursor.getLong(cursor.getColumnIndex("PRINT_TIME"))
                    printingCount = cursor.getInt(cursor.getColumnIndex("PRINTING_COUNT"))
                    isEnabled = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("ENABLED")) == 1
                    updTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                    addTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))
                    isDirty = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("DIRTY")) == 1
                }
                orders.add(printLog)
            }
            AppLogger.info("DataBase onUpgrade: fetch Order data size: " + orders.size)
        } catch (e: Exception) {
            AppLogger.error(e)
            return null
        } finally {
            cursor?.close()
        }
        return orders
    }

    /**
     * 12 columns and 12 placeholders: nothing is written as a literal and there is no hook, so the
     * array must hold exactly twelve values in column order.
     */
    private fun insertPrintLogs(data: List<DBPrintLog>, database: SQLiteDatabase): Int {
        var printLogSize = 0
        database.beginTransaction()
        try {
            val sqLiteStatement =
                database.compileStatement(
                    "INSERT INTO DBPRINT_LOG (" +
                            " CLIENT_ID , " +
                            "SERVER_ID , " +
                            "OBJECT_CID, " +
                            "OBJECT_REF_CID, " +
                            "OBJECT_TYPE, " +
                            "PRINTER_ID, " +
                            "PRINT_TIME, " +
                            "PRINTING_COUNT, " +
                            "ENABLED, " +
                            "UPDATE_TIME, " +
                            "ADD_TIME, " +
                            "DIRTY ) " +
                            "values (?, ?, ?, ?, ?,  ?, ?, ?, ?, ?, ?, ? )"
                )

            data.forEach {
                val ss =
                    arrayOf(
                        it.clientId,
                        it.serverId.toString(),
                        it.objectCid,
                        it.objectRefCid,
                        it.objectType.toString(),
                        it.printerId,
                        it.printTime.toString(),
                        it.printingCount.toString(),
                        DbCursorHelper.booleanToString(it.isEnabled),
                        it.updTime.toString(),
                        it.addTime.toString(),
                        DbCursorHelper.booleanToString(it.isDirty)
                    )
                sqLiteStatement.bindAllArgsAsStrings(ss)
                sqLiteStatement.execute()
                sqLiteStatement.clearBindings()
                printLogSize++
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error(e)
        } finally {
            database.endTransaction()
        }
        return printLogSize
    }

    /**
     * Selects carts with DIRTY=1; every cart child table is then keyed off these carts' clientId
     * values. The fixed names are joined into a single projection element, and cartReadColumns are
     * added after it as separate elements.
     */
    private fun queryCarts(database: SQLiteDatabase, oldVersion: Int): ArrayList<DBCart>? {
        var columns = arrayOf(
            "CLIENT_ID" +
                    " , " +
                    "SERVER_ID" +
                    " , " +
                    "ENABLED" +
                    ", " +
                    "UPDATE_TIME" +
                    " , " +
                    "ADD_TIME" +
                    " , " +
                    "DIRTY" +
                    " , " +
                    "CUSTOMER_COUNT" +
                    " , " +
                    "NAME" +
                    " , " +
                    "NOTE" +
                    " , " +
                    "TABLE_NUMBER" +
                    ", " +
                    "TOTAL_PRICE" +
                    " , " +
                    "DINE_TYPE" +
                    " , " +
                    "CLIENT_TIME" +
                    " , " +
                    "UID" +
                    " , " +
                    "STATUS" +
                    " , " +
                    "PERCENTAGE_DISCOUNT_USAGES" +
                    ", " +
                    "PRICE_DISCOUNT_USAGES" +
                    " , " +
                    "CART_EDIT_DATA" +
                    " , " +
                    "TABLES_DATA"
        )
        cartReadColumns.let { extraColumnNames ->
            if (!extraColumnNames.isNullOrEmpty()) {
                columns += extraColumnNames
            }
        }
        val cursor =
            database.query("DBCART", columns, "DIRTY=1 ", null, null, null, null)

        val carts = ArrayList<DBCart>()
        try {
            // Null here makes backupTables log and return before any cart child table is read.
            if (cursor.count == 0) {
                AppLogger.info("DataBase onUpgrade: no dirty Cart data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                val cart = DBCart().apply {
                    clientId = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                    serverId = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                    isEnabled = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("ENABLED")) == 1
                    updTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                    addTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))
                    isDirty = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("DIRTY")) == 1
                    customerCount = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("CUSTOMER_COUNT"))
                    name = DbCursorHelper.getString(cursor, cursor.getColumnIndex("NAME"))
                    note = DbCursorHelper.getString(cursor, cursor.getColumnIndex("NOTE"))
                    tableNumber = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("TABLE_NUMBER"))
                    totalPrice = DbCursorHelper.getString(cursor, cursor.getColumnIndex("TOTAL_PRICE"))
                    dineType = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("DINE_TYPE"))
                    clientTime = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("CLIENT_TIME"))
                    uid = DbCursorHelper.getLong(cursor, cursor.getColumnIndex("UID"))
                    status = DbCursorHelper.getInt(cursor, cursor.getColumnIndex("STATUS"))
                    percentageDiscountUsages = DbCursorHelper.getString(cursor, cursor.getColumnIndex("PERCENTAGE_DISCOUNT_USAGES"))
                    priceDiscountUsages = DbCursorHelper.getString(cursor, cursor.getColumnIndex("PRICE_DISCOUNT_USAGES"))
                    cartEditData = DbCursorHelper.getString(cursor, cursor.getColumnIndex("CART_EDIT_DATA"))
                    tablesData = DbCursorHelper.getString(cursor, cursor.getColumnIndex("TABLES_DATA"))
                }
                // The hook runs after all nineteen fixed fields are set, with the cursor still on
                // this row.
                cartHook?.mapRow(cart, cursor)
                carts.add(cart)
            }
            AppLogger.info("DataBase onUpgrade: fetch old cart data size: " + carts.size)
        } catch (e: Exception) {
            AppLogger.error(e)
            return null
        } finally {
            cursor?.close()
        }
        return carts
    }

    /**
     * CLIENT_DATA is written as the literal '', so 20 columns take 19 bound values, followed by
     * one value per name in cartWriteColumns.
     */
    private fun insertCarts(data: List<DBCart>, database: SQLiteDatabase): Int {
        var cartSize = 0
        database.beginTransaction()
        try {
            var insertColumnStatement = ""
            var insertColumnStatementValue = ""
            cartWriteColumns?.let { nameArray ->
                for (string in nameArray) {
                    insertColumnStatement = "$insertColumnStatement ,$string"
                    insertColumnStatementValue = "$insertColumnStatementValue ,?"
                }
            }
            val sqLiteStatement =
                database.compileStatement(
                    "INSERT INTO DBCART (" +
                            "CLIENT_ID" +
                            ", SERVER_ID" +
                            ", CLIENT_DATA" +
                            " , ENABLED" +
                            ", UPDATE_TIME" +
                            " , ADD_TIME" +
                            " , DIRTY" +
                            " , CUSTOMER_COUNT" +
                            " , NAME" +
                            " , NOTE" +
                            " , TABLE_NUMBER" +
                            ", TOTAL_PRICE" +
                            " , DINE_TYPE" +
                            " , CLIENT_TIME" +
                            " , UID" +
                            " , STATUS" +
                            " , PERCENTAGE_DISCOUNT_USAGES" +
                            ", PRICE_DISCOUNT_USAGES" +
                            " , CART_EDIT_DATA" +
                            " , TABLES_DATA" +
                            " $insertColumnStatement" +
                            " ) " +
                            "values (?, ?, '' , ?, ?, " +
                            "?, ?, ?, ?, ?, " +
                            "?, ?, ?, ?, ?, " +
                            "? ,? ,? , ? ,? " +
                            "$insertColumnStatementValue" +
                            ")"
                )
            // Example: with cartWriteColumns [X] and cartHook.getColumns returning [v], the
            // statement lists 21 columns and 20 placeholders, and ss grows from 19 to 20 values.
            data.forEach {
                var ss =
                    arrayOf(
                        it.clientId,
                        it.serverId.toString(),
                        DbCursorHelper.booleanToString(it.isEnabled),
                        it.updTime.toString(),
                        it.addTime.toString(),
                        DbCursorHelper.booleanToString(it.isDirty),
                        it.customerCount.toString(),
                        it.name,
                        it.note,
                        it.tableNumber.toString(),
                        it.totalPrice,
                        it.dineType.toString(),
                        it.clientTime.toString(),
                        it.uid.toString(),
                        it.status.toString(),
                        it.percentageDiscountUsages,
                        it.priceDiscountUsages,
                        it.cartEditData,
                        it.tablesData
                    )
                val insertColValue = cartHook?.getColumns(it)
                if (!insertColValue.isNullOrEmpty()) {
                    ss += insertColValue
                }
                sqLiteStatement.bindAllArgsAsStrings(ss)
                sqLiteStatement.execute()
                sqLiteStatement.clearBindings()
                cartSize++
            }
            // Marked successful only when every cart executed; otherwise the finally block ends
            // the transaction without it and the carts are not committed.
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error(e)
        } finally {
            database.endTransaction()
        }
        return cartSize
    }
}
