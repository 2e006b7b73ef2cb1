/*
 * Copies free-trial settings from a config reply into the context-wide FreeTrialConfig instance.
 */
package com.ixtefen.android.ocha.framework.service.config;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.FreeTrial;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigReplyListener;
import com.ixtefen.android.ocha.framework.utils.FreeTrialConfig;

public final class ConfigReplyHandler implements ConfigReplyListener {
    private final Context context;

    public ConfigReplyHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onConfigReply(ConfigResponse reply) {
        // Each value is applied only when present. A reply that lacks enabled or duration keeps
        // the earlier stored value, and a reply without a freeTrial block changes nothing.
        FreeTrial freeTrial = reply.freeTrial;
        if (freeTrial != null) {
            Boolean enabled = freeTrial.getEnabled();
            if (enabled != null) {
                FreeTrialConfig.Companion.getInstance(this.context).setTrialEnabled(enabled);
            }

            Integer duration = freeTrial.getDuration();
            if (duration != null) {
                FreeTrialConfig.Companion.getInstance(this.context).setTrialDuration(duration.intValue());
            }
        }

    }
}
