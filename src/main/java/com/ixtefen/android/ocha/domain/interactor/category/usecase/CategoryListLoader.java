/*
 * Saves a stored list of categories through the repository and posts each list that the save emits
 * to the event bus as a DiscountListEvent. Fill the list with setCategory or setCategories before
 * the use case runs, because buildObservable passes it as it stands then.
 */
package com.ixtefen.android.ocha.domain.interactor.category.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.DiscountListEvent;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryInteractor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class CategoryListLoader extends BaseInteractor<List<CategoryModel>> {

  /**
   * The list is owned by this loader and reused across runs; both setters clear it first, so
   * entries never pile up between calls.
   */
  private List<CategoryModel> categories = new ArrayList<>();
  private CategoryInteractor repository;

  public CategoryListLoader(EventBus eventBus, CategoryInteractor repository,
      BatchExecutor executor,
      PostExecutionThread postExecutionThread) {
    super(eventBus, executor, postExecutionThread);
    this.repository = repository;
  }

  public void setCategory(CategoryModel category) {
    categories.clear();
    categories.add(category);
  }

  /**
   * addAll copies the element references, so later changes to the caller's list do not reach this
   * loader.
   */
  public void setCategories(List<CategoryModel> list) {
    categories.clear();
    categories.addAll(list);
  }

  @Override
  protected Observable<List<CategoryModel>> buildObservable() {
    // doOnNext publishes the list emitted by saveCategories, not this field, and passes the same
    // value on to the subscriber.
    return repository.saveCategories(categories).doOnNext(new Action1() {
      @Override
      public void call(Object categories) {
        publish((List<CategoryModel>) categories);
      }

      public void publish(List<CategoryModel> categories) {
        getEventBus().post(new DiscountListEvent(categories));
      }
    });
  }
}
