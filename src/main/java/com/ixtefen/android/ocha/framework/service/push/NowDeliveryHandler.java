/*
 * Drives the new-order alert sound for delivery orders from two Rx subscriptions opened by start.
 * One follows shop settings, records them and pushes the mapped sound configuration into the
 * player. The other follows delivery state and plays, stops or re-ensures the sound from unseen
 * and cancelled orders. Both callbacks share lastFoodyState and lastSetting: only the settings
 * callback writes them, and the state callback and onPushMessage read them to decide whether to
 * act. Push commands never play sound directly; they re-run the pending cart fetch and, for
 * received orders, the auto-accept broadcast.
 */
package com.ixtefen.android.ocha.framework.service.push;

import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryState;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.task.BroadcastAutoAcceptCartTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.task.DeliveryStateTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.task.FetchPendingCartsTask;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.SoundDeliverySetting;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.FoodyHelper;
import com.ixtefen.android.ocha.domain.util.FoodyVoiceSettingsMapper;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.ixtefen.android.ocha.framework.utils.CommonContract;
import com.ixtefen.android.ocha.framework.utils.DeliverySoundPlayer;
import com.google.gson.Gson;

import java.util.List;

public class NowDeliveryHandler {

    private final DeliverySoundPlayer player;
    private DeliveryStateTask deliveryStateUseCase;
    private LoadConfigWithNotifyTask soundUseCase;
    private FetchPendingCartsTask orderSoundUseCase;
    private Gson gson;
    /**
     * Settings seen on the previous emission. It is written at the end of every settings callback,
     * even when that emission was null, and stays null until the first emission arrives.
     */
    private ShopSettings lastFoodyState;
    /**
     * Last mapped sound configuration. It stays null until the settings carry one that maps, and
     * while it is null the delivery-state callback returns before touching the player.
     */
    private SoundDeliverySetting lastSetting;
    private BroadcastAutoAcceptCartTask orderReceivedUseCase;

    public NowDeliveryHandler(DeliverySoundPlayer soundPlayer,
                              CommonContract commonContract,
                              DeliveryStateTask deliveryStateUseCase,
                              LoadConfigWithNotifyTask soundUseCase,
                              BroadcastAutoAcceptCartTask orderReceivedUseCase,
                              FetchPendingCartsTask orderUseCase,
                              Gson gson) {
        this.player = soundPlayer;
        // The contract is only handed to the player as its resource id provider and is not kept by
        // this class.
        this.player.setResIdProvider(commonContract);

        this.deliveryStateUseCase = deliveryStateUseCase;

        this.soundUseCase = soundUseCase;

        this.orderSoundUseCase = orderUseCase;

        this.gson = gson;

        this.orderReceivedUseCase = orderReceivedUseCase;
    }

    private void subscribeSoundSetting() {
        rx.Subscriber<ShopSettings> subscriber = new rx.Subscriber<ShopSettings>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ShopSettings resultContainer) {
                applySoundSetting(resultContainer);
            }

