package com.ixtefen.android.ocha.domain.interactor.sync.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;

/**
 * A sale row of a sync reply's data lists (SyncListData), saved as it comes.
 */
public class Sale extends SyncEntity {
}
