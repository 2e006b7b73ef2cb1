package com.ixtefen.android.ocha.domain.interactor.cart.task;

import static com.ixtefen.android.ocha.domain.interactor.fee.CartTotalInteractorTest.answering;
import static com.ixtefen.android.ocha.domain.interactor.fee.CartTotalInteractorTest.cart;
import static com.ixtefen.android.ocha.domain.interactor.fee.CartTotalInteractorTest.interactor;
import static com.ixtefen.android.ocha.domain.interactor.fee.CartTotalInteractorTest.item;
import static com.ixtefen.android.ocha.domain.interactor.fee.CartTotalInteractorTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.framework.executor.BatchExecutorImpl;
import com.ixtefen.android.ocha.presentation.executor.PostExecutionThreadImpl;

import java.math.BigDecimal;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.Subscriber;

/**
 * The bill detail load (BillDetailPresenter.loadCart): CartItemTask runs on the app's BatchExecutor
 * and must hand the totalled cart to the presenter on the main thread, where it updates views.
 * Plain Application: this does not go through the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartItemTaskTest {

    @Test
    public void billCartIsTotalledInBackgroundAndDeliveredOnMainThread() throws Exception {
        // findById answers with one take-away cart of 3 × 40 = 120.00. Any other repository call
        // throws.
        CartRepository carts = answering(CartRepository.class, Collections.singletonMap("findById",
                Observable.just(cart(DineType.TAKE_AWAY, item("40", 3)))));
        CartItemTask task = CartItemTaskFactory.newInstance(carts, new BatchExecutorImpl(),
                interactor(settings(null), false), new PostExecutionThreadImpl());

        // An array, because the anonymous subscriber can only write through a final local.
        final Object[] got = new Object[3]; // cart, thread, error
        task.execute("cart-1", new Subscriber() {
            @Override public void onNext(Object cart) { got[0] = cart; got[1] = Thread.currentThread(); }
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { got[2] = e; }
        });
        // Up to 500 rounds of 10 ms, about 5 s in all. Idling the main looper runs the delivery
        // posted there, and the sleep gives the background executor time.
        for (int i = 0; i < 500 && got[0] == null && got[2] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(got[2]);
        assertEquals(new BigDecimal("120.00"), ((StagingCart) got[0]).totalDisplay);
        // The thread recorded in onNext must be the main looper's thread.
        assertSame("delivered on the post-execution thread", Looper.getMainLooper().getThread(), got[1]);
    }
}
