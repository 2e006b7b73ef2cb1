/*
 * Predicate that tests a database entity against a sync entity, leaving the meaning of a match to
 * each implementation.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.framework.db.model.DbEntityBase;

public interface EntityMatcher<T extends DbEntityBase, V extends SyncEntity> {
  boolean matches(T dbEntity, V syncEntity);
}
