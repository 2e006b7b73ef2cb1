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

/**
 * Builds raw greenDAO queries for LIKE, REGEXP and chunked IN lookups.
 */
public class QueryHelper {
    /**
     * Column and order names go straight into the SQL, so they must be column names and never user
     * input. Emits null if the dao, column or text is null.
     */
    public static <T, K> Observable<List<T>> searchByColumnLike(final AbstractDao<T, K> abstractDao, final String str, final String str2, final String str3) {
        return (abstractDao == null || str == null || str3 == null) ? Observable.<List<T>>just(null) : Observable.just(str).map(new Func1<String, List<T>>() {
            @Override
            public List<T> call(String str4) {
                // No space comes before ORDER BY, so the clause relies on the quote that ends
                // ESCAPE '@'.
                String p = "WHERE " + str4 + " LIKE ? ESCAPE '@'ORDER BY " + str2 + " ASC";
                // '@' escapes the LIKE wildcards in the search text
                return abstractDao.queryRawCreate(p, "%" + str3.replaceAll("@", "@@").replaceAll("%", "@%").replaceAll("_", "@_") + "%").list();
            }
        });
    }

    public static <T, K> Observable<List<T>> query(AbstractDao<T, K> abstractDao, List<String> columns, String orderColumn, String text) {
        return searchByColumnsOrdered(abstractDao, columns, orderColumn, text);
    }

    /**
     * Matches the text against any of the columns. Emits null if the column list is null or empty.
     */
    public static <T, K> Observable<List<T>> searchByColumnsOrdered(final AbstractDao<T, K> abstractDao, final List<String> list, final String str, final String str2) {
        return (abstractDao == null || list == null || list.isEmpty() || str2 == null) ? Observable.<List<T>>just(null) : Observable.just(list).map(new Func1<List<String>, List<T>>() {
            @Override
            public List<T> call(List<String> list2) {
                int i = 1;
                String str3 = "WHERE " + list2.get(0) + " LIKE ? ESCAPE '@'";
                while (i < list2.size()) {
                    String str4 = ((str3 + " OR ") + list2.get(i)) + " LIKE ? ESCAPE '@'";
                    i++;
                    str3 = str4;
                }
                // Joined with no space, like the single-column query, right after the closing
                // quote.
                String str5 = (str3 + "ORDER BY ") + str + " ASC";
                // '@' is escaped first so the escapes added for % and _ are not doubled. For
                // example "a_b" becomes "a@_b".
                String replaceAll = str2.replaceAll("@", "@@").replaceAll("%", "@%").replaceAll("_", "@_");
                // One argument per column, because every LIKE has its own placeholder.
                ArrayList arrayList = new ArrayList();
                for (int i2 = 0; i2 < list2.size(); i2++) {
                    arrayList.add("%" + replaceAll + "%");
                }
                return abstractDao.queryRawCreateListArgs(str5, arrayList).list();
            }
        });
    }

    /**
     * Like searchByColumnsOrdered, but with a multi-key case-insensitive order and LIMIT/OFFSET
     * paging.
     */
    public static <T, K> Observable<List<T>> searchByColumnsPaged(final AbstractDao<T, K> abstractDao, final List<String> list, final List<Pair2<String, Integer>> list2, final String str, final int i, final int i2) {
        return (abstractDao == null || list == null || list.isEmpty() || str == null) ? Observable.<List<T>>just(null) : Observable.just(list).map(new Func1<List<String>, List<T>>() {
            @Override
            public List<T> call(List<String> list3) {
                int i3 = 0;
                StringBuilder sb = new StringBuilder();
                sb.append(("WHERE " + list3.get(0)) + " LIKE ? ESCAPE '@'");
                for (int i4 = 1; i4 < list3.size(); i4++) {
                    sb.append(" OR ").append(list3.get(i4)).append(" LIKE ? ESCAPE '@'");
                }
                if (list2 != null && !list2.isEmpty()) {
                    sb.append(" ORDER BY ");
                    // Every sort key but the last ends with a comma; a second value of 0 means ASC
                    // and any other value means DESC.
                    for (int i5 = 0; i5 < list2.size() - 1; i5++) {
                        sb.append((String) ((Pair2) list2.get(i5)).first).append(" COLLATE NOCASE ").append(((Integer) ((Pair2) list2.get(i5)).second).intValue() == 0 ? "ASC" : "DESC").append(", ");
                    }
                    sb.append((String) ((Pair2) list2.get(list2.size() - 1)).first).append(" COLLATE NOCASE ").append(((Integer) ((Pair2) list2.get(list2.size() - 1)).second).intValue() != 0 ? "DESC" : "ASC");
                }
                // The limit and offset go into the SQL unchecked.
                sb.append(" LIMIT ").append(i).append(" OFFSET ").append(i2);
                String replaceAll = str.replaceAll("@", "@@").replaceAll("%", "@%").replaceAll("_", "@_");
                ArrayList arrayList = new ArrayList();
                while (i3 < list3.size()) {
                    arrayList.add("%" + replaceAll + "%");
                    i3++;
                }
                return abstractDao.queryRawCreateListArgs(sb.toString(), arrayList).list();
            }
        });
    }

    /**
     * Needs a REGEXP function in the SQLite build; the pattern goes in as a bound argument.
     */
    public static <T, K> Observable<List<T>> searchByRegex(final AbstractDao<T, K> abstractDao, final String str, final String str2) {
        return (abstractDao == null || str == null || str2 == null) ? Observable.<List<T>>just(null) : Observable.just(str).map(new Func1<String, List<T>>() {
            @Override
            public List<T> call(String str3) {
                String p = "WHERE " + str3 + " REGEXP ?";
                return abstractDao.queryRawCreate(p, str2).list();
            }
        });
    }

    /**
     * Loads entities by id and converts them. Returns null for a null id list and an empty result
     * for an empty one.
     */
    public static <T extends SyncEntity, K> List<T> loadByIds(DaoSession daoSession, List<String> list, Class<K> cls, Property property, FlaggedConverter<K, T> flaggedConverter) {
        List<T> list2 = null;
        if (list != null) {
            List arrayList = new ArrayList();
            // Number of chunks, rounded up: 1901 ids make 3 chunks.
            int size = list.size() % 900 != 0 ? (list.size() / 900) + 1 : list.size() / 900;
            // 900 keeps each IN clause below SQLite's default limit of 999 bound parameters.
            if (list.size() > 900) {
                // Query the ids in chunks of at most 900
                int i = 0;
                while (i < size) {
                    // The last chunk ends at the list size, e.g. ids 1800 to 1900.
                    List subList = list.subList(i * 900, (i * 900) + 900 > list.size() ? list.size() : (i * 900) + 900);
                    List c = daoSession.queryBuilder(cls).where(property.in(subList), new WhereCondition[0]).list();
                    if (c != null) {
                        arrayList.addAll(c);
                    }
                    i++;
                }
            } else {
                arrayList = daoSession.queryBuilder(cls).where(property.in(list), new WhereCondition[0]).list();
            }
            list2 = DBConverter.toList(arrayList, false, flaggedConverter);
        }
        return list2;
    }
}
