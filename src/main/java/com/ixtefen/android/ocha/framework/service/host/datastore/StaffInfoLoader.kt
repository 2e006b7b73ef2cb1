/*
 * Looks up one staff record by its server id in the local database and converts it into the domain
 * Staff model served through the host item repository.
 */
package com.ixtefen.android.ocha.framework.service.host.datastore

import timber.log.Timber
import com.ixtefen.android.ocha.domain.interactor.host.datastore.ItemRepository
import com.ixtefen.android.ocha.domain.interactor.staff.Staff
import com.ixtefen.android.ocha.framework.db.DBConverter
import com.ixtefen.android.ocha.framework.db.DaoSession
import com.ixtefen.android.ocha.framework.db.model.StaffEntity
import com.ixtefen.android.ocha.framework.db.model.DBStaffDao

class StaffInfoLoader(private val dbManager: DaoSession) : ItemRepository {
    override fun getItemData(serverId: Long): Staff {
        Timber.d("query staff info using serverId $serverId")
        val ds = dbManager.getQueryBuilder(StaffEntity::class.java)
        // unique() expects at most one row for the given server id, and its result is handed
        // straight to DBConverter.convertToStaff.
        val eds = ds.where(DBStaffDao.Properties.ServerId.eq(serverId)).unique()
        val staff = DBConverter.convertToStaff(eds)
        return staff
    }
}
