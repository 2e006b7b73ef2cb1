/*
 * Stops a host by combining two streams and reporting whether both succeeded. One stream sends the
 * shutdown request through SlaveDataStore.getSlaveCount and maps the integer reply to true only
 * when it is 0. The other stream emits the Boolean data of each VisibleEvent posted on the event
 * bus. stopHost emits the AND of the latest value from each stream once both have produced one. It
 * then completes, which removes the bus subscriber again.
 */
package com.ixtefen.android.ocha.framework.service.host2;

import rx.Subscription;
import rx.Subscriber;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.VisibleEvent;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostStopRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.logging.core.Logger2;

import kotlin.jvm.internal.Intrinsics;

import rx.Emitter;
import rx.Observable;

public final class HostShutdownRepository implements HostStopRepository {

  private final SlaveDataStore tcpClientProxyService;
  private final EventBus eventBus;

  public HostShutdownRepository(SlaveDataStore tcpClientProxyService, EventBus eventBus) {
    Intrinsics.checkNotNullParameter(tcpClientProxyService, "tcpClientProxyService");
    Intrinsics.checkNotNullParameter(eventBus, "eventBus");

    this.tcpClientProxyService = tcpClientProxyService;
    this.eventBus = eventBus;
  }

  @Override
  public Observable<Boolean> stopHost(boolean forceStop2) {
    // combineLatest stays silent until each source has emitted at least once; take(1) keeps the
    // first combined value and unsubscribes both sources, which runs the cancellation registered
    // in hostShutdownFinishStream.
    return Observable.combineLatest(hostShutdownFinishStream(),
        shutdownHostRequest(forceStop2),
        (t1, t2) -> t1 && t2
    ).take(1);
  }

  private Observable<Boolean> shutdownHostRequest(boolean forceStop2) {
    return tcpClientProxyService.getSlaveCount(forceStop2).flatMap(HostShutdownRepository::toShutdownResult);
  }

  private static Observable<Boolean> toShutdownResult(Integer code) {
    Logger2.debug("get response from shutdown host. " + code);
    // A null code or any non-zero code yields false instead of an error, so a refused shutdown
    // still produces a value for combineLatest.
    if (code != null && code == 0) {
      return Observable.just(true);
    }
    return Observable.just(false);
  }

  /**
   * Single event stream of a HostShutdownFinishEvent that wraps the result of shutdown routine
   * triggered by host shutdown request.
   */
  private Observable<Boolean> hostShutdownFinishStream() {
    // Each subscription to this Observable registers its own bus subscriber; BUFFER mode queues
    // event values the downstream has not requested yet.
    Observable<Boolean> finishStream = Observable.create(emitter -> {
      Subscription subscription = subscribeToShutdownEvents(emitter);

      // Without this cancellation the subscriber would stay registered on the event bus after
      // take(1) or an external unsubscribe.
      emitter.setCancellation(() -> unsubscribeFromShutdownEvents(subscription));
    }, Emitter.BackpressureMode.BUFFER);
    return finishStream;
  }

  /**
   * Handles the HostShutdownFinishEvent and send result through the emitter.
   *
   * @param emitter used for emitting stream of result
   */
  private Subscription subscribeToShutdownEvents(Emitter<Boolean> emitter) {
    Subscriber subscriber = new Subscriber() {
      @Override
      public void onNext(Object o) {
        // The cast relies on the bus delivering only VisibleEvent objects to a subscriber
        // registered for that class.
        onShutdownEvent((VisibleEvent) o);
      }

      public void onShutdownEvent(VisibleEvent event) {
        if (event != null) {
          Logger2.debug("HostShutdownFinishEvent state " + event.data);
          emitter.onNext(event.data);
        }
      }

      @Override
      public void onError(Throwable throwable) {
        // A null throwable is dropped, so in that case the stream neither errors nor completes.
        if (throwable != null) {
          emitter.onError(throwable);
        }
      }

      @Override
      public void onCompleted() {
        emitter.onCompleted();
      }
    };

    return eventBus.subscribe(VisibleEvent.class, subscriber);
  }

  /**
   * Unsubscribe from Host Shutdown signal
   */
  private void unsubscribeFromShutdownEvents(Subscription subscription) {
    eventBus.unsubscribe(VisibleEvent.class, subscription);
  }
}
