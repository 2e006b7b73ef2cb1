/*
 * Keeps a local copy of membership data and refreshes it from the server through
 * MembershipRequest. Member accounts live in dbManager's tables. Point-rule objects and the rule
 * version live in shopDbManager. Version numbers and rule JSON go through the inherited
 * getLong/putLong/getString/putString helpers, and the member preset goes in gCache. Most public
 * methods return rx Observables that call the server and write the reply locally before emitting
 * it, while lookups try the local tables first. Member and point syncs are incremental: the stored
 * version is sent and replaced by the one the server returns.
 */
package com.ixtefen.android.ocha.framework.service.membership

import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.communication.event.BooleanEvent
import com.ixtefen.android.ocha.domain.communication.event.MembershipListEvent
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberDetail
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointUpdateReply
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListResponse2
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointGetByVerReply
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistoryIDsSyncReply
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListData
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointHistorySyncReply
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleGetReply
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleObjectData
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRulePayReward
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleRedeemForMoney
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleSignupReward
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateResult
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPreset
import com.ixtefen.android.ocha.domain.pair.Pair2
import com.ixtefen.android.ocha.domain.util.AppLogger
import com.ixtefen.android.ocha.domain.util.DataVersionKeys
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ixtefen.android.ocha.domain.util.TimeUtils
import com.ixtefen.android.ocha.framework.db.DBConverter
import com.ixtefen.android.ocha.framework.db.DaoSession
import com.ixtefen.android.ocha.framework.db.model.CartVersion
import com.ixtefen.android.ocha.framework.db.model.MemberAccount
import com.ixtefen.android.ocha.framework.db.model.DBMemberAccountDao
import com.ixtefen.android.ocha.framework.db.model.DBPointRuleObject
import com.ixtefen.android.ocha.framework.db.model.DBPointRuleObjectDao
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync
import com.ixtefen.android.ocha.framework.utils.QueryHelper
import com.ixtefen.android.ocha.framework.utils.gcache.GCache
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException
import com.ixtefen.android.ocha.framework.utils.gcache.exception.FileLockedException
import com.ixtefen.android.ocha.framework.utils.gcache.exception.InvalidKeyException
import com.google.gson.Gson
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import org.greenrobot.greendao.query.QueryBuilder
import rx.Observable

/**
 * Implements the domain MembershipDataStore interface on top of LocalDataSync, which receives
 * dbManager and eventBus and supplies the key-value helpers used for versions and rule JSON.
 */
