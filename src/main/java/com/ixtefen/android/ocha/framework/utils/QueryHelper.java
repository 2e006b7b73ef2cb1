/*
 * Builds raw greenDAO queries for text search and id lookups. A search method returns an
 * Observable that emits null when a required argument is missing; otherwise it wraps the query in
 * a map step, so the SQL runs only on subscription, on the subscribing thread. The search text
 * goes into bound parameters wrapped in % for a contains match, with @ as the LIKE escape
 * character so typed % and _ match literally. loadByIds instead runs at once, splitting long id
 * lists into chunks and converting the rows through DBConverter.
 */
package com.ixtefen.android.ocha.framework.utils;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.FlaggedConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class QueryHelper {
    public static <T, K> Observable<List<T>> searchByColumnLike(final AbstractDao<T, K> abstractDao, final String column, final String orderColumn, final String text) {
        // Matches rows whose column contains the text anywhere, sorted ascending by orderColumn.
        return (abstractDao == null || column == null || text == null) ? Observable.<List<T>>just(null) : Observable.just(column).map(new Func1<String, List<T>>() {
            @Override
            public List<T> call(String columnName) {
                // The column and order names are spliced into the SQL, so they must be real column
                // names; only the search text is bound.
                String p = "WHERE " + columnName + " LIKE ? ESCAPE '@'ORDER BY " + orderColumn + " ASC";
                // '@' escapes the LIKE wildcards in the search text
                return abstractDao.queryRawCreate(p, "%" + text.replaceAll("@", "@@").replaceAll("%", "@%").replaceAll("_", "@_") + "%").list();
            }
        });
    }

    public static <T, K> Observable<List<T>> query(AbstractDao<T, K> abstractDao, List<String> columns, String orderColumn, String text) {
        // Alias of searchByColumnsOrdered with the same arguments.
        return searchByColumnsOrdered(abstractDao, columns, orderColumn, text);
    }

    public static <T, K> Observable<List<T>> searchByColumnsOrdered(final AbstractDao<T, K> abstractDao, final List<String> columns, final String orderColumn, final String text) {
        return (abstractDao == null || columns == null || columns.isEmpty() || text == null) ? Observable.<List<T>>just(null) : Observable.just(columns).map(new Func1<List<String>, List<T>>() {
            @Override
            public List<T> call(List<String> columnList) {
                int i = 1;
                // Adds one LIKE test per column joined by OR, so a row matches when any column
                // contains the text; columns a and b give "WHERE a LIKE ? ESCAPE '@' OR b LIKE ?
                // ESCAPE '@'".
                String where = "WHERE " + columnList.get(0) + " LIKE ? ESCAPE '@'";
                while (i < columnList.size()) {
                    String next = ((where + " OR ") + columnList.get(i)) + " LIKE ? ESCAPE '@'";
                    i++;
                    where = next;
                }
                String sql = (where + "ORDER BY ") + orderColumn + " ASC";
                String escapedText = text.replaceAll("@", "@@").replaceAll("%", "@%").replaceAll("_", "@_");
                // Each LIKE has its own placeholder, so the same argument is added once per column
                // to keep the counts equal.
                ArrayList args = new ArrayList();
                for (int n = 0; n < columnList.size(); n++) {
                    args.add("%" + escapedText + "%");
                }
                return abstractDao.queryRawCreateListArgs(sql, args).list();
            }
        });
    }

    public static <T, K> Observable<List<T>> searchByColumnsPaged(final AbstractDao<T, K> abstractDao, final List<String> columns, final List<Pair2<String, Integer>> orderKeys, final String text, final int limit, final int offset) {
        return (abstractDao == null || columns == null || columns.isEmpty() || text == null) ? Observable.<List<T>>just(null) : Observable.just(columns).map(new Func1<List<String>, List<T>>() {
            @Override
            public List<T> call(List<String> columnList) {
                int i3 = 0;
                StringBuilder sb = new StringBuilder();
                sb.append(("WHERE " + columnList.get(0)) + " LIKE ? ESCAPE '@'");
                for (int i4 = 1; i4 < columnList.size(); i4++) {
                    sb.append(" OR ").append(columnList.get(i4)).append(" LIKE ? ESCAPE '@'");
                }
                // Each order key is a column name and a direction flag: 0 means ascending and any
                // other value descending, compared case-insensitively. Keys [(name,0),(price,1)]
                // give " ORDER BY name COLLATE NOCASE ASC, price COLLATE NOCASE DESC". With no
                // keys, the order clause is left out.
                if (orderKeys != null && !orderKeys.isEmpty()) {
                    sb.append(" ORDER BY ");
                    for (int i5 = 0; i5 < orderKeys.size() - 1; i5++) {
                        sb.append(orderKeys.get(i5).first).append(" COLLATE NOCASE ").append(orderKeys.get(i5).second.intValue() == 0 ? "ASC" : "DESC").append(", ");
                    }
                    // The last key is written outside the loop so that no trailing comma follows
                    // it.
                    sb.append(orderKeys.get(orderKeys.size() - 1).first).append(" COLLATE NOCASE ").append(orderKeys.get(orderKeys.size() - 1).second.intValue() != 0 ? "DESC" : "ASC");
                }
                // LIMIT and OFFSET are always added; a limit of 20 with an offset of 40 returns
                // matches 41 to 60.
                sb.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
                String escapedText = text.replaceAll("@", "@@").replaceAll("%", "@%").replaceAll("_", "@_");
                ArrayList args = new ArrayList();
                // Adds one argument per placeholder, as above.
                while (i3 < columnList.size()) {
                    args.add("%" + escapedText + "%");
                    i3++;
                }
                return abstractDao.queryRawCreateListArgs(sb.toString(), args).list();
            }
        });
    }

    public static <T, K> Observable<List<T>> searchByRegex(final AbstractDao<T, K> abstractDao, final String column, final String pattern) {
        return (abstractDao == null || column == null || pattern == null) ? Observable.<List<T>>just(null) : Observable.just(column).map(new Func1<String, List<T>>() {
            @Override
            public List<T> call(String columnName) {
                // The pattern is passed as a bound parameter rather than spliced into the SQL.
                String p = "WHERE " + columnName + " REGEXP ?";
                return abstractDao.queryRawCreate(p, pattern).list();
            }
        });
    }

    public static <T extends SyncEntity, K> List<T> loadByIds(DaoSession daoSession, List<String> ids, Class<K> entityClass, Property property, FlaggedConverter<K, T> flaggedConverter) {
        // Stays null when ids is null; otherwise it holds what DBConverter.toList makes of the
        // loaded rows.
        List<T> result = null;
        if (ids != null) {
            List arrayList = new ArrayList();
            // The chunk count is ids.size() divided by 900, rounded up: 2000 ids give 3 chunks of
            // 900, 900 and 200.
            int size = ids.size() % 900 != 0 ? (ids.size() / 900) + 1 : ids.size() / 900;
            // Lists of 900 or fewer ids go into a single IN query instead.
            if (ids.size() > 900) {
                // Query the ids in chunks of at most 900
                int i = 0;
                while (i < size) {
                    // The end index is capped at ids.size(), so the last chunk may be shorter.
                    List subList = ids.subList(i * 900, (i * 900) + 900 > ids.size() ? ids.size() : (i * 900) + 900);
                    List chunk = daoSession.queryBuilder(entityClass).where(property.in(subList), new WhereCondition[0]).list();
                    // Rows from all chunks are appended in chunk order.
                    if (chunk != null) {
                        arrayList.addAll(chunk);
                    }
                    i++;
                }
            } else {
                arrayList = daoSession.queryBuilder(entityClass).where(property.in(ids), new WhereCondition[0]).list();
            }
            // Rows are turned into entities with flaggedConverter by way of DBConverter.toList.
            result = DBConverter.toList(arrayList, false, flaggedConverter);
        }
        return result;
    }
}
