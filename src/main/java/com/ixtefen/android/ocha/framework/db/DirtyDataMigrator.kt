/*
 * Copies rows flagged DIRTY=1 from the host cart and order tables into memory, along with every
 * discount, extra fee, item, item price and membership row tied to those carts, and later writes
 * them back with explicit INSERT statements. migrate runs the queries and fills the private list
 * fields. restoreDirtyRows, called afterwards on the same instance, inserts whatever those fields
 * hold, one transaction per table, and logs how many rows went in. Child rows are found through
 * the carts' CLIENT_ID values, and item prices through the items' CLIENT_ID values, queried in
 * chunks of at most SQLITE_MAX_VARIABLE_NUMBER ids. For every table except memberships, callers
 * can widen the SELECT and the INSERT with extra column names and a callback that reads and
 * supplies the values for them.
 */
package com.ixtefen.android.ocha.framework.db

import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.ocha.domain.util.AppLogger
import com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount
import com.ixtefen.android.ocha.framework.db.model.slave.CartExtraFee
import com.ixtefen.android.ocha.framework.db.model.slave.CartItem
import com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice
import com.ixtefen.android.ocha.framework.db.model.slave.CartMembership
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder
import kotlin.math.min

/**
 * One instance carries state from migrate to restoreDirtyRows. The list fields are only ever
 * assigned, never cleared, so values left by an earlier migrate on the same instance stay in place
 * when a later load finds nothing. The public extra-column arrays and callbacks must be set before
 * migrate so the SELECTs and row mapping include them, and they must keep the same values until
 * restoreDirtyRows so the INSERTs match.
 */
internal class DirtyDataMigrator {

    /**
     * Holds the dirty carts found by migrate, or null when the cart query returned no rows or
     * threw. Its CLIENT_ID values are the keys for the discount, item, extra fee and membership
     * lookups.
     */
    private var carts: List<DBHostCart>? = null
    /**
     * Discount rows whose CART_ID is one of the dirty carts' ids. This is assigned only when at
     * least one chunk returned rows.
     */
    private var discounts: List<CartDiscount>? = null
    private var extraFees: List<CartExtraFee>? = null
    /**
     * Besides being restored, this list supplies the ids for the item price lookup:
     * loadCartItemPrices reads each item's clientId from it.
     */
    private var cartItems: ArrayList<CartItem>? = null
    private var cartItemPrices: ArrayList<CartItemPrice>? = null
    /**
     * Dirty orders are read by their own DIRTY=1 query, independent of carts. loadDirtyOrders
     * stores null instead of an empty list.
     */
    private var orders: ArrayList<DBHostOrder>? = null
    /**
     * Stays null unless migrate ran with oldVersion of 49 or more and some membership row matched
     * a dirty cart.
     */
    private var memberships: List<CartMembership>? = null

    // extra columns supplied by the caller, appended to the queries and inserts
    var extraCartColumns: Array<String>? = null
    /**
     * These names are appended to the INSERT column list. cartCallback.getColumns must return one
     * value per name, in the same order, because its values fill the placeholders added for these
     * names.
     */
    var extraCartInsertColumns: Array<String>? = null
    /**
     * mapRow is called once per cart row after the base fields are set. getColumns is called once
     * per cart during insertCarts to provide the extra values.
     */
    var cartCallback: SlaveTokenMapper? = null

    /**
     * These names are added as separate elements to the SELECT on DBHOST_CART_ITEM, so
     * cartItemCallback.mapRow can read them from the cursor.
     */
    var extraCartItemColumns: Array<String>? = null
    /**
     * This is paired with cartItemCallback.getColumns: one returned value per name, in array
     * order.
     */
    var extraCartItemInsertColumns: Array<String>? = null
    /**
     * The same hook pair as cartCallback, applied to DBHOST_CART_ITEM rows in queryCartItems and
     * insertCartItems.
     */
    var cartItemCallback: SlaveDataMapper? = null

    /**
     * Extra SELECT names for DBHOST_CART_ITEM_PRICE. The lookup there is keyed by item ids, not
     * cart ids.
     */
    var extraCartItemPriceColumns: Array<String>? = null
    var extraCartItemPriceInsertColumns: Array<String>? = null
    /**
     * mapRow sees each CartItemPrice after its base fields are filled. getColumns supplies the
     * values for extraCartItemPriceInsertColumns.
     */
    var cartItemPriceCallback: GenericColumnMapper<CartItemPrice>? = null

    /**
     * Extra SELECT names for DBHOST_CART_DISCOUNT, read back through discountCallback.mapRow.
     */
    var extraCartDiscountColumns: Array<String>? = null
    var extraCartDiscountInsertColumns: Array<String>? = null
    /**
     * getColumns values are appended after the 13 base discount values, so their order must follow
     * extraCartDiscountInsertColumns.
     */
    var discountCallback: GenericColumnMapper<CartDiscount>? = null

    /**
     * Extra SELECT names for DBHOST_CART_EXTRA_FEE, read back through extraFeeCallback.mapRow.
     */
    var extraCartExtraFeeColumns: Array<String>? = null
    var extraCartExtraFeeInsertColumns: Array<String>? = null
    /**
     * getColumns values are appended after the 18 base extra fee values, so their order must
     * follow extraCartExtraFeeInsertColumns.
     */
    var extraFeeCallback: GenericColumnMapper<CartExtraFee>? = null

    /**
     * Extra SELECT names for DBHOST_ORDER. Orders are loaded even when no dirty cart exists.
     */
    var extraOrderColumns: Array<String>? = null
    var extraOrderInsertColumns: Array<String>? = null
    /**
     * getColumns values are appended after the 16 base order values, in the order of
     * extraOrderInsertColumns.
     */
    var orderCallback: GenericColumnMapper<DBHostOrder>? = null

    /**
     * Loads every dirty row into the fields. The loads must run in this order because
     * loadCartItemPrices builds its ids from cartItems, which loadCartItems fills. Exceptions
     * inside the query helpers are logged and turn into null results. migrate itself returns
     * nothing; callers see the outcome only through what restoreDirtyRows later inserts.
     */
    fun migrate(sqLiteDatabase: SQLiteDatabase, oldVersion: Int) {
        val cartList = queryDirtyCarts(sqLiteDatabase, oldVersion)
        carts = cartList

        // This runs before the empty-cart check, so dirty orders are captured even when migrate
        // returns early with no carts.
        loadDirtyOrders(sqLiteDatabase)

        // Both a null result (no rows, or a query that threw) and an empty list stop here. The
        // child fields then keep their current values, which are null on a fresh instance, and
        // restoreDirtyRows writes only orders.
        if (cartList.isNullOrEmpty()) {
            AppLogger.log("DataBase onUpgrade: dirty cart is EMPTY no need to migrate these data....")
            return
        }

        // Collect cart IDs
        val cartIds =
            cartList.map { it.clientId }
                .let(::ArrayList)

        // Each loader splits cartIds into chunks of at most SQLITE_MAX_VARIABLE_NUMBER, queries
        // each chunk and assigns its field only if the combined result is non-empty.
        loadDiscounts(sqLiteDatabase, cartIds)
        loadCartItems(sqLiteDatabase, cartIds)
        loadCartItemPrices(sqLiteDatabase)
        loadExtraFees(sqLiteDatabase, cartIds)

        // Memberships are only migrated from version 49 on
        if (oldVersion >= 49) {
            // Example: with oldVersion 48 this call is skipped and memberships stays null, so
            // restoreDirtyRows inserts no membership rows. With 49 or higher, membership rows
            // matching the dirty carts' ids are loaded.
            loadMemberships(sqLiteDatabase, cartIds)
        }
    }