class MembershipDataStore(
  private val dbManager: DaoSession,
  val shopDbManager: DaoSession,
  eventBus: EventBus,
  private val request: MembershipRequest,
  val gSon: Gson,
  private val gCache: GCache
) :
  LocalDataSync(dbManager, eventBus), com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore {

  /**
   * Reads the current thread's interrupted flag without clearing it, so the paging loop in
   * loadMemberInfoList can stop between requests when its worker is interrupted.
   */
  private val isThreadInterrupted: Boolean
    get() {
      if (Thread.currentThread().isInterrupted) {
        return true
      }
      return false
    }

  /**
   * load member from local db. if not found, load from server
   */
  override fun findById(key: Long): Observable<MemberAccountInfo?> {
    // Emits the enabled local member when one exists. Only a null local result triggers the server
    // call, and loadMemberFromRemote stores what it fetches so the next lookup stays local.
    return loadMemberFromDB(key).flatMap { dbMember ->
      if (dbMember == null) {
        loadMemberFromRemote(key)
      } else {
        Observable.just<MemberAccountInfo?>(dbMember)
      }
    }
  }

  /**
   * Get member version and use it to pull member info list
   */
  override fun existsById(requestMemberVersion: Long): Observable<Boolean> {
    // A request version of 0, or a stored version below the requested one, yields the stored
    // version as the sync start; otherwise -1 marks local data as current. Example: stored 40,
    // requested 55 gives a sync from 40; stored 60, requested 55 gives -1.
    return Observable.fromCallable {
      val memberVersion = getLong("DATA_VERSION_MEMBER_VERSION")
      if (requestMemberVersion == 0L || memberVersion < requestMemberVersion) {
        memberVersion
      } else -1L
    }.flatMap { requestVersion ->
      (if (requestVersion < 0) Observable.just(true) else {
        loadMemberInfoList(requestVersion)
      })
    }.doOnNext {
      //load member list completed
      eventBus.post(MembershipListEvent(1))
    }
  }

  /**
   * Fetches member pages synchronously, each request using the version returned by the previous
   * page. Stops when the server reports no more pages, the reply is null, or the thread is
   * interrupted. Always emits true, even when a page failed.
   */
  private fun loadMemberInfoList(version: Long): Observable<Boolean> {
    var memberVersion = version
    var retrieveCount = 1
    var response: MemberListResponse2?
    do {
      // Checked before each request, so an interrupt prevents the next network call while pages
      // already saved stay in the table.
      if (isThreadInterrupted) {
        AppLogger.d("[MembershipDataStore][loadMemberInfoList] version: $memberVersion, retrieve count: $retrieveCount, thread is interrupted")
        break
      }
      AppLogger.d("[MembershipDataStore][loadMemberInfoList] version: $memberVersion, retrieve count: $retrieveCount")
      response = request.getMemberListSync(memberVersion)
      retrieveCount++
      if (response != null && response.isSuccess) {
        //save active member
        val dbMemberActive = ArrayList<MemberAccountInfo>()
        // Disabled members are collected separately so they are removed from the table instead of
        // stored.
        val dbMemberInactive = ArrayList<MemberAccountInfo>()
        response.members?.forEach { member ->
          if (member.enabled)
            dbMemberActive.add(member)
          else
            dbMemberInactive.add(member)
        }
        if (dbMemberActive.isNotEmpty()) {
          dbManager.insertOrReplaceInTx(DBConverter.convertToList(dbMemberActive, false, DBConverter.memberModelConverter))
        }
        //delete inactive members
        if (dbMemberInactive.isNotEmpty()) {
          dbManager.deleteInTx(DBConverter.convertToList(dbMemberInactive, false, DBConverter.memberModelConverter))
        }
        // A non-positive version is never persisted, but memberVersion still takes it for the next
        // request in this loop.
        if (response.version > 0) {
          putLong("DATA_VERSION_MEMBER_VERSION", response.version)
        }
        memberVersion = response.version
      } else if (response == null) {
        AppLogger.e("[loadMemberInfoList] error, response is null")
      } else {
        AppLogger.e("[loadMemberInfoList] error, errCode: ${response.errorCode}, errMsg: ${response.errorMessage}")
      }
      //continue while the server has more
    } while (response != null && response.hasMore())
    AppLogger.d("[MembershipDataStore][loadMemberInfoList] done!!! version: $memberVersion, retrieve count: $retrieveCount")
    return Observable.just(true)
  }

  // load member from local db
  override fun loadByPage(pageNum: Int): Observable<List<MemberAccountInfo>> {
    // Pages of 30 enabled members sorted by name, built lazily on subscription. Example: page 2
    // covers rows 60 to 89.
    return Observable.fromCallable<List<MemberAccountInfo>> {
      val queryBuilder = dbManager.getQueryBuilder(MemberAccount::class.java) as QueryBuilder<MemberAccount>
      DBConverter.convertToList(queryBuilder
        .where(DBMemberAccountDao.Properties.Enabled.eq(true))
        .limit(30).offset(pageNum * 30)
        .orderAsc(DBMemberAccountDao.Properties.Name).list(), false, DBConverter.DBMemberToMemberConverter)
    }
  }

  //load member from local db sync
  override fun loadCachedPage(pageNum: Int): List<MemberAccountInfo> {
    // Same query as loadByPage but runs immediately on the calling thread.
    val queryBuilder = dbManager.getQueryBuilder(MemberAccount::class.java) as QueryBuilder<MemberAccount>
    return DBConverter.convertToList(queryBuilder
      .where(DBMemberAccountDao.Properties.Enabled.eq(true))
      .limit(30).offset(pageNum * 30)
      .orderAsc(DBMemberAccountDao.Properties.Name).list(), false, DBConverter.DBMemberToMemberConverter)
  }

  override fun saveMembers(reply: List<MemberAccountInfo>?): Observable<Boolean?> {
    // The database writes run inside map on the subscribing thread; null or empty input emits
    // null.
    return Observable.just(reply).map { members ->
      storeMembersInDb(members)
    }
  }

  /**
   * update points of members already in db
   *
   * @return whether local members were found, or NULL if [members] is null or empty
   */
  private fun storeMembersInDb(members: List<MemberAccountInfo>?): Boolean? {
    // Only members already in the local table are touched, and only their total point; ids with no
    // local row are ignored. If a serverId repeats, the later entry in the list wins in midMap.
    members ?: return null
    if (members.isEmpty()) {
      return null
    }
    val midMap = HashMap<Long, MemberAccountInfo>()
    members.forEach { member ->
      midMap[member.serverId] = member
    }
    val memberIdSet = midMap.keys
    //query member from local db
    val dbMembers = loadMemberFromDBSync(memberIdSet.toList())
    dbMembers?.forEach { dbMember ->
      val memberInfo = midMap[dbMember.serverId] ?: return@forEach
      // A null totalPoint in the incoming data keeps the stored value.
      dbMember.setTotalPoint(memberInfo.totalPoint ?: dbMember.totalPoint)
      dbManager.insertOrReplace(dbMember)
    }
    // loadMemberFromDBSync returns null when no row matched, so this is true only if at least one
    // local member was updated.
    return dbMembers != null
  }

  override fun removeMembers(reply: List<MemberAccountInfo>?): Observable<Boolean?> {
    // Merges the given members into the local table through updateMemberTagsInDb and emits its
    // result.
    return Observable.just(reply).map { members ->
      updateMemberTagsInDb(members)
    }
  }

  /**
   * store members in db
   *
   * @return whether local members were found, or NULL if [members] is null or empty
   */
  private fun updateMemberTagsInDb(members: List<MemberAccountInfo>?): Boolean? {
    // Matched rows get the incoming fields and are then kept or deleted by their merged enabled
    // flag. Unmatched enabled members are inserted as new rows, and unmatched disabled ones are
    // dropped.
    members ?: return null
    if (members.isEmpty()) {
      return null
    }
    val midMap = HashMap<Long, MemberAccountInfo>()
    members.forEach { member ->
      midMap[member.serverId] = member
    }
    val memberIdSet = midMap.keys
    //query member from local db
    val dbMembers = loadMemberFromDBSync(memberIdSet.toList())
    //update members found in local db
    dbMembers?.forEach { dbMember ->
      val memberInfo = midMap[dbMember.serverId] ?: return@forEach
      // saveMemberFields copies the enabled flag too, so the incoming flag decides between save
      // and delete.
      saveMemberFields(dbMember, memberInfo)
      if (dbMember.enabled) {
        dbManager.insertOrReplace(dbMember)
      } else {
        dbManager.delete(dbMember)
      }
      // Removing matched ids leaves midMap holding only members with no local row.
      midMap.remove(dbMember.serverId)
    }
    val left = midMap.values
    val toSave = ArrayList<MemberAccountInfo>()
    left.forEach {
      if (it.enabled) {
        toSave.add(it)
      }
    }
    if (toSave.isNotEmpty()) {
      dbManager.insertOrReplaceInTx(DBConverter.convertToList(toSave, false, DBConverter.memberModelConverter))
    }

    return dbMembers != null
  }

  /**
   * The string item only starts the chain. The last sync version is fetched, then sent to the
   * server, and concatMap keeps the steps in order.
   */
  override fun hasAnyMember(): Observable<Boolean> {
    return Observable.just("kick-off")
      .map { getLastSyncVersion(it) }
      .concatMap { localVersion -> fetchPointsSince(localVersion) }
  }

  /**
   * Uses the point version when it is positive, otherwise the member list version. Example: point
   * version 0 and member version 120 gives 120.
   */
  private fun getLastSyncVersion(it: String?): Long {
    return DataVersionKeys.Keys.memberPointKey.let {
      val localPointSync = getLong(it)
      localPointSync.takeIf {
        localPointSync > 0
      } ?: getLong("DATA_VERSION_MEMBER_VERSION")
    }
  }

  private fun fetchPointsSince(localVersion: Long): Observable<Boolean> {
    AppLogger.d("[MembershipDataStore][syncMemberPoint], localVersion: $localVersion")
    return request.getMemberPointByVersion(localVersion).map { versionReply ->
      applyMemberPointReply(versionReply)
    }
  }

  /**
   * Returns false and writes nothing, not even the version, when the reply is null or has no
   * members. Otherwise it updates the points of locally known members in one transaction, stores
   * memberPointVersion, and returns whether any local member matched.
   */
  private fun applyMemberPointReply(versionReply: MemberPointGetByVerReply?): Boolean {
    return versionReply?.takeIf {
      it.members?.isNotEmpty() == true
    }?.run {
      val list = this.members!!
      val midMap = HashMap<Long, MemberAccountInfo>()
      list.forEach { member ->
        midMap[member.serverId] = member
      }
      //query member from local db
      val dbMembers = loadMemberFromDBSync(midMap.keys.toList())
      //update points
      dbMembers?.forEach { dbMember ->
        val memberInfo = midMap[dbMember.serverId] ?: return@forEach
        AppLogger.d("[MemberPointExpiryPush] begin to update the points.. local: ${dbMember.totalPoint}  server: ${memberInfo.totalPoint}")
        // A null server total keeps the local total.
        dbMember.setTotalPoint(memberInfo.totalPoint ?: dbMember.totalPoint)
      }
      dbManager.insertOrReplaceInTx(dbMembers)
      //update version
      putLong(DataVersionKeys.Keys.memberPointKey, versionReply.memberPointVersion)
      dbMembers != null
    } ?: false
  }

  override fun saveAll(list: List<MemberAccountInfo>): Observable<List<MemberAccountInfo>> {
    // Sends the list to the server and stores the members it returns. Then every disabled member
    // row is deleted, including rows not in the reply. Emits the reply's members.
    return request.updateMemberInfo(list).map { reply ->
      //save
      dbManager.insertOrReplaceInTx(DBConverter.convertToList(reply.members, false, DBConverter.memberModelConverter))
      //remove disable
      dbManager.getQueryBuilder(MemberAccount::class.java)
        .where(DBMemberAccountDao.Properties.Enabled.eq(false))
        .buildDelete().executeDeleteWithoutDetachingEntities()
      reply.members
    }
  }

  override fun searchMembers(keyword: String, pageNum: Int): Observable<List<MemberAccountInfo>> {
    // Matches the keyword against the name and phone columns, in pages of 30 starting at pageNum *
    // 30.
    return QueryHelper.searchByColumnsPaged(
      dbManager.daoSession.getDBMemberAccountDao(),
      Arrays.asList(DBMemberAccountDao.Properties.Name.columnName, DBMemberAccountDao.Properties.Phone.columnName),
      Arrays.asList(Pair2(DBMemberAccountDao.Properties.Name.columnName, 0)),
      keyword,
      30, pageNum * 30
    ).map { convertMembers(it) }
  }

  private fun convertMembers(members: List<MemberAccount>): List<MemberAccountInfo> {
    return DBConverter.convertToList(members, false, DBConverter.DBMemberToMemberConverter)
  }

  /**
   * Sends a point change with its note to the server and emits the member's resulting total as
   * computed by updateLocalMemberPoints.
   */
  override fun createMember(memberAccountInfo: MemberAccountInfo, note: String): Observable<Long?> {
    return request.updateMemberPoint(memberAccountInfo, note)
      .map { updateLocalMemberPoints(memberAccountInfo, it) }
  }

  /**
   * If a local row has this serverId, its total becomes the reply's total (kept when that is
   * null), the row is saved and its total returned. Without a row nothing is written and the total
   * from the request object is returned. unique() expects at most one row per serverId.
   */
  private fun updateLocalMemberPoints(
    memberAccountInfo: MemberAccountInfo,
    memberDetail: MemberPointUpdateReply,
  ): Long? {
    ((dbManager.getQueryBuilder(MemberAccount::class.java) as QueryBuilder<MemberAccount>)
      .where(
        DBMemberAccountDao.Properties.ServerId.eq(memberAccountInfo.serverId)
      ).unique())?.let {
        it.setTotalPoint(memberDetail.member?.totalPoint ?: it.totalPoint)
        dbManager.insertOrReplace(it)
        return it.totalPoint
      } ?: (return memberAccountInfo.totalPoint)
  }

  /**
   * Sends the locally stored rule version, then stores the reply's version and rules before
   * emitting the reply unchanged.
   */
  override fun loadStatus(): Observable<MemberPointRuleGetReply> {
    return request.getMemberPointRule(getLocalRuleVersion()).map {
      storeRuleVersion(it.memberDataVersion)
      saveRegistration(it.payReward, it.redeemForMoney, it.signupReward, it.objectRules)
      it
    }
  }

  override fun previewRegistration(
    payReward: MemberPointRulePayReward?,
    redeemForMoney: MemberPointRuleRedeemForMoney?,
    signupReward: MemberPointRuleSignupReward?,
    objects: List<MemberPointRuleObjectData>?,
  ): Observable<MemberPointRuleUpdateResult> {
    // After the server accepts the rule changes, its object rules are merged into the caller's
    // objects by clientId, so the saved objects carry the server's fields. The reply's objectRules
    // are then replaced with every enabled rule object in the local table.
    return request.updateMemberPointRule(payReward, redeemForMoney, signupReward, objects).map { reply ->
      //map clientId
      with(HashMap<String, MemberPointRuleObjectData>()) {
        objects?.forEach { pointRule ->
          this[pointRule.clientId] = pointRule
        }
        reply.objectRules?.forEach {
          // Server rules whose clientId matches no object that was sent are skipped.
          val ob = this[it.clientId] ?: return@forEach
          ob.mergeServerResponse(it)
        }
      }
      storeRuleVersion(reply.memberDataVersion)
      saveRegistration(reply.payReward, reply.redeemForMoney, reply.signupReward, objects)
      //get objects to return
      reply.objectRules = loadEnabledPointRules()
      reply
    }
  }

  override fun updateMemberTags(
    objectIds: List<String>,
    objectType: Int,
  ): Observable<Boolean> {
    // Loads the enabled rule objects for these ids and type, marks each one disabled, and deletes
    // local rows whose ObjectId is in the collected objectCid list. It then sends the disabled
    // objects to the server and emits true once the server replies. The local delete happens
    // before the request.
    return loadPointRuleObjectsLocal(objectIds, objectType).flatMap {
      val list = ArrayList<String>()
      it?.forEach { point ->
        point.enabled = false
        // Objects without objectCid are still sent to the server but cannot be matched for the
        // local delete.
        if (!StringUtils.isNullOrEmpty(point.objectCid)) {
          list.add(point.objectCid!!)
        }
      }
      shopDbManager.getQueryBuilder(DBPointRuleObject::class.java)
        .where(DBPointRuleObjectDao.Properties.ObjectId.`in`(list))
        .buildDelete().executeDeleteWithoutDetachingEntities()
      request.updateMemberPointRule(null, null, null, it).map { true }
    }
  }

  /**
   * The three conditions are combined with AND, so only enabled objects of the given type and ids
   * are returned.
   */
  fun loadPointRuleObjectsLocal(
    objectIds: List<String>,
    objectType: Int
  ): Observable<List<MemberPointRuleObjectData>> {
    return Observable.fromCallable {
      DBConverter.convertToList(
        (shopDbManager.getQueryBuilder(DBPointRuleObject::class.java) as QueryBuilder<DBPointRuleObject>)
          .where(
            DBPointRuleObjectDao.Properties.ObjectId.`in`(objectIds),
            DBPointRuleObjectDao.Properties.ObjectType.eq(objectType),
            DBPointRuleObjectDao.Properties.Enabled.eq(true)
          ).list(), false, DBConverter.DBPointRuleObjectConverter
      )
    }
  }

  /**
   * Reads every enabled rule object synchronously; previewRegistration and loadSettingsSync use it
   * to build their returned lists.
   */
  private fun loadEnabledPointRules(): List<MemberPointRuleObjectData>? {
    return DBConverter.convertToList(
      (shopDbManager.getQueryBuilder(DBPointRuleObject::class.java) as QueryBuilder<DBPointRuleObject>)
        .where(DBPointRuleObjectDao.Properties.Enabled.eq(true))
        .list(), false, DBConverter.DBPointRuleObjectConverter
    )
  }

  override fun loadSummary(
    start: Long,
    limit: Long,
    startTime: Long,
    endTime: Long,
    rewardType: Long
  ): Observable<MemberListData?> {
    // Works in two steps: first a page of history ids, then the histories for those ids.
    return request.getMemberPointHistoryIds(start, limit, startTime, endTime, rewardType).flatMap { res ->
      loadPointHistories(start, res)
    }

  }

  private fun loadPointHistories(
    start: Long,
    res: MemberPointHistoryIDsSyncReply
  ): Observable<MemberListData?> {
    // Emits null without a second request when the id reply lists no histories.
    var idsList = ArrayList<Long>()
    res.pointHistories?.forEach {
      idsList.add(it.serverId)
    }
    return if (idsList.isNotEmpty()) {
      request.getMemberPointHistory(start, idsList).map {
        buildPointHistorySync(res, it)
      }
    } else {
      Observable.just<MemberListData?>(null)
    }
  }

  private fun buildPointHistorySync(
    res: MemberPointHistoryIDsSyncReply,
    it: MemberPointHistorySyncReply?
  ): MemberListData? {
    // Paging fields come from the id reply; a null histories reply still yields the paging data
    // with a null list.
    return MemberListData(
      it?.pointHistories?.toMutableList(),
      res.hasMore, res.nextMaxServerId, res.nextMaxClientTime
    )
  }

  /**
   * Keeps a single row under memberRuleKey, overwritten on each call and stamped with the server
   * clock.
   */
  private fun storeRuleVersion(version: Long) {
    CartVersion().apply {
      setKey(DataVersionKeys.Keys.memberRuleKey)
      setVersion(version)
      setUpdateTime(TimeUtils.getServerTimeMillis())
    }.let {
      shopDbManager.daoSession.cartVersionDao.insertOrReplace(it)
    }
  }

  private fun getLocalRuleVersion(): Long {
    // 0 when no rule version row has been stored yet.
    return (shopDbManager.daoSession.cartVersionDao.load(DataVersionKeys.Keys.memberRuleKey))?.let {
      it.version
    } ?: 0L
  }

  private fun loadMemberFromRemote(memberId: Long): Observable<MemberAccountInfo?> {
    // The fetched member is written to the local table only when the reply succeeded; otherwise
    // null is emitted.
    return request.getMemberById(memberId).map { response ->
      storeMemberDetail(response)
    }
  }

  private fun storeMemberDetail(response: MemberDetail?): MemberAccountInfo? {
    return if (response != null && response.isSuccess) {
      dbManager.insertOrReplace(DBConverter.toDBMember(response.member, false))
      response.member
    } else {
      null
    }
  }

  /**
   * load member from local db by memberId
   */
  private fun loadMemberFromDB(memberId: Long): Observable<MemberAccountInfo?> {
    // Only enabled rows match, so a disabled local member makes findById go to the server.
    val queryBuilder = dbManager.getQueryBuilder(MemberAccount::class.java) as QueryBuilder<MemberAccount>
    return queryBuilder.where(
      DBMemberAccountDao.Properties.ServerId.eq(memberId),
      DBMemberAccountDao.Properties.Enabled.eq(true)
    ).rx().unique()
      .map { dbMember -> toMemberDomainOrNull(dbMember) }
  }

  private fun toMemberDomainOrNull(dbMember: MemberAccount?): MemberAccountInfo? {
    return if (dbMember != null) {
      DBConverter.toMemberDomain(dbMember)
    } else {
      null
    }
  }

  /**
   * Returns null for empty input and when nothing is found, never an empty list. More than 999 ids
   * are queried in chunks. Example: 2500 ids gives 2 full chunks plus 1, covering 0 to 999, 999 to
   * 1998 and 1998 to 2500. Results are concatenated, so the name order holds only within each
   * chunk.
   */
  private fun loadMemberFromDBSync(memberIdSet: List<Long>): List<MemberAccount>? {
    if (memberIdSet.isEmpty()) {
      return null
    }
    AppLogger.d("[MembershipDataStore][loadMemberFromDBSync] id size: " + memberIdSet.size)
    if (memberIdSet.size <= 999) {
      //query directly
      return queryMembersByIds(memberIdSet)
    } else {
      //query in chunks of 999 ids
      val result = ArrayList<MemberAccount>()
      var loopCount = memberIdSet.size / 999
      if (memberIdSet.size % 999 != 0) {
        loopCount++
      }
      AppLogger.d("[MembershipDataStore][loadMemberFromDBSync] loopCount: $loopCount")
      var startIndex: Int
      var endIndex: Int
      var i = 0
      while (i < loopCount) {
        startIndex = i * 999
        endIndex = startIndex + 999
        if (endIndex > memberIdSet.size) {
          endIndex = memberIdSet.size
        }
        val queryList = memberIdSet.subList(startIndex, endIndex)
        val queryResult = queryMembersByIds(queryList)
        if (queryResult != null) {
          result.addAll(queryResult)
        }
        i++
      }
      return if (result.isEmpty()) {
        null
      } else {
        AppLogger.d("[MembershipDataStore][loadMemberFromDBSync] result list size: " + result.size)
        result
      }
    }
  }

  /**
   * Has no Enabled filter, so disabled rows are returned as well.
   */
  private fun queryMembersByIds(memberIdList: List<Long>): List<MemberAccount>? {
    if (memberIdList.isEmpty()) {
      return null
    }
    val result = (dbManager.getQueryBuilder(MemberAccount::class.java) as QueryBuilder<MemberAccount>)
      .where(DBMemberAccountDao.Properties.ServerId.`in`(memberIdList))
      .orderAsc(DBMemberAccountDao.Properties.Name)
      .list()
    return if (result == null || result.isEmpty()) {
      null
    } else {
      result
    }
  }

  /**
   * Each non-null rule is stored as JSON under its own key, and a null rule leaves the previous
   * value. For the object list, BooleanEvent(true) is posted first. Disabled objects with an
   * objectCid are then deleted by ObjectId, and enabled objects are inserted or replaced.
   */
  override fun saveRegistration(
    payReward: MemberPointRulePayReward?,
    redeemForMoney: MemberPointRuleRedeemForMoney?,
    signupReward: MemberPointRuleSignupReward?,
    objectDataList: List<MemberPointRuleObjectData>?
  ) {

    // 积分规则
    payReward?.let {
      putString("MEMBERSHIP_PAY_REWARD_RULE", gSon.toJson(payReward).toString())
    }

    redeemForMoney?.let {
      putString("MEMBERSHIP_REDEEM_MONEY_RULE", gSon.toJson(redeemForMoney).toString())
    }

    // 注册规则
    signupReward?.let {
      putString("MEMBERSHIP_SIGNUP_REWARD_RULE", gSon.toJson(signupReward).toString())
    }

    objectDataList?.let {
      val list = ArrayList<String>()

      val receiveList = ArrayList<MemberPointRuleObjectData>()

      objectDataList.forEach {
        if (it.enabled) {
          receiveList.add(it)
        } else {
          if (!StringUtils.isNullOrEmpty(it.objectCid)) {
            list.add(it.objectCid!!)
          }
        }
      }

      eventBus.post(BooleanEvent(true))

      shopDbManager.getQueryBuilder(DBPointRuleObject::class.java)
        .where(DBPointRuleObjectDao.Properties.ObjectId.`in`(list))
        .buildDelete().executeDeleteWithoutDetachingEntities()

      shopDbManager.insertOrReplaceInTx(
        DBConverter.convertToList(
          receiveList,
          false,
          DBConverter.staffModelConverter
        )
      )
    }
  }

  /**
   * Rebuilds the rule reply from the stored JSON and the enabled rule objects when subscribed.
   */
  override fun loadReply() = Observable.fromCallable {
    loadSettingsSync()
  }

  /**
   * Keys with no stored value leave their field unset.
   */
  private fun loadSettingsSync(): MemberPointRuleGetReply {
    val result = MemberPointRuleGetReply()
    getString("MEMBERSHIP_PAY_REWARD_RULE")?.let {
      result.payReward = gSon.fromJson<MemberPointRulePayReward>(it, MemberPointRulePayReward::class.java)
    }
    getString("MEMBERSHIP_REDEEM_MONEY_RULE")?.let {
      result.redeemForMoney =
        gSon.fromJson<MemberPointRuleRedeemForMoney>(
          it,
          MemberPointRuleRedeemForMoney::class.java
        )
    }
    getString("MEMBERSHIP_SIGNUP_REWARD_RULE")?.let {
      result.signupReward =
        gSon.fromJson<MemberPointRuleSignupReward>(
          it,
          MemberPointRuleSignupReward::class.java
        )
    }
    result.objectRules = loadEnabledPointRules()
    return result
  }

  /**
   * The listed cache exceptions are logged and not rethrown, so the caller cannot tell that the
   * write failed; other exceptions propagate.
   */
  override fun storeSettings(memberPresetData: MemberPreset) {
    try {
      gCache.put("KEY_MEMBER_PRESET", gSon.toJson(memberPresetData).toByteArray(Charsets.UTF_8))
    } catch (e: DiskIoOnMainThreadException) {
      AppLogger.e(e)
    } catch (e: IOException) {
      AppLogger.e(e)
    } catch (e: InvalidKeyException) {
      AppLogger.e(e)
    } catch (e: FileLockedException) {
      AppLogger.e(e)
    }
  }

  override fun loadSettings() = Observable.fromCallable {
    readMemberPresetSync()
  }

  /**
   * Yields null when the key is absent, and also when reading or parsing throws anything, after
   * logging it.
   */
  private fun readMemberPresetSync(): MemberPreset? {
    return try {
      gCache.get("KEY_MEMBER_PRESET")?.let {
        val data = String(it, Charsets.UTF_8)
        gSon.fromJson(data, MemberPreset::class.java)
      }
    } catch (e: Exception) {
      AppLogger.e(e)
      null
    }
  }

  /**
   * serverId, updTime and enabled are always overwritten. Other fields are copied only when
   * non-null, and name, phone and email only when non-empty. Address, extraInfo and tierInfo are
   * stored as JSON strings.
   */
  private fun saveMemberFields(
    dbMember: MemberAccount,
    it: MemberAccountInfo
  ) {
    dbMember.setServerId(it.serverId)
    dbMember.setUpdTime(it.updTime)
    dbMember.setEnabled(it.enabled)
    it.clientData?.let {
      dbMember.setClientData(it)
    }
    it.birthday?.let {
      dbMember.setBirthday(it.toLong())
    }
    it.joinTime?.let {
      dbMember.setJoinTime(it.toLong())
    }
    //null or empty fields mean no update
    if (!it.name.isNullOrEmpty()) {
      dbMember.setName(it.name)
    }
    if (!it.phoneNumber.isNullOrEmpty()) {
      dbMember.setPhone(it.phoneNumber)
    }
    it.totalPoint?.let {
      dbMember.setTotalPoint(it.toLong())
    }
    if (!it.email.isNullOrEmpty()) {
      dbMember.setEmail(it.email)
    }
    it.gender?.let {
      dbMember.setGender(it.toInt())
    }
    it.address?.let {
      dbMember.setAddress(gSon.toJson(it))
    }
    it.countryCode?.let {
      dbMember.setCountryCode(it)
    }
    it.extraInfo?.let {
      dbMember.setExtraInfo(gSon.toJson(it))
    }
    it.tierInfo?.let {
      dbMember.setTierInfo(gSon.toJson(it))
    }
    it.remark?.let {
      dbMember.setRemark(it)
    }
    it.cardNo?.let {
      dbMember.setCardNo(it)
    }
    it.avatarUrl?.let {
      dbMember.setAvatarUrl(it)
    }
    it.subscribed?.let {
      dbMember.setSubscribed(it)
    }
  }

  override fun getAll(): Observable<List<MemberAccountInfo>>? {
    return null
  }
}
