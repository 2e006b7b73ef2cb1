/*
 * Implements DaoSession over one greenDAO session, routing each insert, update, delete, load or
 * query to the DAO found for the entity's runtime class or for a given class. List operations
 * choose the DAO from the first element and use greenDAO's in-transaction batch calls. Batch calls
 * skip null or empty lists, and writes skip classes with no DAO without error, while load and
 * loadList emit null instead. resetSchema and resetDirtyFlags work on the raw database, and
 * close() ends it for every later call.
 */
package com.ixtefen.android.ocha.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.ixtefen.android.ocha.framework.db.model.DaoMaster;
import com.ixtefen.android.ocha.framework.db.model.DbSession;
import java.util.Collection;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.rx.RxDao;
import rx.Observable;
import rx.functions.Func1;

/**
 * DAO operator used for CRUD.
 */
public class GreenDaoOperator implements DaoSession {
    /**
     * Shared by every operation and by close(); the no-arg constructor leaves it null, so it must
     * be set before any call.
     */
    protected DbSession daoSession;

    public GreenDaoOperator(DbSession daoSession) {
        this.daoSession = daoSession;
    }

    public GreenDaoOperator() {
    }


    /**
     * Opens the named database and starts a new session on it.
     */
    public GreenDaoOperator(Context context, String dbname) {
        // A null cursor factory gives SQLite's default cursors; the database is opened for writing
        // before the session is created on it.
        DbOpenHelper helper = new DbOpenHelper(context, dbname, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    @Override
    public void resetSchema() {
        // Drops every table if present, then recreates them without IF NOT EXISTS, which cannot
        // clash because all were just dropped; every row is lost.
        DaoMaster.dropAllTables(daoSession.getDatabase(), true);
        DaoMaster.createAllTables(daoSession.getDatabase(), false);
    }


    @Override
    public void insert(Object object) {
        // The DAO comes from the object's runtime class; when none is found the insert is skipped
        // without error. A null object fails inside daoFor at getClass().
        AbstractDao abstractDao = daoFor(object);
        if (abstractDao != null) {
            abstractDao.insert(object);
        }
    }

    @Override
    public void delete(Object model) {
        AbstractDao abstractDao = daoFor(model);
        if (abstractDao != null) {
            abstractDao.delete(model);
        }
    }

    @Override
    public void insertList(List<? extends Object> objects) {
        if (objects != null && !objects.isEmpty()) {
            // Only the first element chooses the DAO, so every element must be of that class;
            // insertInTx writes the whole list in one transaction.
            AbstractDao abstractDao = daoFor(objects.get(0));
            if (abstractDao != null) {
                abstractDao.insertInTx(objects);
            }
        }
    }

    @Override
    public void updateList(List<? extends Object> objects) {
        if (objects != null && !objects.isEmpty()) {
            AbstractDao abstractDao = daoFor(objects.get(0));
            if (abstractDao != null) {
                abstractDao.updateInTx(objects);
            }
        }
    }

    @Override
    public void update(Object object) {
        AbstractDao abstractDao = daoFor(object);
        if (abstractDao != null) {
            abstractDao.update(object);
        }
    }

    @Override
    public Observable<?> load(Object object) {
        if (object != null) {
            RxDao rxDao = helperFor(object);
            if (rxDao != null) {
                return rxDao.load(object);
            }
        }
        // Callers get an Observable that emits null, not an empty one, when the object is null or
        // has no DAO.
        return Observable.just(null);
    }

    @Override
    public Observable<? extends Iterable<?>> loadList(List<? extends Object> objects) {
        if (objects != null && !objects.isEmpty()) {
            final RxDao rxDao = helperFor(objects.get(0));
            if (rxDao != null) {
                // concatMap refreshes the objects one at a time in list order, and toList gathers
                // the results into one emitted list.
                return Observable.from(objects).concatMap(new Func1<Object, Observable<?>>() {
                    @Override
                    public Observable<?> call(Object object) {
                        return rxDao.refresh(object);
                    }
                }).toList();
            }
        }
        // As in load, a null or empty list, or one whose class has no DAO, yields a single null
        // emission.
        return Observable.just(null);
    }

    @Override
    public void deleteList(List<? extends Object> objects) {
        if (objects != null && !objects.isEmpty()) {
            AbstractDao abstractDao = daoFor(objects.get(0));
            if (abstractDao != null) {
                abstractDao.deleteInTx(objects);
            }
        }
    }

    @Override
    public void deleteByKeys(Class<?> classzz, List<?> keys) {
        if (keys != null && !keys.isEmpty()) {
            // Here the DAO comes from the class argument, since the keys carry no entity type.
            AbstractDao abstractDao = daoSession.getDao(classzz);
            if (abstractDao != null) {
                abstractDao.deleteByKeyInTx(keys);
            }
        }
    }

    @Override
    public void deleteByKey(Class<?> classzz, Object key) {
        AbstractDao abstractDao = daoSession.getDao(classzz);
        if (abstractDao != null) {
            abstractDao.deleteByKey(key);
        }
    }

    /**
     * Looks up the DAO registered for the object's class.
     */
    private AbstractDao daoFor(Object data) {
        return daoSession.getDao(data.getClass());
    }

    private RxDao helperFor(Object data) {
        AbstractDao abstractDao = daoFor(data);
        return abstractDao != null ? abstractDao.rx() : null;
    }

    @Override
    public List<? extends Object> toList(Query<?> query) {
        return query.list();
    }


    @Override
    public DbSession getDaoSession() {
        return daoSession;
    }

    @Override
    public QueryBuilder<?> queryFor(Class<?> classzz) {
        AbstractDao abstractDao = daoSession.getDao(classzz);
        if (abstractDao != null) {
            return abstractDao.queryBuilder();
        }
        // Null means the class has no DAO, so callers must check before building a query.
        return null;
    }

    @Override
    public <T> QueryBuilder<T> queryBuilder(Class<T> classzz) {
        return daoSession.queryBuilder(classzz);
    }

    @Override
    public void insertOrReplace(Object object) {
        // A List would otherwise be looked up by its own collection class, so it is rerouted to
        // the batch path.
        if (object instanceof List) {
            insertOrReplaceAll((List<?>) object);
            return;
        }
        AbstractDao abstractDao = daoFor(object);
        if (abstractDao != null) {
            abstractDao.insertOrReplace(object);
        }
    }

    @Override
    public void insertOrReplaceAll(List<? extends Object> objects) {
        if (objects != null && !objects.isEmpty()) {
            AbstractDao abstractDao = daoFor(objects.get(0));
            if (abstractDao != null) {
                abstractDao.insertOrReplaceInTx(objects);
            }
        }
    }

    @Override
    public void save(Object object) {
        // Unlike insert, a null object is skipped here instead of reaching getClass().
        if (object != null) {
            insertOrReplace(object);
        }
    }

    @Override
    public void saveAll(List<? extends Object> objects) {
        insertOrReplaceAll(objects);
    }

    @Override
    public <T> Observable<Iterable<T>> rxSaveAll(List<T> objects) {
        if (objects == null || objects.isEmpty()) {
            // Null or empty input is emitted back unchanged without touching the database.
            return Observable.just((Iterable<T>) objects);
        }
        return helperFor(objects.get(0)).insertOrReplaceInTx(objects);
    }

    @Override
    public void resetDirtyFlags(Class<?> classzz, Collection<String> clientIds) {
        AbstractDao abstractDao = daoSession.getDao(classzz);
        if (abstractDao == null || clientIds == null || clientIds.isEmpty()) {
            return;
        }
        // One placeholder per id keeps the values as bound arguments: three ids give "?,?,?".
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < clientIds.size(); i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        // Every row whose CLIENT_ID is in the set gets DIRTY set to 0 in one statement, so the
        // DAO's table must have both columns.
        daoSession.getDatabase().execSQL("UPDATE \"" + abstractDao.getTablename() + "\" SET DIRTY=0 WHERE CLIENT_ID IN ("
                + marks + ")", clientIds.toArray());
    }

    @Override
    public void close() {
        // Closes the database behind the shared session; later calls on this operator then use a
        // closed database.
        daoSession.getDatabase().close();
    }
}
