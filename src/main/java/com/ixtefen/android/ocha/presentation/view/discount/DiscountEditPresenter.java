/*
 * Loads one discount and passes it to the edit view, and also turns the first enabled category
 * link into a category shown beside it. It saves an edited discount only when the device is
 * connected, then reports the saved discount's client id back to the view. The three interactor
 * fields must be set from outside before any call, and destroy unsubscribes all of them. Results
 * arrive through raw subscribers that cast their untyped items and cast the shared view field back
 * to DiscountEditView.
 */
package com.ixtefen.android.ocha.presentation.view.discount;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryByIdLoader;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.DiscountCategoryLink;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.GetDiscountInteractor;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.GetDiscountsInteractor;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.Iterator;
import java.util.List;

import rx.Subscriber;

public class DiscountEditPresenter extends BasePresenter<DiscountEditView>
{
  /**
   * These fields are package-visible so DiscountEditPresenterInjector can assign them; they stay
   * null until then, so a load, save or destroy before injection ends in a NullPointerException.
   */
  GetDiscountInteractor discountInteractor;
  GetDiscountsInteractor saveDiscountInteractor;
  CategoryByIdLoader categoryInteractor;

  public DiscountEditPresenter(DiscountEditView view)
  {
    super(view);
  }

  public void loadDiscount(String discountId)
  {
    // The subscriber is raw, so onNext receives an Object and casts it to Discount; an item of
    // another type would fail with a ClassCastException.
    discountInteractor.execute(discountId, new Subscriber()
    {
      @Override
      public void onCompleted()
      {
      }

      @Override
      public void onError(Throwable e)
      {
        // Errors are only logged, and showDiscount is not called in that case.
        Logger2.logException(e);
      }

      @Override
      public void onNext(Object discount)
      {
        handleDiscount((Discount) discount);
      }

      public void handleDiscount(Discount discount) {
        // A null discount, or one with no links, skips the category lookup but is still passed to
        // showDiscount below.
        if ((discount != null) && (discount.categoryLinks != null) && (!discount.categoryLinks.isEmpty())) {
          Iterator<DiscountCategoryLink> iterator = discount.categoryLinks.iterator();

          // only the first enabled category link is shown
          while (iterator.hasNext()) {
            DiscountCategoryLink discountCategoryLink = iterator.next();
            // Disabled links are skipped: links [disabled A, enabled B, enabled C] load only B,
            // and if no link is enabled no category is requested.
            if (discountCategoryLink.enabled) {
              loadCategory(discountCategoryLink.categoryCid);
              break;
            }
          }

        }

        ((DiscountEditView)DiscountEditPresenter.this.view).showDiscount(discount);
      }
    });
  }

  /**
   * The sentinel id is answered at once with a model built here, while any other id goes through
   * the category interactor.
   */
  public void loadCategory(String categoryId)
  {
    // "NONE_CLIENT_ID" stands for the "none" choice, which has no stored category
    if (categoryId.equals("NONE_CLIENT_ID")) {
      CategoryModel categoryModel = new CategoryModel();
      // The label comes from the view's context resources, so the view must be able to supply a
      // context here.
      categoryModel.name = ((DiscountEditView)this.view).getContext().getString(R.string.oc_label_none);
      categoryModel.clientId = "NONE_CLIENT_ID";
      ((DiscountEditView)this.view).showCategory(categoryModel);
    } else {
      categoryInteractor.setCategoryId(categoryId, new Subscriber()
      {
        @Override
        public void onCompleted()
        {
        }

        @Override
        public void onError(Throwable e)
        {
        }

        @Override
        public void onNext(Object categories) {
          handleCategories((List) categories);
        }

        public void handleCategories(List<CategoryModel> categories)
        {
          // Only the first element is shown; a null or empty result leaves the category display
          // unchanged.
          if ((categories == null) || (categories.isEmpty())) return;
          ((DiscountEditView)DiscountEditPresenter.this.view).showCategory(categories.get(0));
        }
      });
    }
  }

  /**
   * isSelect becomes the add-to-grid flag; with no network a dialog is shown and nothing is saved
   * or reported.
   */
  public void saveDiscount(final Discount discount, boolean isSelect)
  {
    if (!NetworkUtil.isConnected()) {
      UiUtils.showDialog(((DiscountEditView)this.view).getContext(), R.string.oc_error_network);
      return;
    }
    // The interactor is given the discount and the flag before execute, so these calls must come
    // first.
    saveDiscountInteractor.selectDiscount(discount);
    saveDiscountInteractor.setAddToGrid(isSelect);
    saveDiscountInteractor.execute(new Subscriber()
    {
      @Override
      public void onCompleted()
      {
      }

      @Override
      public void onError(Throwable e)
      {
        Logger2.logException(e);
        UiUtils.showDialog(((DiscountEditView)DiscountEditPresenter.this.view).getContext(), R.string.oc_error_network);
      }

      @Override
      public void onNext(Object discountList) {
        handleResult((List) discountList);
      }

      // The returned list is not used; the view gets the client id of the discount passed to
      // saveDiscount, captured through the final parameter.
      public void handleResult(List<Discount> discountList) {
        ((DiscountEditView)DiscountEditPresenter.this.view).onDiscountSaved(discount.clientId);
      }
    });
  }

  @Override
  public void destroy()
  {
    super.destroy();
    // Unsubscribing stops callbacks from reaching a view that is being torn down.
    discountInteractor.unsubscribe();
    saveDiscountInteractor.unsubscribe();
    categoryInteractor.unsubscribe();
  }
}
