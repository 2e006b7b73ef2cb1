/*
 * Merges server sync results into local cash drawer entities. mergeMatching pairs each local
 * entity with the server entity that has the same client id, and lets a matcher copy server fields
 * onto it in place. It returns the entities that changed. The two static matchers do this for
 * drawer sessions and cash flows through applyStoreUpdate and applyItemUpdate.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.framework.db.model.CashDrawerFlow;
import com.ixtefen.android.ocha.framework.db.model.CashDrawerSession;
import com.ixtefen.android.ocha.framework.db.model.DbEntityBase;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SyncMerger {
    public static EntityMatcher<CashDrawerSession, CashSession> storeMatcher = new EntityMatcher<CashDrawerSession, CashSession>() {
        @Override
        public boolean matches(final CashDrawerSession local, final CashSession remote) {
            return applyStoreUpdate(local, remote);
        }
    };

    public static EntityMatcher<CashDrawerFlow, CashFlow> itemMatcher = new EntityMatcher<CashDrawerFlow, CashFlow>() {
        @Override
        public boolean matches(final CashDrawerFlow local, final CashFlow remote) {
            return applyItemUpdate(local, remote);
        }
    };

    /**
     * Null or empty input on either side returns an empty list. Server entities are indexed by
     * clientId, so with duplicate ids the later one in the list wins. Local entities without a
     * counterpart are skipped, and those matched but unchanged are not returned.
     */
    public static  <T extends DbEntityBase, V extends SyncEntity> List<T> mergeMatching(List<T> entityList, List<V> fromServer, EntityMatcher<T, V> matcher) {

        List<T> updatedEntities = new ArrayList<>();
        if (entityList == null || entityList.size() <= 0 || fromServer == null || fromServer.size() < 1) {
            return updatedEntities;
        }

        HashMap<String, V> hashMap = new HashMap<>();
        for (V v : fromServer) {
            hashMap.put(v.clientId, v);
        }

        for (T t : entityList) {
            V cs = hashMap.get(t.getClientId());
            if (cs != null) {
                if (matcher.matches(t, cs)) {
                    updatedEntities.add(t);
                }
            }
        }
        return updatedEntities;
    }

    /**
     * Copies server id, update time and add time only when the client ids are equal and non-null,
     * and returns true if any of the three differed. For example, a local serverId of 0 against a
     * remote 17 sets 17 and returns true.
     */
    public static boolean applyStoreUpdate(CashDrawerSession dbModel, CashSession cashSession) {
        if (dbModel == null || cashSession == null) {
            return false;
        }
        boolean changed = false;
        if (cashSession.clientId != null && cashSession.clientId.equals(dbModel.getClientId())) {
            if (dbModel.getServerId() != cashSession.serverId) {
                dbModel.setServerId(cashSession.serverId);
                changed = true;
            }
            if (dbModel.getUpdTime() != cashSession.updTime) {
                dbModel.setUpdTime(cashSession.updTime);
                changed = true;
            }
            if (dbModel.getAddTime() != cashSession.addTime) {
                dbModel.setAddTime(cashSession.addTime);
                changed = true;
            }
            // Client data is always copied but never counts as a change, so a difference only here
            // still returns false.
            dbModel.setClientData(cashSession.clientData);
            }
        return changed;
    }

    /**
     * Follows the same copying rules as applyStoreUpdate.
     */
    public static boolean applyItemUpdate(CashDrawerFlow item, CashFlow cashFlow) {
        if (item == null || cashFlow == null) {
            return false;
        }
        boolean changed = false;
        if (cashFlow.clientId != null && cashFlow.clientId.equals(item.getClientId())) {
            if (item.getServerId() != cashFlow.serverId) {
                item.setServerId(cashFlow.serverId);
                changed = true;
            }
            if (item.getUpdTime() != cashFlow.updTime) {
                item.setUpdTime(cashFlow.updTime);
                changed = true;
            }
            if (item.getAddTime() != cashFlow.addTime) {
                item.setAddTime(cashFlow.addTime);
                changed = true;
            }
            item.setClientData(cashFlow.clientData);

            // The dirty flag is cleared only when an id or time changed; applyStoreUpdate never
            // touches a session's flag.
            if (changed) {
                item.setDirty(false);
            }
        }
        return changed;
    }
}
