package com.ixtefen.android.ocha.domain.interactor.sync;

import java.util.List;

import rx.Observable;

/**
 * 同步数据的读取与保存操作
 * @param <T> 数据类型
 * @param <K> id 类型
 */
public abstract interface SyncRepository<T, K>
{
  public abstract Observable<T> findById(K paramK);

  public abstract Observable<List<T>> saveAll(List<T> paramList);

  public abstract Observable<List<T>> getAll();
}
