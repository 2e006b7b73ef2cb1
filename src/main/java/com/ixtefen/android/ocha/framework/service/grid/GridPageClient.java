/*
 * Builds request bodies for the grid service and sends them through
 * NetworkUtil.handleNetworkErrorsWithReauth. fetchGridPages sends the grid version, and
 * updateGridPages sends a copy of the given pages.
 */
package com.ixtefen.android.ocha.framework.service.grid;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.framework.service.grid.response.GetGridPagesRequest;
import com.ixtefen.android.ocha.framework.service.grid.response.GridPagesData;
import com.ixtefen.android.ocha.framework.service.grid.response.GridPagesResponse;
import com.ixtefen.android.ocha.framework.service.grid.response.GridResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class GridPageClient {
   private GridService gridService;

   public GridPageClient(GridService gridService) {
      this.gridService = gridService;
   }

   public Observable<GridResponse> fetchGridPages(long version) {
      GetGridPagesRequest request = new GetGridPagesRequest();
      request.gridVersion = version;
      // The same cidType value is set on both request kinds.
      request.cidType = 1;

      return NetworkUtil.handleNetworkErrorsWithReauth(gridService.getGridPages(request));
   }

   public Observable<GridPagesResponse> updateGridPages(List<GridPage> pages) {
      GridPagesData data = new GridPagesData();
      data.cidType = 1;
      data.pages = new ArrayList<>();
      // A null list is sent as an empty pages list, and the caller's list itself is never handed
      // to the request.
      if (pages != null) {
         data.pages.addAll(pages);
      }
      return NetworkUtil.handleNetworkErrorsWithReauth(gridService.updateGridPages(data));
   }
}
