/*
 * Writes synced records into the greenDAO database in chunks. batchSyncSized splits the incoming
 * list into slices of at most batchSize. For each slice, syncChunk loads the existing rows whose
 * given property matches the items' clientId values, converts the items to database entities and
 * merges them into the loaded rows by id. It then saves the merged list with insertOrReplaceAll
 * and marks each entity synced. When the caller passes a collecting list, every merged chunk is
 * appended to it.
 */
package com.ixtefen.android.ocha.framework.service;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.FlaggedConverter;
import com.ixtefen.android.ocha.framework.db.model.DbEntityBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.Property;

/**
 * 批量同步
 */
public class EntityBatchSync {

    /**
     * 合并list
     */
    public static List<DbEntityBase> mergeById(List<DbEntityBase> newData, List<DbEntityBase> target) {
        // A null target starts a new list; otherwise target itself is changed and returned.
        if (target == null) {
            target = new ArrayList<>();
        }
        Map<Object, DbEntityBase> oldMap = new HashMap<>();
        // oldMap 用于把 target 转换成map，方便通过 id 进行判断
        for (DbEntityBase oldEntity : target) {
            oldMap.put(oldEntity.getId(), oldEntity);
        }

        // 遍历 newData
        if (newData != null) {
            // New entities are also put into oldMap, so a repeated id later in newData updates the
            // entity already appended instead of adding a second copy. If target itself repeats an
            // id, only the last of those entries is matched.
            for (DbEntityBase newEntity : newData) {
                DbEntityBase oldEntity = oldMap.get(newEntity.getId());

                // oldEntity != null 说明这个对象在 target 中已经存在，更新属性即可
                if (oldEntity != null) {
                    oldEntity.updateFrom(newEntity);
                } else {
                    // 若不存在，则把这个实体加到map中
                    oldMap.put(newEntity.getId(), newEntity);
                    // 把它加到 target 的尾部
                    target.add(newEntity);
                }
            }
        }
        return target;
    }

    /**
     * 批量更新
     */
    public static <T extends SyncEntity> void batchSync(DaoSession daoSession,
                                                        List<T> newData,
                                                        Class<? extends Object> clz,
                                                        Property where,
                                                        FlaggedConverter<T, DbEntityBase> converter) {
        // Uses 900 per chunk and no collecting list, so the merged entities are discarded.
        batchSyncSized(daoSession, newData, clz, where, converter, 900, null);
    }

    public static <T extends SyncEntity> void batchSyncInto(DaoSession daoSession,
                                                            List<T> newData,
                                                            Class<? extends Object> clz,
                                                            Property where,
                                                            FlaggedConverter<T, DbEntityBase> converter,
                                                            List<DbEntityBase> glist) {
        batchSyncSized(daoSession, newData, clz, where, converter, 900, glist);
    }

    public static <T extends SyncEntity> void batchSyncSized(DaoSession daoSession,
                                                             List<T> newData,
                                                             Class<? extends Object> clz,
                                                             Property where,
                                                             FlaggedConverter<T, DbEntityBase> converter,
                                                             int batchSize,
                                                             List<DbEntityBase> glist) {
        if (newData == null) {
            return;
        }
        // A list of batchSize items or fewer goes through as one chunk. batchSize must be
        // positive, or the division below throws ArithmeticException.
        if (newData.size() > batchSize) {
            int residue = newData.size() / batchSize;
            // The chunk count rounds up: 2000 items at 900 give residue 2 with 200 left over, so 3
            // chunks covering 0–900, 900–1800 and 1800–2000.
            int chunk = newData.size() % batchSize == 0 ? residue : residue + 1;
            for (int i = 0; i < chunk; i++) {
                int start = i * batchSize;
                int end = start + batchSize;
                if (end > newData.size()) {
                    end = newData.size();
                }
                List<DbEntityBase> tempGlist = syncChunk(daoSession, newData.subList(start, end), clz, where, converter);
                // Null or empty chunk results are skipped, and nothing is collected when glist is
                // null.
                if (tempGlist != null && tempGlist.size() > 0 && glist != null) {
                    glist.addAll(tempGlist);
                }
            }
        } else {
            List<DbEntityBase> tempGlist = syncChunk(daoSession, newData, clz, where, converter);
            if (tempGlist != null && tempGlist.size() > 0 && glist != null) {
                glist.addAll(tempGlist);
            }
        }
    }

    private static <T extends SyncEntity> List<DbEntityBase> syncChunk(DaoSession daoSession,
                                                                       List<T> dataList,
                                                                       Class<? extends Object> clz,
                                                                       Property where,
                                                                       FlaggedConverter<T, DbEntityBase> converter) {
        if (dataList == null) {
            return null;
        }
        Set<Object> _set = new HashSet<>();
        for (T item : dataList) {
            //查询条件，根据同步ClientId
            _set.add(item.clientId);
        }
        List<? extends Object> list = daoSession.queryBuilder(clz)
                .where(where.in(_set))
                .list();
        List<DbEntityBase> source = DBConverter.toList(dataList, false, converter);
        // mergeById appends new entities to the queried list and returns that list, so glist and
        // list are the same list after this call.
        List<DbEntityBase> glist = mergeById(source, (List<DbEntityBase>) list);
        daoSession.insertOrReplaceAll(glist);
        // onSynced runs after the save, on the queried list, which by now also holds the newly
        // added entities.
        for (DbEntityBase entity : (List<DbEntityBase>) list) {
            entity.onSynced();
        }
        return glist;
    }

}
