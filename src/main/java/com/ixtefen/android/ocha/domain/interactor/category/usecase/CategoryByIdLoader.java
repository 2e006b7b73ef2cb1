/*
 * Loads categories as a list, either all of them or the one matching a client id wrapped in a
 * one-element list. Each setter stores its value and runs the use case at once with the given
 * subscriber. buildObservable chooses the source from both stored fields, and those fields persist
 * between calls.
 */
package com.ixtefen.android.ocha.domain.interactor.category.usecase;

import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryInteractor;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;

public class CategoryByIdLoader extends UseCase<List<CategoryModel>> {
  private String categoryId;
  private boolean fetchAll;


  private CategoryInteractor interactor;

  public CategoryByIdLoader(CategoryInteractor interactor,
      BatchExecutor executor,
      PostExecutionThread postExecutionThread) {
    super(executor, postExecutionThread);
    this.fetchAll = false;
    this.interactor = interactor;
  }

  /**
   * The flag only matters while categoryId is null or empty, so once an id has been set this call
   * still loads by that id.
   */
  public void setFetchAll(boolean flag, Subscriber subscriber) {
    this.fetchAll = flag;
    execute(subscriber);
  }

  public void setCategoryId(String categoryId, Subscriber subscriber) {
    this.categoryId = categoryId;
    execute(subscriber);
  }

  @Override
    public Observable<List<CategoryModel>> buildObservable() {
    // Null and empty ids are treated alike; both fall back to a whole-list source.
    if (this.categoryId == null || this.categoryId.equals("")) {
      if (fetchAll) {
        return interactor.observeCategories();
      } else {
        return interactor.getCategories();
      }
    } else {
    // The single category is wrapped so that every branch emits the same List type.
    return interactor.getCategoryByClientId(categoryId).map(new Func1() {
      @Override
      public Object call(Object o) {
        return toList((CategoryModel) o);
      }

      public List<CategoryModel> toList(CategoryModel menuCategory) {
        return Collections.singletonList(menuCategory);
      }
    });
    }

  }
}