    /**
     * Inserts the lists captured by migrate in a fixed order: carts, discounts, extra fees, items,
     * item prices, orders, memberships. Each list uses its own transaction, so a failure in one
     * table leaves the tables handled before it as they are. A null field is skipped without
     * logging. Called before migrate, nothing is written. The fields are not reset afterwards, so
     * a second call tries to insert the same rows again.
     */
    fun restoreDirtyRows(sqLiteDatabase: SQLiteDatabase) {
        carts?.let { cart ->
            val insertCount = insertCarts(cart, sqLiteDatabase)
            // insertCarts counts a row only after its execute returns. A count below cart.size
            // means an exception stopped the loop and the transaction ended without being marked
            // successful, so the rows counted before it are not committed either.
            if (insertCount != cart.size) {
                AppLogger.log(
                    "DataBase onUpgrade: cart insert failed with original size: ${cart.size} but inserted: $insertCount"
                )
            } else {
                AppLogger.log(
                    "DataBase onUpgrade: cart insert done with original size: ${cart.size} "
                )
            }
        }

        // Discounts go in right after carts and use the same count check. A shortfall is only
        // logged and does not stop the later tables.
        discounts?.let { discount ->
            val insertCount = insertDiscounts(discount, sqLiteDatabase)
            if (insertCount != discount.size) {
                AppLogger.log(
                    "DataBase onUpgrade: discount of cart insert failed with original size: ${discount.size} but inserted: $insertCount"
                )
            } else {
                AppLogger.log(
                    "DataBase onUpgrade: discount of cart insert done with original size: ${discount.size} "
                )
            }
        }

        // Extra fees follow the same pattern: the mismatch is logged, and restoring continues with
        // the next table.
        extraFees?.let { fee ->
            val insertCount =
                insertExtraFees(fee, sqLiteDatabase)
            if (insertCount != fee.size) {
                AppLogger.log(
                    "DataBase onUpgrade: extra fee of cart insert failed with original size: ${fee.size} but inserted: $insertCount"
                )
            } else {
                AppLogger.log(
                    "DataBase onUpgrade: extra fee of cart insert done with original size: ${fee.size} "
                )
            }
        }

        // Items are inserted before their prices, the same order in which migrate loaded them.
        cartItems?.let { items ->
            val insertCount =
                insertCartItems(items, sqLiteDatabase)
            if (insertCount != items.size) {
                AppLogger.log(
                    "DataBase onUpgrade: items of cart insert failed with original size: ${items.size} but inserted: $insertCount"
                )
            } else {
                AppLogger.log(
                    "DataBase onUpgrade: items of cart insert done with original size: ${items.size} "
                )
            }
        }

        // cartItemPrices is non-null only if loadCartItems found items and at least one price row
        // matched their ids.
        cartItemPrices?.let { itemPrice ->
            val insertCount =
                insertCartItemPrices(itemPrice, sqLiteDatabase)
            if (insertCount != itemPrice.size) {
                AppLogger.log(
                    "DataBase onUpgrade: price of cart item insert failed with original size: ${itemPrice.size} but inserted: $insertCount"
                )
            } else {
                AppLogger.log(
                    "DataBase onUpgrade: price of cart item insert done with original size: ${itemPrice.size} "
                )
            }
        }

        // Orders come from their own DIRTY query, so this block can run even when carts is null
        // and every cart-related block was skipped.
        orders?.let { order ->
            val insertCount =
                insertOrders(order, sqLiteDatabase)
            if (insertCount != order.size) {
                AppLogger.log(
                    "DataBase onUpgrade: Orders insert failed with original size: ${order.size} but inserted: $insertCount"
                )
            } else {
                AppLogger.log(
                    "DataBase onUpgrade: Orders insert done with original size: ${order.size} "
                )
            }
        }

        // Memberships are last. The field is null when oldVersion was below 49 or no membership
        // row referenced a dirty cart.
        memberships?.let { membership ->
            val insertCount =
                insertMemberships(membership, sqLiteDatabase)
            if (insertCount != membership.size) {
                AppLogger.log(
                    "DataBase onUpgrade: Cart MemberShip info insert failed with original size: ${membership.size} but inserted: $insertCount"
                )
            } else {
                AppLogger.log(
                    "DataBase onUpgrade:  Cart MemberShip info insert done with original size: ${membership.size} "
                )
            }
        }

    }

    /**
     * Stores the dirty orders, turning an empty result into null so restoreDirtyRows treats "none
     * found" and "query failed" alike and skips orders.
     */
    private fun loadDirtyOrders(database: SQLiteDatabase) {
        orders = queryDirtyOrders(database)
        if (orders.isNullOrEmpty()) {
            AppLogger.log("DataBase onUpgrade:  all Orders is EMPTY no need to migrate these orders list data..")
            orders = null
        }
    }

