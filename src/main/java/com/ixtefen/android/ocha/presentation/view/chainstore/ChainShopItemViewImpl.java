/*
 * Connects the card's layout to its fields through the AndroidAnnotations view-change protocol.
 * create builds an instance and forces inflation. onFinishInflate inflates the layout once and
 * then notifies the listener that initialize registered. onViewChanged looks up each child view,
 * assigns the fields that the parent's bind methods use, and calls the onViewsBound hook last.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChainShopItemViewImpl extends ChainShopItemView implements HasViews, OnViewChangedListener {
   /**
    * Keeps the layout from being inflated a second time when onFinishInflate is called again.
    */
   private boolean inflated = false;
   private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

   public ChainShopItemViewImpl(Context context) {
      super(context);
      this.initialize();
   }

   public static ChainShopItemView create(Context context) {
      ChainShopItemViewImpl instance = new ChainShopItemViewImpl(context);
      instance.onFinishInflate();
      return instance;
   }

   @Override
   public void onFinishInflate() {
      if(!this.inflated) {
         this.inflated = true;
         inflate(this.getContext(), R.layout.ocha_chain_store_shop_item_view, this);
         // Has to follow inflate, because onViewChanged looks up the children that inflate just
         // added.
         this.bindingHelper.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   private void initialize() {
      // This view's notifier is swapped in only while registering, so the listener is attached to
      // bindingHelper. The previous global notifier is then put back.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.bindingHelper);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return findViewById(id);
   }

   @Override
   public void onViewChanged(HasViews provider) {
      this.headImage = (ImageView)provider.internalFindViewById(R.id.oc_header_image);
      this.shopNameText = (TextView)provider.internalFindViewById(R.id.oc_shop_name);
      this.addressLayout = provider.internalFindViewById(R.id.oc_address_layout);
      this.addressText = (TextView)provider.internalFindViewById(R.id.oc_address_text);
      this.buttonLayout = provider.internalFindViewById(R.id.oc_button_layout);
      this.editButton = provider.internalFindViewById(R.id.oc_edit_button);
      this.enterButton = provider.internalFindViewById(R.id.oc_enter_button);
      this.addImage = (ImageView)provider.internalFindViewById(R.id.oc_add_image);
      // Runs after every field has been assigned, so overrides can use them.
      this.onViewsBound();
   }
}