            private void applySoundSetting(ShopSettings setting) {

                // When the settings are missing or integration is unavailable, any playing sound
                // is cut off and lastSetting is left as it was.
                if (setting == null || FoodyHelper.isFoodyUnavailable(setting)) {
                    AppLogger2.INSTANCE.logInfo("[NowDelivery]", "Foody Integration Disabled");
                    if (player.isPlaying()) {
                        player.forceStopPlaying();
                    }
                } else {
                    boolean isActive = FoodyHelper.isFoodyIntegrationActive(setting);
                    // wasActive comes from the previous settings, which are only replaced at the
                    // end of this method.
                    boolean wasActive = FoodyHelper.isFoodyIntegrationActive(lastFoodyState);

                    // if foody just activated
                    if (lastFoodyState != null && isActive != wasActive) {
                        if (isActive) {
                            // Because of the null check above, the first emission never triggers
                            // this fetch; only an inactive-to-active change between two non-null
                            // emissions re-fetches pending carts.
                            orderSoundUseCase.execute();
                        }
                    }

                    boolean isEnable = FoodyHelper.isFoodySoundEnabled(setting);
                    // Turning sound off stops current playback but does not return, so the sound
                    // configuration below is still tracked and pushed to the player.
                    if (!isEnable) {
                        AppLogger2.INSTANCE.logInfo("[NowDelivery]", "DEVICE_SETTING_FOODY_ORDER_UPDATE_SOUND Disabled");
                        if (player.isPlaying()) {
                            player.forceStopPlaying();
                        }
                    }

                    SoundDeliverySetting newSetting = FoodyVoiceSettingsMapper.toFoodyVoiceSettings(setting.miscSettings);
                    if (newSetting != null) {
                        if (lastSetting == null) { // first load
                            lastSetting = newSetting;
                            player.updateConfig(lastSetting);
                        } else if (lastSetting.soundType != newSetting.soundType
                                || lastSetting.soundDelay != newSetting.soundDelay
                                || lastSetting.soundVolume != newSetting.soundVolume || lastSetting.soundDefault != newSetting.soundDefault) {

                            // Only a soundType change forces a full updateConfig. A change to
                            // delay, volume or default alone goes through applyConfig; for
                            // example, volume moving from 5 to 8 with the same type takes the
                            // applyConfig path.
                            boolean reload = false;
                            // The log shows the old setting, because lastSetting is replaced only
                            // after this line.
                            AppLogger2.INSTANCE.logInfo("[NowDelivery]", "Sound Delivery Setting Changed " + "[" + lastSetting + "]");
                            if (lastSetting.soundType != newSetting.soundType) {
                                reload = true;
                            }
                            lastSetting = newSetting;
                            if (reload) {
                                player.updateConfig(lastSetting);
                            } else {
                                player.applyConfig(lastSetting);
                            }
                        }
                    }
                }
                // Runs on both branches, so the next emission is compared against this one, even a
                // null one.
                lastFoodyState = setting;
            }
        };
        soundUseCase.execute(subscriber, true);
    }

    public void onPushMessage(PushMessage message) {
        if (message == null) {
            return;
        }

        // Push commands are dropped while the last recorded settings mark integration unavailable.
        if (FoodyHelper.isFoodyUnavailable(lastFoodyState)) {
            return;
        }

        List<Integer> cmds = message.getCommands(gson);
        // Each command id is handled in list order. Ids other than the two below are ignored, and
        // a repeated id repeats its work.
        for (int type : cmds) {
            switch (type) {
                case 519:
                    AppLogger2.INSTANCE.logInfo("[NowDelivery]", "CMD_DELIVERY_ORDER_UPDATED");
                    // take(1) keeps only the first emission of each refresh, so the default
                    // subscriber does not stay attached to a longer stream.
                    orderSoundUseCase.buildObservable().take(1).subscribe(UseCase.DEFAULT_SUBSCRIBER);
                    break;
                case 521:
                    AppLogger2.INSTANCE.logInfo("[NowDelivery]", "CMD_DELIVERY_ORDER_RECEIVED");
                    orderSoundUseCase.buildObservable().take(1).subscribe(UseCase.DEFAULT_SUBSCRIBER);
                    // The JSON is stored on the shared task before its observable is built, so
                    // this broadcast uses this message's payload.
                    orderReceivedUseCase.setJson(message.getJson());
                    orderReceivedUseCase.buildObservable().take(1).subscribe(UseCase.DEFAULT_SUBSCRIBER);
                    break;
            }
        }
    }

    private void subscribeDeliveryState() {
        rx.Subscriber<DeliveryState> subscriber = new rx.Subscriber<DeliveryState>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e != null && e.getMessage() != null) {
                    AppLogger2.INSTANCE.logException("[NowDelivery]", e);
                }
            }

            @Override
            public void onNext(DeliveryState newOrderState) {
                onDeliveryState(newOrderState);
            }

            private void onDeliveryState(DeliveryState state) {
                if (state == null) {
                    return;
                }
                // Reads the settings recorded by the settings callback. While sound is off, any
                // playback is stopped and the state is otherwise ignored.
                if (FoodyHelper.isFoodyUnavailable(lastFoodyState) || !FoodyHelper.isFoodySoundEnabled(lastFoodyState)) {
                    AppLogger2.INSTANCE.error("[NowDelivery]", "Sound Disabled");
                    if (player.isPlaying()) {
                        player.forceStopPlaying();
                    }
                    return;
                }

                if (lastSetting == null) {
                    return;
                }
                AppLogger2.INSTANCE.logInfo("[NowDelivery]", "Receive DeliveryState = " + state);
                // Three unseen orders with auto-accept on call playNewOrderOnce, and with
                // auto-accept off they call playNewOrder. Zero unseen orders call stopPlaying.
                if (state.numberOfUnseenOrder > 0) {
                    if (state.autoAccept) {
                        player.playNewOrderOnce();
                    } else {
                        player.playNewOrder();
                    }
                } else {
                    player.stopPlaying();
                }

                // Runs after the branch above, so cancelled carts call ensurePlaying even when
                // there are no unseen orders and stopPlaying has just run.
                if (state.cancelCarts != null && !state.cancelCarts.isEmpty()) {
                    player.ensurePlaying();
                }
            }
        };
        deliveryStateUseCase.execute(subscriber, true);
    }

    public void start() {
        // Calling stop first unsubscribes both use cases and silences the player, so a repeated
        // start begins from the same stopped state.
        stop();
        subscribeSoundSetting();
        // Until the settings subscription emits a mappable configuration, lastSetting stays null
        // and delivery states are ignored.
        subscribeDeliveryState();
    }

    public void stop() {
        soundUseCase.unsubscribe();
        deliveryStateUseCase.unsubscribe();
        // The player is force-stopped without first checking isPlaying.
        player.forceStopPlaying();
    }
}
