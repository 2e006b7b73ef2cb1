package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.framework.db.model.DbSession;
import java.util.Collection;
import java.util.List;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import rx.Observable;

/**
 * CRUD access to one database, implemented by GreenDaoOperator. Callers reach the same operation
 * under several names; those are the default methods below.
 */
public interface DaoSession {
    void resetSchema();

    void insert(Object object);

    void delete(Object model);

    void insertList(List<? extends Object> objects);

    void updateList(List<? extends Object> objects);

    void update(Object object);

    Observable<?> load(Object object);

    Observable<? extends Iterable<?>> loadList(List<? extends Object> objects);

    void deleteList(List<? extends Object> objects);

    void deleteByKeys(Class<?> classzz, List<?> keys);

    void deleteByKey(Class<?> classzz, Object key);

    List<? extends Object> toList(Query<?> query);

    DbSession getDaoSession();

    QueryBuilder<?> queryFor(Class<?> classzz);

    <T> QueryBuilder<T> queryBuilder(Class<T> classzz);

    /** Inserts or replaces an entity, or every entity of a list. */
    void insertOrReplace(Object object);

    void insertOrReplaceAll(List<? extends Object> objects);

    /** Saves an entity, or every entity of a list. */
    void save(Object object);

    void saveAll(List<? extends Object> objects);

    <T> Observable<Iterable<T>> rxSaveAll(List<T> objects);

    /** Sets DIRTY to 0 on the rows of the entity's table whose CLIENT_ID is in clientIds. */
    void resetDirtyFlags(Class<?> classzz, Collection<String> clientIds);

    void close();

    default DbSession getSession() {
        return getDaoSession();
    }

    default <T> QueryBuilder<T> query(Class<T> classzz) {
        return queryBuilder(classzz);
    }

    default <T> QueryBuilder<T> getQueryBuilder(Class<T> classzz) {
        return queryBuilder(classzz);
    }

    /**
     * Despite its name, this returns a QueryBuilder rather than a DAO, just like query and
     * getQueryBuilder.
     */
    default <T> QueryBuilder<T> getDao(Class<T> classzz) {
        return queryBuilder(classzz);
    }

    @SuppressWarnings("unchecked")
    default <T> List<T> executeQuery(Query<T> query) {
        return (List<T>) toList(query);
    }

    default <T> List<T> list(Query<T> query) {
        return executeQuery(query);
    }

    /**
     * This is an alias, and all of its behaviour comes from insertOrReplaceAll.
     */
    default void insertOrReplaceInTx(List<? extends Object> objects) {
        insertOrReplaceAll(objects);
    }

    default void updateAll(List<? extends Object> objects) {
        updateList(objects);
    }

    default void deleteInTx(List<? extends Object> objects) {
        deleteList(objects);
    }

    /**
     * This and deleteInTx both delegate to deleteList, so changing deleteList changes all three.
     */
    default void deleteEntities(List<? extends Object> objects) {
        deleteList(objects);
    }
}
