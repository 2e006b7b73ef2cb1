/*
 * Loads the sorted staff list for the list screen. It shows loading and runs the injected use
 * case; each emitted list hides loading and goes to showStaffs. Errors are logged and only hide
 * loading, so the previous list stays on screen. destroy unsubscribes the use case.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.interactor.staff.usecase.GetSortedStaffListUseCase;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class StaffListPresenter extends BasePresenter<StaffListView> {

  @Inject GetSortedStaffListUseCase loadStaffUseCase;

  public StaffListPresenter(StaffListView view) {
    super(view);
  }

  public void loadStaff() {
    view.showLoading2();
    loadStaffUseCase.execute(new Subscriber<List<Staff>>() {
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        Logger2.logException(e);
        view.hideLoading();
      }

      @Override public void onNext(List<Staff> dataSource) {
        handleStaffList(dataSource);
      }

      private void handleStaffList(List<Staff> dataSource) {
        view.hideLoading();
        view.showStaffs(dataSource);
      }
    });
  }

  @Override public void destroy() {
    super.destroy();
    loadStaffUseCase.unsubscribe();
  }
}