    /**
     * Reads every DBHOST_ORDER row with DIRTY=1 into a list, in cursor order. It returns null both
     * when no row matches and when any exception occurs while reading, so callers cannot tell
     * those cases apart.
     */
    private fun queryDirtyOrders(database: SQLiteDatabase): ArrayList<DBHostOrder>? {
        // The base column names form one comma-separated string used as a single array element.
        // SQLiteDatabase.query joins the elements with commas, so names appended as separate
        // elements extend the same SELECT list.
        var columns = arrayOf<String>(
            "CLIENT_ID , HOST_ID, SERVER_ID , CLIENT_DATA, UPDATE_TIME, ADD_TIME, STATUS, UID, CASHIER_NAME, MONEY_ROUNDING, MONEY_PAYABLE ,CLIENT_TIME , CART_CID , ORDER_PACK ,TAX_INVOICE , ENABLED, DIRTY "
        )
        val extraColumns = extraOrderColumns
        if (!extraColumns.isNullOrEmpty()) {
            columns += extraColumns
        }

        // The flag is matched literally with no selection args. Rows whose DIRTY is 0, null or any
        // value other than 1 are not read.
        val selection = "DIRTY=1 "
        val cursor = database.query(
            "DBHOST_ORDER",
            columns,
            selection,
            null,
            null,
            null,
            null
        )
        val orderList: ArrayList<DBHostOrder> = ArrayList()
        var order: DBHostOrder?
        try {
            // Zero rows give null rather than an empty list. The finally block still closes the
            // cursor on this early return.
            if (cursor.count == 0) {
                AppLogger.log("DataBase onUpgrade: no dirty Order data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                // Each row gets a new DBHostOrder. Columns are looked up by name, so the order of
                // names in the SELECT string does not affect this mapping.
                order = DBHostOrder()

                order.clientId = CursorUtils.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                order.hostId = CursorUtils.getLong(cursor, cursor.getColumnIndex("HOST_ID"))
                order.serverId = CursorUtils.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                order.clientData = CursorUtils.getString(cursor, cursor.getColumnIndex("CLIENT_DATA"))
                order.updTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                order.addTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))
                order.status = CursorUtils.getInt(cursor, cursor.getColumnIndex("STATUS"))
                order.uid = CursorUtils.getLong(cursor, cursor.getColumnIndex("UID"))
                order.cashierName = CursorUtils.getString(cursor, cursor.getColumnIndex("CASHIER_NAME"))
                order.moneyRounding = CursorUtils.getString(cursor, cursor.getColumnIndex("MONEY_ROUNDING"))
                order.moneyPayable = CursorUtils.getString(cursor, cursor.getColumnIndex("MONEY_PAYABLE"))
                order.clientTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("CLIENT_TIME"))
                order.cartCid = CursorUtils.getString(cursor, cursor.getColumnIndex("CART_CID"))
                // ORDER_PACK is stored in the model's data field, and insertOrders writes it back
                // to ORDER_PACK.
                order.data = CursorUtils.getString(cursor, cursor.getColumnIndex("ORDER_PACK"))
                order.taxInvoice = CursorUtils.getString(cursor, cursor.getColumnIndex("TAX_INVOICE"))

                // DIRTY is an integer flag: only 1 reads as true, and 0 or any other value reads
                // as false. ENABLED below is read the same way.
                order.isDirty = (CursorUtils.getInt(
                    cursor,
                    cursor.getColumnIndex("DIRTY")
                )) == 1

                order.isEnabled = (CursorUtils.getInt(
                    cursor,
                    cursor.getColumnIndex("ENABLED")
                )) == 1

                // This runs after all base fields are set, so the callback can read both the
                // cursor's extra columns and the values already on order.
                orderCallback?.mapRow(order, cursor)
                orderList.add(order)
            }
            AppLogger.log("DataBase onUpgrade: fetch Order data size: ${orderList.size}")
        } catch (e: Exception) {
            // An exception partway through discards the rows collected so far; the method returns
            // null instead of a partial list.
            AppLogger.logException(e)
            return null
        } finally {
            cursor?.close()
        }
        return orderList
    }

    /**
     * Writes list into DBHOST_ORDER through one compiled statement inside one transaction and
     * returns how many rows executed. On an exception the loop stops, the error is logged, and the
     * transaction ends without being marked successful.
     */
    private fun insertOrders(list: List<DBHostOrder>, database: SQLiteDatabase): Int {
        var insertCount = 0

        database.beginTransaction()

        try {
            // Example: extraOrderInsertColumns of ["A", "B"] folds to " ,A ,B" here and to " ,?
            // ,?" below, adding two columns and two placeholders. A null or empty array gives
            // empty strings, leaving the base statement unchanged.
            val extraColumns = if (extraOrderInsertColumns.isNullOrEmpty().not()) {
                extraOrderInsertColumns!!.fold("") { result, column -> "$result ,$column" }
            } else ""
            val extraQMarks = if (extraOrderInsertColumns.isNullOrEmpty().not()) {
                extraOrderInsertColumns!!.fold("") { result, _ -> "$result ,?" }
            } else ""

            // CLIENT_DATA takes the literal '' in the VALUES list, so the 17 named base columns
            // need only 16 bound values, matching the 16 entries of args.
            val statement =
                database.compileStatement("INSERT INTO DBHOST_ORDER ( " +
                        "CLIENT_ID , HOST_ID, SERVER_ID , CLIENT_DATA, UPDATE_TIME, ADD_TIME, STATUS, UID, CASHIER_NAME, MONEY_ROUNDING, MONEY_PAYABLE ,CLIENT_TIME , CART_CID , ORDER_PACK ,TAX_INVOICE , ENABLED, DIRTY " + extraColumns +
                        ") values (?, ?, ?, '', ? , ?, ?, ?, ?, ?, ?, ?,  ?, ?, ?, ?, ? $extraQMarks" + ")"
                )
            for (order in list) {

                // The element order follows the INSERT column list with CLIENT_DATA left out.
                // Numbers become decimal strings, and SQLite applies each column's type affinity
                // when storing them.
                val args = arrayOf(
                    order.clientId, order.hostId.toString(), order.serverId.toString()
                    , order.updTime.toString(), order.addTime.toString()
                    , order.status.toString(), order.uid.toString(), order.cashierName
                    , order.moneyRounding, order.moneyPayable
                    , order.clientTime.toString(), order.cartCid, order.data
                    , order.taxInvoice, CursorUtils.boolToString(order.isEnabled)
                    , CursorUtils.boolToString(order.isDirty)
                )

                // the callback may append values for the extra columns
                var mapper = args
                // Callback values go after the 16 base values, so they bind to the placeholders
                // from extraQMarks in order. Their count must equal the size of
                // extraOrderInsertColumns.
                val extraArgs = orderCallback?.getColumns(order)
                if (!extraArgs.isNullOrEmpty()) {
                    mapper += extraArgs
                }
                // Element i is bound to parameter i+1, with every value bound as text.
                statement.bindAllArgsAsStrings(mapper)

                statement.execute()
                // This resets the parameters so the same compiled statement can be reused for the
                // next order.
                statement.clearBindings()
                // The count rises only after execute returns, so it equals the number of rows
                // written before any failure.
                insertCount++
            }

            // This is reached only when every row executed. Without it, endTransaction does not
            // commit the batch.
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.logException(e)
        } finally {
            // Runs on both paths: it commits when setTransactionSuccessful was called, and
            // otherwise does not commit the batch.
            database.endTransaction()
        }

        return insertCount
    }

    /**
     * Prices belong to cart items rather than to carts, so the lookup ids are the CLIENT_ID values
     * of cartItems, matched against CART_ITEM_ID. This must run after loadCartItems has assigned
     * cartItems.
     */
    private fun loadCartItemPrices(database: SQLiteDatabase) {
        val itemPriceIds = ArrayList<String>()
        cartItems?.forEach { item ->
            itemPriceIds.add(item.clientId)
        }

        // This is also reached when loadCartItems found nothing and cartItems is still null.
        if (itemPriceIds.isEmpty()) {
            AppLogger.log("DataBase onUpgrade:  Price of cart item is EMPTY no need to migrate these cart Item price data..........")
            return
        }

        // Example: 1203 item ids give start offsets 0, 500 and 1000, producing chunks of 500, 500
        // and 203 ids. min keeps the last chunk inside the list. The chunks are subList views over
        // itemPriceIds.
        val cartItemPriceIdsSplits = ArrayList<List<String>>().apply {
            (0 until itemPriceIds.size).step(SQLITE_MAX_VARIABLE_NUMBER).forEach { start ->
                add(itemPriceIds.subList(start, min(itemPriceIds.size, start + SQLITE_MAX_VARIABLE_NUMBER)))
            }
        }

        val priceFetch = ArrayList<CartItemPrice>()

        // With no chunks the range 0..-1 is empty. A null or empty result for one chunk, whether
        // from no rows or a thrown exception, is skipped while results from other chunks are kept.
        for (index in 0..(cartItemPriceIdsSplits.size - 1)) {
            val fetch = queryCartItemPrices(
                cartItemPriceIdsSplits[index],
                database
            )
            if (fetch.isNullOrEmpty()) {
                continue
            }
            priceFetch.addAll(fetch)
        }
        if (priceFetch.isEmpty()) {
            AppLogger.log("DataBase onUpgrade:  Price of cart item is EMPTY no need to migrate these cart Item price data..")
            return
        }
        // This is assigned only on a non-empty result, so an empty load leaves any earlier value
        // of the field in place.
        this.cartItemPrices = priceFetch
    }

    /**
     * Reads DBHOST_CART_ITEM_PRICE rows whose CART_ITEM_ID is one of the given ids, with no DIRTY
     * filter. It returns null on zero rows or on any exception during reading.
     */
    private fun queryCartItemPrices(
        cartItemPriceIds: List<String>,
        database: SQLiteDatabase
    ): ArrayList<CartItemPrice>? {

        // Example: three ids fold to " ?, ?, ?," and dropLast(1) removes the trailing comma,
        // giving " ?, ?, ?". The id values are not used in the fold; they are passed separately as
        // selection args.
        val qMarks = cartItemPriceIds.fold("") { result, qMark ->
            "$result ?,"
        }.dropLast(1)

        var columns = arrayOf<String>(
            "CLIENT_ID , HOST_ID, SERVER_ID , CART_ITEM_ID, ITEM_PRICE_ID, NAME, PRICE, ENABLED, UPDATE_TIME , ADD_TIME , DIRTY  "
        )
        val extraColumns = extraCartItemPriceColumns
        if (!extraColumns.isNullOrEmpty()) {
            columns += extraColumns
        }

        // The ids are bound as selection args, one per placeholder, and a chunk holds at most
        // SQLITE_MAX_VARIABLE_NUMBER of them.
        val cursor = database.query(
            "DBHOST_CART_ITEM_PRICE",
            columns, "CART_ITEM_ID IN ( $qMarks )", cartItemPriceIds.toTypedArray(),
            null,
            null, null
        )
        val priceList: ArrayList<CartItemPrice> = ArrayList()

        var price: CartItemPrice?
        try {
            if (cursor.count == 0) {
                AppLogger.log("DataBase onUpgrade: no dirty Price of cart item data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                price = CartItemPrice()
                price.clientId = CursorUtils.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                price.hostId = CursorUtils.getLong(cursor, cursor.getColumnIndex("HOST_ID"))
                price.serverId = CursorUtils.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                price.cartItemId = CursorUtils.getString(cursor, cursor.getColumnIndex("CART_ITEM_ID"))
                price.itemPriceId = CursorUtils.getString(cursor, cursor.getColumnIndex("ITEM_PRICE_ID"))
                price.name = CursorUtils.getString(cursor, cursor.getColumnIndex("NAME"))
                // PRICE is kept as a string, and insertCartItemPrices writes it back unchanged.
                price.price = CursorUtils.getString(cursor, cursor.getColumnIndex("PRICE"))

                price.isEnabled = (CursorUtils.getInt(
                    cursor,
                    cursor.getColumnIndex("ENABLED")
                )) == 1

                price.updTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                price.addTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))

                price.isDirty = (CursorUtils.getInt(
                    cursor,
                    cursor.getColumnIndex("DIRTY")
                )) == 1

                // The callback sees the filled CartItemPrice and the cursor positioned on the same
                // row, so it can read the extra SELECT columns.
                cartItemPriceCallback?.mapRow(price, cursor)
                priceList.add(price)
            }
            AppLogger.log("DataBase onUpgrade: fetch old Price of cart item data size: ${priceList.size}")
        } catch (e: Exception) {
            AppLogger.logException(e)
            return null
        } finally {
            cursor?.close()
        }

        return priceList
    }

    /**
     * Inserts the loaded item prices into DBHOST_CART_ITEM_PRICE in one transaction and returns
     * how many rows executed before any exception.
     */
    private fun insertCartItemPrices(list: List<CartItemPrice>, database: SQLiteDatabase): Int {
        var insertCount = 0

        database.beginTransaction()

        try {

            // Example: ["X"] gives " ,X" for the column list and " ,?" for the placeholders. A
            // null or empty array adds nothing.
            val extraColumns = if (extraCartItemPriceInsertColumns.isNullOrEmpty().not()) {
                extraCartItemPriceInsertColumns!!.fold("") { result, column -> "$result ,$column" }
            } else ""

            val extraQMarks = if (extraCartItemPriceInsertColumns.isNullOrEmpty().not()) {
                extraCartItemPriceInsertColumns!!.fold("") { result, column -> "$result ,?" }
            } else ""

            // This column order differs from the SELECT in queryCartItemPrices. CLIENT_DATA is the
            // literal '', leaving 11 base placeholders for the 11 values in args.
            val statement =
                database.compileStatement("INSERT INTO DBHOST_CART_ITEM_PRICE (" +
                        "CLIENT_ID, HOST_ID, SERVER_ID, CART_ITEM_ID, CLIENT_DATA , ENABLED, UPDATE_TIME , ADD_TIME , " +
                        " ITEM_PRICE_ID, NAME, PRICE, DIRTY " + extraColumns +
                        ") values (?, ?, ?, ?, '' , ?, ?, ?, ?, ?, ?, ? $extraQMarks" +")"
                )

            for (price in list) {

                // The values follow the INSERT order: ENABLED comes right after CART_ITEM_ID, then
                // the two times, the price fields, and DIRTY last.
                val args = arrayOf(
                    price.clientId, price.hostId.toString(), price.serverId.toString(), price.cartItemId
                    ,CursorUtils.boolToString(price.isEnabled)
                    , price.updTime.toString(), price.addTime.toString(), price.itemPriceId, price.name, price.price, CursorUtils.boolToString(price.isDirty)
                )

                var mapper = args
                // Callback values must match extraCartItemPriceInsertColumns in count and order,
                // since they fill the placeholders added after DIRTY.
                val extraArgs = cartItemPriceCallback?.getColumns(price)
                if (!extraArgs.isNullOrEmpty()) {
                    mapper += extraArgs
                }

                statement.bindAllArgsAsStrings(mapper)
                statement.execute()
                statement.clearBindings()
                // The count rises only after execute succeeds, so a shortfall shows where the loop
                // stopped.
                insertCount++
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.logException(e)
        } finally {
            database.endTransaction()
        }
        return insertCount
    }

    /**
     * Collects DBHOST_CART_ITEM rows for all dirty cart ids, chunk by chunk. When nothing comes
     * back cartItems is left untouched, which on a fresh instance makes loadCartItemPrices return
     * early.
     */
    private fun loadCartItems(database: SQLiteDatabase, cartIds: ArrayList<String>) {
        val cartItemsLoad = ArrayList<CartItem>()

        // Example: exactly 500 ids give one start offset, 0, and one chunk of 500. Zero ids give
        // no chunk, so no query runs.
        val cartIdsSplits = ArrayList<List<String>>().apply {
            (0 until cartIds.size).step(SQLITE_MAX_VARIABLE_NUMBER).forEach { start ->
                add(cartIds.subList(start, min(cartIds.size, start + SQLITE_MAX_VARIABLE_NUMBER)))
            }
        }

        // Chunks whose query returned null or no rows are skipped, and rows from the other chunks
        // are still kept.
        for (index in 0..(cartIdsSplits.size - 1)) {
            val fetch = queryCartItems(
                cartIdsSplits[index],
                database
            )
            if (fetch.isNullOrEmpty()) {
                continue
            }
            cartItemsLoad.addAll(fetch)
        }

        if (cartItemsLoad.isEmpty()) {
            AppLogger.log("DataBase onUpgrade:  Items of cart is EMPTY no need to migrate these cart Item data..")
            return
        }

        this.cartItems = cartItemsLoad
    }

    /**
     * Reads the item rows of one chunk of carts, matched on CART_ID, with no DIRTY filter. It
     * returns null on zero rows or on any exception during reading.
     */
    private fun queryCartItems(
        cartIds: List<String>,
        database: SQLiteDatabase
    ): ArrayList<CartItem>? {

        // The fold builds one " ?," per id, and dropLast(1) removes the last comma, so n ids give
        // n placeholders.
        val qMarks = cartIds.fold("") { result, qMark ->
            "$result ?,"
        }.dropLast(1)

        // CART_ID is the link column to the parent cart, and its values are the ids bound as
        // selection args below.
        var columns = arrayOf<String>(
            "CLIENT_ID , HOST_ID , SERVER_ID , CART_ID, ENABLED, UPDATE_TIME , ADD_TIME , DIRTY , " +
                    "ITEM_ID, ITEM_NAME, CATEGORY_ID, CATEGORY_NAME, PRICE_NAME, NOTE, QUANTITY, SEQUENCE, PERCENTAGE_DISCOUNT_USAGES, " +
                    "CART_ITEM_PRICE_ID, MODIFIER_OPTION_LIST, WEIGHT, CART_ITEM_TYPE, UNIT_CID, UNIT_NAME "
        )
        val extraColumns = extraCartItemColumns
        if (!extraColumns.isNullOrEmpty()) {
            columns += extraColumns
        }

        val cursor = database.query(
            "DBHOST_CART_ITEM",
            columns, "CART_ID IN ( $qMarks )", cartIds.toTypedArray(), null,
            null, null
        )
        val cartItemsList: ArrayList<CartItem> = ArrayList()
        var cartItem: CartItem?

        try {
            if (cursor.count == 0) {
                AppLogger.log("DataBase onUpgrade: no dirty Item of cart data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                cartItem = CartItem()
                cartItem.clientId = CursorUtils.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                cartItem.hostId = CursorUtils.getLong(cursor, cursor.getColumnIndex("HOST_ID"))
                cartItem.serverId = CursorUtils.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                // The parent cart id goes into cartCid, and insertCartItems writes it back to
                // CART_ID.
                cartItem.cartCid = CursorUtils.getString(cursor, cursor.getColumnIndex("CART_ID"))
                cartItem.isEnabled = (CursorUtils.getInt(
                    cursor,
                    cursor.getColumnIndex("ENABLED")
                )) == 1
                cartItem.updTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                cartItem.addTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))

                cartItem.isDirty = (CursorUtils.getInt(
                    cursor,
                    cursor.getColumnIndex("DIRTY")
                )) == 1

                cartItem.itemId = CursorUtils.getString(cursor, cursor.getColumnIndex("ITEM_ID"))
                cartItem.itemName = CursorUtils.getString(cursor, cursor.getColumnIndex("ITEM_NAME"))
                cartItem.categoryId = CursorUtils.getString(cursor, cursor.getColumnIndex("CATEGORY_ID"))
                cartItem.categoryName = CursorUtils.getString(cursor, cursor.getColumnIndex("CATEGORY_NAME"))
                cartItem.priceName = CursorUtils.getString(cursor, cursor.getColumnIndex("PRICE_NAME"))
                cartItem.note = CursorUtils.getString(cursor, cursor.getColumnIndex("NOTE"))
                cartItem.quantity = CursorUtils.getInt(cursor, cursor.getColumnIndex("QUANTITY"))
                cartItem.sequence = CursorUtils.getInt(cursor, cursor.getColumnIndex("SEQUENCE"))
                cartItem.percentageDiscountUsages = CursorUtils.getString(cursor, cursor.getColumnIndex("PERCENTAGE_DISCOUNT_USAGES"))
                cartItem.cartItemPriceId = CursorUtils.getString(cursor, cursor.getColumnIndex("CART_ITEM_PRICE_ID"))
                cartItem.modifierOptionList = CursorUtils.getString(cursor, cursor.getColumnIndex("MODIFIER_OPTION_LIST"))
                cartItem.weight = CursorUtils.getString(cursor, cursor.getColumnIndex("WEIGHT"))
                // CART_ITEM_TYPE is read as an int, while WEIGHT is kept as a string and written
                // back unchanged.
                cartItem.cartItemType = CursorUtils.getInt(cursor, cursor.getColumnIndex("CART_ITEM_TYPE"))
                cartItem.unitCid = CursorUtils.getString(cursor, cursor.getColumnIndex("UNIT_CID"))
                cartItem.unitName = CursorUtils.getString(cursor, cursor.getColumnIndex("UNIT_NAME"))
                // The callback runs after every base field is set, so it can read the cursor's
                // extra columns as well as the item's base values.
                cartItemCallback?.mapRow(cartItem, cursor)

                cartItemsList.add(cartItem)
            }
            AppLogger.log("DataBase onUpgrade: fetch old Item of cart data size: ${cartItemsList.size}")
        } catch (e: Exception) {
            AppLogger.logException(e)
            return null
        } finally {
            cursor?.close()
        }
        return cartItemsList
    }

    /**
     * Writes the loaded items into DBHOST_CART_ITEM in one transaction and returns how many rows
     * executed before any exception.
     */
    private fun insertCartItems(list: ArrayList<CartItem>, database: SQLiteDatabase): Int {
        var insertCount = 0

        database.beginTransaction()

        try {
            // Each extra name adds " ,name" to the column list, and the next fold adds one " ,?"
            // per name, so the two always have the same count.
            val extraColumns = if (extraCartItemInsertColumns.isNullOrEmpty().not()) {
                extraCartItemInsertColumns!!.fold("") { result, column -> "$result ,$column" }
            } else ""

            val extraQMarks = if (extraCartItemInsertColumns.isNullOrEmpty().not()) {
                extraCartItemInsertColumns!!.fold("") { result, column -> "$result ,?" }
            } else ""

            // The 24 named base columns include CLIENT_DATA as the literal '', leaving 23
            // placeholders. CART_ITEM_TYPE comes before WEIGHT here, the reverse of the SELECT
            // list, and args follows this INSERT order.
            val statement =
                database.compileStatement("INSERT INTO DBHOST_CART_ITEM (" +
                        "CLIENT_ID, HOST_ID, SERVER_ID, CART_ID, CLIENT_DATA , ENABLED, UPDATE_TIME , ADD_TIME , DIRTY , " +
                        "ITEM_ID, ITEM_NAME, CATEGORY_ID, CATEGORY_NAME, PRICE_NAME, NOTE, QUANTITY, SEQUENCE, PERCENTAGE_DISCOUNT_USAGES, CART_ITEM_PRICE_ID, " +
                        "MODIFIER_OPTION_LIST , CART_ITEM_TYPE, WEIGHT, UNIT_CID, UNIT_NAME  " + extraColumns +
                        ") values (?, ?, ?, ?, '' , ?, ?, ?, ?, ?, ?,   ?, ?, ?,  " +
                        " ?, ?, ?,   ?,?,?,?, ?,?,?  " + extraQMarks + ")"
                )

            for (item in list) {
                // There are 23 values in INSERT order: the id and flag fields, the item fields,
                // then cartItemType before weight, and the two unit fields last.
                val args = arrayOf(
                    item.clientId, item.hostId.toString(), item.serverId.toString(), item.cartCid,
                    CursorUtils.boolToString(item.isEnabled), item.updTime.toString(), item.addTime.toString(), CursorUtils.boolToString(item.isDirty),
                    item.itemId, item.itemName, item.categoryId, item.categoryName, item.priceName,
                    item.note, item.quantity.toString(), item.sequence.toString(), item.percentageDiscountUsages,
                    item.cartItemPriceId, item.modifierOptionList, item.cartItemType.toString(), item.weight
                    ,item.unitCid, item.unitName
                )

                var mapper = args
                // Callback values are appended after unitName and must match
                // extraCartItemInsertColumns in count and order.
                val extraArgs = cartItemCallback?.getColumns(item)
                if (!extraArgs.isNullOrEmpty()) {
                    mapper += extraArgs
                }

                statement.bindAllArgsAsStrings(mapper)

                statement.execute()
                statement.clearBindings()
                insertCount++
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.logException(e)
        } finally {
            database.endTransaction()
        }

        return insertCount
    }

    /**
     * Loads DBHOST_CART_EXTRA_FEE rows for the dirty cart ids in chunks, and assigns extraFees
     * only when some chunk returned rows.
     */
    private fun loadExtraFees(database: SQLiteDatabase, cartIds: ArrayList<String>) {
        val extraFeesLoad = ArrayList<CartExtraFee>()

        // The chunking is the same as in loadCartItems; for example 750 ids give chunks of 500 and
        // 250.
        val cartIdsSplits = ArrayList<List<String>>().apply {
            (0 until cartIds.size).step(SQLITE_MAX_VARIABLE_NUMBER).forEach { start ->
                add(cartIds.subList(start, min(cartIds.size, start + SQLITE_MAX_VARIABLE_NUMBER)))
            }
        }

        for (index in 0..(cartIdsSplits.size - 1)) {
            val fetch = queryExtraFees(
                cartIdsSplits[index],
                database
            )
            if (fetch.isNullOrEmpty()) {
                continue
            }

            extraFeesLoad.addAll(fetch)
        }

        if (extraFeesLoad.isEmpty()) {
            AppLogger.log("DataBase onUpgrade: extra fees of cart is EMPTY no need to migrate these extra fee data..")
            return
        }
        this.extraFees = extraFeesLoad
    }

    /**
     * Reads extra fee rows for one chunk of carts, matched on CART_ID, with no DIRTY filter. It
     * returns null on zero rows or on any exception during reading.
     */
    private fun queryExtraFees(
        cartIds: List<String>,
        database: SQLiteDatabase
    ): ArrayList<CartExtraFee>? {
        // n ids give n comma-separated placeholders after the trailing comma is dropped.
        val qMarks = cartIds.fold("") { result, qMark ->
            "$result ?,"
        }.dropLast(1)

        var columns = arrayOf<String>(
            "CLIENT_ID , HOST_ID, SERVER_ID , UID, DEVICE_ID, SECTION, SEQUENCE, TEXT, TEXT_EN, PERCENT, TYPE, EXTRA_FEE_ID, UPDATE_TIME, ADD_TIME, CART_ID, CLIENT_DATA, ENABLED, VALUE, DIRTY"
        )
        val extraColumns = extraCartExtraFeeColumns
        if (!extraColumns.isNullOrEmpty()) {
            columns += extraColumns
        }
        val cursor = database.query(
            "DBHOST_CART_EXTRA_FEE",
            columns,
            "CART_ID IN ( $qMarks )",
            cartIds.toTypedArray(),
            null,
            null,
            null
        )
        val extraFeesList: ArrayList<CartExtraFee> = ArrayList()

        var fee: CartExtraFee?
        try {
            if (cursor.count == 0) {
                AppLogger.log("DataBase onUpgrade: no dirty extra fee of cart data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                fee = CartExtraFee()
                fee.clientId = CursorUtils.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                fee.hostId = CursorUtils.getLong(cursor, cursor.getColumnIndex("HOST_ID"))
                fee.serverId = CursorUtils.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                fee.uid = CursorUtils.getLong(cursor, cursor.getColumnIndex("UID"))
                fee.deviceId = CursorUtils.getLong(cursor, cursor.getColumnIndex("DEVICE_ID"))
                fee.section = CursorUtils.getInt(cursor, cursor.getColumnIndex("SECTION"))
                fee.sequence = CursorUtils.getInt(cursor, cursor.getColumnIndex("SEQUENCE"))
                fee.text = CursorUtils.getString(cursor, cursor.getColumnIndex("TEXT"))
                fee.textEn = CursorUtils.getString(cursor, cursor.getColumnIndex("TEXT_EN"))
                fee.percent = CursorUtils.getString(cursor, cursor.getColumnIndex("PERCENT"))
                fee.type = CursorUtils.getInt(cursor, cursor.getColumnIndex("TYPE"))
                fee.extraFeeId = CursorUtils.getString(cursor, cursor.getColumnIndex("EXTRA_FEE_ID"))
                fee.value = CursorUtils.getString(cursor, cursor.getColumnIndex("VALUE"))
                fee.updTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                fee.addTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))
                fee.cartCid = CursorUtils.getString(cursor, cursor.getColumnIndex("CART_ID"))
                fee.clientData = CursorUtils.getString(cursor, cursor.getColumnIndex("CLIENT_DATA"))

                fee.isEnabled = (CursorUtils.getInt(
                    cursor,
                    cursor.getColumnIndex("ENABLED")
                )) == 1

                fee.isDirty = (CursorUtils.getInt(
                    cursor,
                    cursor.getColumnIndex("DIRTY")
                )) == 1

                // The callback runs last for each row, after CLIENT_DATA and both flags have been
                // read.
                extraFeeCallback?.mapRow(fee, cursor)
                extraFeesList.add(fee)
            }
            AppLogger.log("DataBase onUpgrade: fetch old extra fee of cart data size: ${extraFeesList.size}")
        } catch (e: Exception) {
            AppLogger.logException(e)
            return null
        } finally {
            cursor?.close()
        }
        return extraFeesList
    }

    /**
     * Writes the loaded extra fees into DBHOST_CART_EXTRA_FEE in one transaction and returns how
     * many rows executed before any exception.
     */
    private fun insertExtraFees(list: List<CartExtraFee>, database: SQLiteDatabase): Int {
        var insertCount = 0

        database.beginTransaction()

        try {

            val extraColumns = if (extraCartExtraFeeInsertColumns.isNullOrEmpty().not()) {
                extraCartExtraFeeInsertColumns!!.fold("") { result, column -> "$result ,$column" }
            } else ""

            val extraQMarks = if (extraCartExtraFeeInsertColumns.isNullOrEmpty().not()) {
                extraCartExtraFeeInsertColumns!!.fold("") { result, column -> "$result ,?" }
            } else ""


            // There are 19 named base columns, with CLIENT_DATA as the literal '', so 18
            // placeholders remain. UID is last here but fourth in the SELECT, and args follows
            // this INSERT order.
            val statement =
                database.compileStatement("INSERT INTO DBHOST_CART_EXTRA_FEE (" +
                        "CLIENT_ID, HOST_ID, SERVER_ID, CART_ID, CLIENT_DATA , ENABLED, UPDATE_TIME , ADD_TIME, DIRTY , " +
                        "DEVICE_ID, SECTION, SEQUENCE, TEXT, TEXT_EN, PERCENT, VALUE, TYPE, EXTRA_FEE_ID, UID " + extraColumns +
                        ") values (?, ?, ?, ?, '' , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? $extraQMarks" + ")"
                )

            for (fee in list) {

                // There are 18 values in INSERT order, with VALUE before TYPE and uid last.
                val args = arrayOf(
                    fee.clientId, fee.hostId.toString(), fee.serverId.toString(), fee.cartCid, CursorUtils.boolToString(fee.isEnabled), fee.updTime.toString(), fee.addTime.toString(),
                    CursorUtils.boolToString(fee.isDirty), fee.deviceId.toString(), fee.section.toString(), fee.sequence.toString(), fee.text, fee.textEn, fee.percent, fee.value, fee.type.toString(), fee.extraFeeId, fee.uid.toString()
                )

                var mapper = args
                // Callback values follow uid and fill the placeholders from extraQMarks, one per
                // extraCartExtraFeeInsertColumns name.
                val extraArgs = extraFeeCallback?.getColumns(fee)
                if (!extraArgs.isNullOrEmpty()) {
                    mapper += extraArgs
                }

                statement.bindAllArgsAsStrings(mapper)

                statement.execute()
                statement.clearBindings()
                insertCount++
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.logException(e)
        } finally {
            database.endTransaction()
        }

        return insertCount
    }

    /**
     * Loads DBHOST_CART_DISCOUNT rows for the dirty cart ids in chunks, and assigns discounts only
     * when the combined result is non-empty.
     */
    private fun loadDiscounts(database: SQLiteDatabase, cartIds: ArrayList<String>) {

        val discountsLoad = ArrayList<CartDiscount>()

        val cartIdsSplits = ArrayList<List<String>>().apply {
            (0 until cartIds.size).step(SQLITE_MAX_VARIABLE_NUMBER).forEach { start ->
                add(cartIds.subList(start, min(cartIds.size, start + SQLITE_MAX_VARIABLE_NUMBER)))
            }
        }

        // A failed or empty chunk is skipped, so the result may cover only some of the carts.
        for (index in 0..(cartIdsSplits.size - 1)) {
            val fetch = queryDiscounts(
                cartIdsSplits[index],
                database
            )
            if (fetch.isNullOrEmpty()) {
                continue
            }
            discountsLoad.addAll(fetch)
        }

        if (discountsLoad.isEmpty()) {
            AppLogger.log("DataBase onUpgrade: discounts of cart is EMPTY no need to migrate these discount data..")
            return
        }

        this.discounts = discountsLoad
    }

    /**
     * Reads discount rows for one chunk of carts, matched on CART_ID, with no DIRTY filter. It
     * returns null on zero rows or on any exception during reading.
     */
    private fun queryDiscounts(
        cartIds: List<String>,
        database: SQLiteDatabase
    ): ArrayList<CartDiscount>? {

        val qMarks = cartIds.fold("") { result, qMark ->
            "$result ?,"
        }.dropLast(1)

        // The base columns are one string element, and any extra names are appended as separate
        // elements that query joins into the same SELECT.
        var columns = arrayOf<String>(
            "CLIENT_ID ,HOST_ID, SERVER_ID , CART_ID, ENABLED, UPDATE_TIME , ADD_TIME , DIRTY , " +
                    "DISCOUNT_ID, NAME, VALUE, DISCOUNT_TYPE, QUANTITY"
        )
        val extraColumns = extraCartDiscountColumns
        if (!extraColumns.isNullOrEmpty()) {
            columns += extraColumns
        }

        val cursor = database.query(
            "DBHOST_CART_DISCOUNT",
            columns,
            "CART_ID IN ( $qMarks )",
            cartIds.toTypedArray(),
            null,
            null,
            null
        )
        val discountList: ArrayList<CartDiscount> = ArrayList()

        var discount: CartDiscount?
        try {
            if (cursor.count == 0) {
                AppLogger.log("DataBase onUpgrade: no dirty discount of cart data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                discount = CartDiscount()
                discount.clientId =
                    CursorUtils.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                discount.hostId = CursorUtils.getLong(cursor, cursor.getColumnIndex("HOST_ID"))
                discount.serverId = CursorUtils.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                discount.cartCid = CursorUtils.getString(cursor, cursor.getColumnIndex("CART_ID"))

                discount.isEnabled = (CursorUtils.getInt(
                    cursor,
                    cursor.getColumnIndex("ENABLED")
                )) == 1

                discount.updTime =
                    CursorUtils.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                discount.addTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))

                discount.isDirty = (CursorUtils.getInt(
                    cursor,
                    cursor.getColumnIndex("DIRTY")
                )) == 1

                discount.discountId =
                    CursorUtils.getString(cursor, cursor.getColumnIndex("DISCOUNT_ID"))
                discount.name = CursorUtils.getString(cursor, cursor.getColumnIndex("NAME"))
                discount.value = CursorUtils.getString(cursor, cursor.getColumnIndex("VALUE"))
                discount.discountType =
                    CursorUtils.getInt(cursor, cursor.getColumnIndex("DISCOUNT_TYPE"))
                discount.quantity = CursorUtils.getInt(cursor, cursor.getColumnIndex("QUANTITY"))

                // The callback sees the filled discount and the cursor on the same row.
                discountCallback?.mapRow(discount, cursor)
                discountList.add(discount)
            }
            AppLogger.log("DataBase onUpgrade: fetch old discount of cart data size: ${discountList.size}")
        } catch (e: Exception) {
            AppLogger.logException(e)
            return null
        } finally {
            cursor?.close()
        }
        return discountList
    }

    /**
     * Writes the loaded discounts into DBHOST_CART_DISCOUNT in one transaction and returns how
     * many rows executed before any exception.
     */
    private fun insertDiscounts(list: List<CartDiscount>, database: SQLiteDatabase): Int {
        var insertCount = 0

        database.beginTransaction()

        try {
            val extraColumns = if (extraCartDiscountInsertColumns.isNullOrEmpty().not()) {
                extraCartDiscountInsertColumns!!.fold("") { result, column -> "$result ,$column" }
            } else ""

            val extraQMarks = if (extraCartDiscountInsertColumns.isNullOrEmpty().not()) {
                extraCartDiscountInsertColumns!!.fold("") { result, column -> "$result ,?" }
            } else ""

            // There are 14 named base columns, with CLIENT_DATA as the literal '', so 13
            // placeholders match the 13 base values in args, and extra placeholders follow
            // QUANTITY.
            val statement =
                database.compileStatement("INSERT INTO DBHOST_CART_DISCOUNT (" +
                        "CLIENT_ID, HOST_ID, SERVER_ID, CART_ID, CLIENT_DATA , ENABLED, UPDATE_TIME , ADD_TIME , DIRTY , " +
                        "DISCOUNT_ID, NAME, VALUE, DISCOUNT_TYPE, QUANTITY " + extraColumns +
                        ") values (?, ?, ?, ?, '' , ?, ?, ?, ?, ?, ?, ?, ?, ? $extraQMarks" + ")"
                )

            for (discount in list) {
                // The order is the ids and cart link, the flags and times, then the discount
                // fields ending with quantity, matching the INSERT list.
                val args = arrayOf(
                    discount.clientId, discount.hostId.toString(), discount.serverId.toString(), discount.cartCid,
                    CursorUtils.boolToString(discount.isEnabled), discount.updTime.toString(), discount.addTime.toString(), CursorUtils.boolToString(discount.isDirty),
                    discount.discountId, discount.name, discount.value, discount.discountType.toString(), discount.quantity.toString()
                )

                var mapper = args
                val extraArgs = discountCallback?.getColumns(discount)
                if (!extraArgs.isNullOrEmpty()) {
                    mapper += extraArgs
                }

                statement.bindAllArgsAsStrings(mapper)

                statement.execute()
                statement.clearBindings()
                insertCount++
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.logException(e)
        } finally {
            database.endTransaction()
        }
        return insertCount
    }

    /**
     * Reads every DBHOST_CART row with DIRTY=1. The CLIENT_ID values of the result become the keys
     * for all child loads in migrate. It returns null on zero rows or on any exception during
     * reading.
     */
    private fun queryDirtyCarts(database: SQLiteDatabase, version: Int): ArrayList<DBHostCart>? {
        var columns = arrayOf<String>(
            "CLIENT_ID , HOST_ID , SERVER_ID , ENABLED, UPDATE_TIME , ADD_TIME , DIRTY , CUSTOMER_COUNT , " +
                    "NAME , NOTE , TABLE_NUMBER, TOTAL_PRICE , DINE_TYPE , CLIENT_TIME , UID, STATUS , " +
                    "PERCENTAGE_DISCOUNT_USAGES, PRICE_DISCOUNT_USAGES , CART_EDIT_DATA , TABLES_DATA"
        )
        val extraColumns = extraCartColumns
        if (!extraColumns.isNullOrEmpty()) {
            columns += extraColumns
        }

        // Only rows whose DIRTY is exactly 1 are read, matching the order query.
        val selection = "DIRTY=1"
        val cursor = database.query(
            "DBHOST_CART",
            columns,
            selection,
            null,
            null,
            null,
            null
        )
        val cartList: ArrayList<DBHostCart> = ArrayList()

        var cart: DBHostCart?
        try {
            if (cursor.count == 0) {
                AppLogger.log("DataBase onUpgrade: no dirty Cart data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                cart = DBHostCart()
                cart.clientId = CursorUtils.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                cart.hostId = CursorUtils.getLong(cursor, cursor.getColumnIndex("HOST_ID"))
                cart.serverId = CursorUtils.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))

                cart.isEnabled = (CursorUtils.getInt(
                    cursor,
                    cursor.getColumnIndex("ENABLED")
                )) == 1

                cart.updTime =
                    CursorUtils.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                cart.addTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))

                cart.isDirty = (CursorUtils.getInt(
                    cursor,
                    cursor.getColumnIndex("DIRTY")
                )) == 1

                cart.customerCount =
                    CursorUtils.getInt(cursor, cursor.getColumnIndex("CUSTOMER_COUNT"))
                cart.name = CursorUtils.getString(cursor, cursor.getColumnIndex("NAME"))
                cart.note = CursorUtils.getString(cursor, cursor.getColumnIndex("NOTE"))
                cart.tableNumber =
                    CursorUtils.getInt(cursor, cursor.getColumnIndex("TABLE_NUMBER"))
                cart.totalPrice = CursorUtils.getString(cursor, cursor.getColumnIndex("TOTAL_PRICE"))
                cart.dineType = CursorUtils.getInt(cursor, cursor.getColumnIndex("DINE_TYPE"))
                cart.clientTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("CLIENT_TIME"))
                cart.uid = CursorUtils.getLong(cursor, cursor.getColumnIndex("UID"))
                cart.status = CursorUtils.getInt(cursor, cursor.getColumnIndex("STATUS"))
                cart.percentageDiscountUsages =
                    CursorUtils.getString(cursor, cursor.getColumnIndex("PERCENTAGE_DISCOUNT_USAGES"))
                cart.priceDiscountUsages =
                    CursorUtils.getString(cursor, cursor.getColumnIndex("PRICE_DISCOUNT_USAGES"))
                cart.cartEditData =
                    CursorUtils.getString(cursor, cursor.getColumnIndex("CART_EDIT_DATA"))
                cart.tablesData =
                    CursorUtils.getString(cursor, cursor.getColumnIndex("TABLES_DATA"))

                // mapRow runs after all base cart fields are set, so the callback can use the
                // cursor's extra columns along with the filled cart.
                cartCallback?.mapRow(cart, cursor)


                cartList.add(cart)
            }
            // The logged size is the number of rows mapped. It is not reached on the early return
            // or after an exception.
            AppLogger.log("DataBase onUpgrade: fetch old cart data size: ${cartList.size}")
        } catch (e: Exception) {
            AppLogger.logException(e)
            return null
        } finally {
            cursor?.close()
        }
        return cartList
    }

    /**
     * Writes the loaded carts into DBHOST_CART in one transaction and returns how many rows
     * executed before any exception.
     */
    private fun insertCarts(list: List<DBHostCart>, database: SQLiteDatabase): Int {
        var insertCount = 0

        database.beginTransaction()

        try {
            // Example: ["P", "Q"] yields " ,P ,Q" here and " ,? ,?" below, so each extra name gets
            // exactly one placeholder.
            val extraColumns = if (extraCartInsertColumns.isNullOrEmpty().not()) {
                extraCartInsertColumns!!.fold("") { result, column -> "$result ,$column" }
            } else ""

            val extraQMarks = if (extraCartInsertColumns.isNullOrEmpty().not()) {
                extraCartInsertColumns!!.fold("") { result, column -> "$result ,?" }
            } else ""

            // There are 21 named base columns, with CLIENT_DATA as the literal '', leaving 20
            // placeholders for the 20 base values in args.
            val statement =
                database.compileStatement("INSERT INTO DBHOST_CART (" +
                        "CLIENT_ID, HOST_ID, SERVER_ID, CLIENT_DATA , ENABLED, UPDATE_TIME , ADD_TIME , DIRTY , CUSTOMER_COUNT , " +
                        "NAME , NOTE , TABLE_NUMBER, TOTAL_PRICE , DINE_TYPE , CLIENT_TIME , UID , STATUS , PERCENTAGE_DISCOUNT_USAGES, " +
                        "PRICE_DISCOUNT_USAGES , CART_EDIT_DATA , TABLES_DATA " + extraColumns +
                        " ) values (?, ?, ?, '' , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,  ? ,? $extraQMarks" + ")"
                )
            for (cart in list) {

                // The values follow the INSERT list with CLIENT_DATA left out; numbers and flags
                // are converted to strings.
                val args = arrayOf(
                    cart.clientId, cart.hostId.toString(), cart.serverId.toString(),
                    CursorUtils.boolToString(cart.isEnabled), cart.updTime.toString(), cart.addTime.toString(), CursorUtils.boolToString(cart.isDirty),
                    cart.customerCount.toString(), cart.name, cart.note,
                    cart.tableNumber.toString(), cart.totalPrice, cart.dineType.toString(),
                    cart.clientTime.toString(), cart.uid.toString(), cart.status.toString(),
                    cart.percentageDiscountUsages, cart.priceDiscountUsages, cart.cartEditData, cart.tablesData
                )

                var mapper = args
                // Callback values follow tablesData and must match extraCartInsertColumns in count
                // and order.
                val extraArgs = cartCallback?.getColumns(cart)
                if (!extraArgs.isNullOrEmpty()) {
                    mapper += extraArgs
                }

                statement.bindAllArgsAsStrings(mapper)
                statement.execute()
                statement.clearBindings()
                insertCount++
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.logException(e)
        } finally {
            database.endTransaction()
        }
        return insertCount
    }

    /**
     * Loads DBHOST_CART_MEMBER rows for the dirty cart ids in chunks. migrate calls this only when
     * oldVersion is 49 or more.
     */
    private fun loadMemberships(database: SQLiteDatabase, cartIds: ArrayList<String>) {

        val membershipsList = ArrayList<CartMembership>()

        val cartIdsSplits = ArrayList<List<String>>().apply {
            (0 until cartIds.size).step(SQLITE_MAX_VARIABLE_NUMBER).forEach { start ->
                add(cartIds.subList(start, min(cartIds.size, start + SQLITE_MAX_VARIABLE_NUMBER)))
            }
        }

        // A chunk returning null or no rows is skipped, and rows from the other chunks are still
        // collected.
        for (index in 0..(cartIdsSplits.size - 1)) {
            val fetch = queryMemberships(
                cartIdsSplits[index],
                database
            )
            if (fetch.isNullOrEmpty()) {
                continue
            }
            membershipsList.addAll(fetch)
        }
        if (membershipsList.isEmpty()) {
            AppLogger.log("DataBase onUpgrade: cart Membership data is EMPTY no need to migrate these member data..")
            return
        }
        this.memberships = membershipsList
    }

    /**
     * Unlike the other child queries, this one matches on CART_CID rather than CART_ID, and it has
     * neither extra columns nor a row callback. It returns null on zero rows or on any exception
     * during reading.
     */
    private fun queryMemberships(
        cartIds: List<String>,
        database: SQLiteDatabase
    ): ArrayList<CartMembership>? {

        val qMarks = cartIds.fold("") { result, qMark ->
            "$result ?,"
        }.dropLast(1)


        // The column list is fixed; no caller-supplied names are appended here.
        val columns = arrayOf<String>(
            "CLIENT_ID ,HOST_ID, SERVER_ID , CLIENT_DATA, ENABLED, UPDATE_TIME , ADD_TIME , DIRTY, CLIENT_TIME, UID, MEMBER_ID, CART_CID, DEVICE_ID, REDEEM_POINTS, REDEEM_VALUE "
        )

        val cursor = database.query(
            "DBHOST_CART_MEMBER",
            columns,
            "CART_CID IN ( $qMarks )",
            cartIds.toTypedArray(),
            null,
            null,
            null
        )
        val memberList: ArrayList<CartMembership> = ArrayList()

        var member: CartMembership?

        try {
            if (cursor.count == 0) {
                AppLogger.log("DataBase onUpgrade: no dirty Membership info of cart data exists...")
                return null
            }
            while (cursor.moveToNext()) {
                member = CartMembership()
                member.clientId = CursorUtils.getString(cursor, cursor.getColumnIndex("CLIENT_ID"))
                member.hostId = CursorUtils.getLong(cursor, cursor.getColumnIndex("HOST_ID"))
                member.serverId = CursorUtils.getLong(cursor, cursor.getColumnIndex("SERVER_ID"))
                // CLIENT_DATA is read into the model, and insertMemberships writes this value
                // back.
                member.clientData =
                    CursorUtils.getString(cursor, cursor.getColumnIndex("CLIENT_DATA"))

                member.isEnabled = (CursorUtils.getInt(
                    cursor,
                    cursor.getColumnIndex("ENABLED")
                )) == 1

                member.updTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("UPDATE_TIME"))
                member.addTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("ADD_TIME"))

                member.isDirty = (CursorUtils.getInt(
                    cursor,
                    cursor.getColumnIndex("DIRTY")
                )) == 1

                member.clientTime = CursorUtils.getLong(cursor, cursor.getColumnIndex("CLIENT_TIME"))
                member.uid = CursorUtils.getLong(cursor, cursor.getColumnIndex("UID"))
                member.memberId = CursorUtils.getLong(cursor, cursor.getColumnIndex("MEMBER_ID"))
                member.cartCid = CursorUtils.getString(cursor, cursor.getColumnIndex("CART_CID"))
                member.deviceId = CursorUtils.getLong(cursor, cursor.getColumnIndex("DEVICE_ID"))
                member.redeemPoints =
                    CursorUtils.getLong(cursor, cursor.getColumnIndex("REDEEM_POINTS"))
                member.redeemValue =
                    CursorUtils.getString(cursor, cursor.getColumnIndex("REDEEM_VALUE"))

                // No callback step here, so a membership row carries only the base fields.
                memberList.add(member)
            }
            AppLogger.log("DataBase onUpgrade: fetch old Membership info of cart data size: ${memberList.size}")
        } catch (e: Exception) {
            AppLogger.logException(e)
            return null
        } finally {
            cursor?.close()
        }

        return memberList
    }

    /**
     * Writes the loaded memberships into DBHOST_CART_MEMBER in one transaction and returns how
     * many rows executed before any exception.
     */
    private fun insertMemberships(list: List<CartMembership>, database: SQLiteDatabase): Int {

        var insertCount = 0

        database.beginTransaction()

        try {
            // All 15 columns, CLIENT_DATA included, take a placeholder, and no extra columns are
            // appended.
            val statement =
                database.compileStatement("INSERT INTO DBHOST_CART_MEMBER (" +
                        "CLIENT_ID, HOST_ID, SERVER_ID, CLIENT_DATA , ENABLED, UPDATE_TIME , ADD_TIME , DIRTY , CLIENT_TIME, UID, MEMBER_ID, CART_CID, DEVICE_ID, REDEEM_POINTS, REDEEM_VALUE" +
                        ") values (?, ?, ?, ?,  ?, ?, ?, ?, ?, ?, ?,  ?, ?, ?, ?)"
                )
            for (member in list) {

                // There are 15 values in INSERT order, with clientData fourth and redeemValue
                // last.
                val args = arrayOf(
                    member.clientId, member.hostId.toString(), member.serverId.toString(), member.clientData,
                    CursorUtils.boolToString(member.isEnabled), member.updTime.toString(), member.addTime.toString(), CursorUtils.boolToString(member.isDirty),
                    member.clientTime.toString(), member.uid.toString(), member.memberId.toString(), member.cartCid, member.deviceId.toString()
                    ,member.redeemPoints.toString(), member.redeemValue
                )

                // With no callback, the args array is bound as it is.
                statement.bindAllArgsAsStrings(args)
                statement.execute()
                statement.clearBindings()
                insertCount++
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.logException(e)
        } finally {
            database.endTransaction()
        }
        return insertCount
    }

    /**
     * A chunk limit of 500 keeps each IN query's bound parameters under the 999 that older SQLite
     * builds allow by default.
     */
    companion object {
        // ids bound in a single "IN ( ... )" query at most
        private const val SQLITE_MAX_VARIABLE_NUMBER = 500
    }

}
