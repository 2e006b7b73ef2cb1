/*
 * Fills in a UserAction's JSON action data before it goes on, and returns a new UserAction with
 * the same id and type. handle parses the JSON, writes session and sequence ids from
 * SessionManager, and fills civ_id and last_civ_id from AutoTrackContext when they are absent or
 * empty. It adds the A/B test signature from the tracker config and then looks at the nested
 * "info" object. A "view" operation records its page type in AutoTrackContext and merges affiliate
 * keys into data.view_common. An "auto_view" operation merges them into data.auto_pv_common. Both
 * affiliate helpers catch and log their own exceptions, so those exceptions never reach handle.
 */
package com.dalveren.shopeetracker.eventhandler.formatter;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.affiliate.AffiliateManager;
import com.dalveren.autotrack.AutoTrackContext;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface;
import com.dalveren.shopeetracker.manager.SessionManager;
import com.dalveren.shopeetracker.model.UserAction;
import com.dalveren.shopeetracker.utils.GsonUtils;
import com.dalveren.shopeetracker.utils.Logger;

import java.util.Map;

public final class V3Formatter {

    private static final String TAG = "V3Formatter";

    private static final String CIV_ID = "civ_id";
    private static final String LAST_CIV_ID = "last_civ_id";
    public static final V3Formatter INSTANCE = new V3Formatter();
    private V3Formatter() { }

    /**
     * addProperty replaces any value already present. Any session_id or sequence_id already in the
     * event is overwritten, while civ_id and last_civ_id are kept unless they are missing or
     * empty. For example, civ_id "" becomes the context's current civ id.
     */
    public UserAction handle(UserAction userAction) {
        final JsonObject jsonObject = GsonUtils.fromString(userAction.getActionData());
        // sessionId, sequenceId, civId, ab_test_Signature, usageId
        final String sessionId = SessionManager.INSTANCE.getSessionId();
        final long sequenceId = SessionManager.INSTANCE.getSequenceId();
        Logger.debug(TAG, "sequenceId = " + sequenceId + "sessionId =" + sessionId);
        jsonObject.addProperty("session_id", sessionId);
        jsonObject.addProperty("sequence_id", sequenceId);
        JsonElement oJsonCivId = jsonObject.get(CIV_ID);
        if (oJsonCivId == null || TextUtils.isEmpty(oJsonCivId.getAsString())) {
            AutoTrackContext autotrackContext = AutoTrackContext.getInstance();
            jsonObject.addProperty(CIV_ID, autotrackContext.getCivId());
        }

        JsonElement oJsonLastCivId = jsonObject.get(LAST_CIV_ID);
        if (oJsonLastCivId == null || TextUtils.isEmpty(oJsonLastCivId.getAsString())) {
            AutoTrackContext autotrackContext = AutoTrackContext.getInstance();
            jsonObject.addProperty(LAST_CIV_ID, autotrackContext.getLastCivId());
        }

        // ab_test is added only when a config exists and its signature is non-empty, so an empty
        // signature leaves the key out instead of writing "".
        ShopeeTrackerConfigInterface tmpConfig = ShopeeTracker.getInstance().getConfigInstance();
        if (tmpConfig != null) {
            String tmpSignature = tmpConfig.getAbtestSignature();
            if (!TextUtils.isEmpty(tmpSignature)) {
                jsonObject.addProperty("ab_test", tmpSignature);
            }
        }

        final JsonObject infoJson = jsonObject.getAsJsonObject("info");
        if (infoJson != null) {
            final JsonElement itemArrayJson = infoJson.get("operation");
            if (itemArrayJson != null && TextUtils.equals(itemArrayJson.getAsString(), "view")) {
                final String pageType = infoJson.get("page_type").getAsString();
                final AutoTrackContext autoTrackContext = AutoTrackContext.getInstance();
                // The page type is stored in AutoTrackContext before the affiliate step, so the
                // context reflects this view even when the affiliate step returns early or fails.
                autoTrackContext.setPageType(pageType);
                addAffiliateIfNeeded(infoJson);
            } else if(itemArrayJson != null && TextUtils.equals(itemArrayJson.getAsString(), "auto_view")) {
                addAutoViewAffiliateIfNeeded(infoJson);
            }

            // The 0 default applies only when usage_id is absent. A present value, even a JSON
            // null element, is left as it is.
            final JsonElement oJsonElement = infoJson.get("usage_id");
            if (oJsonElement == null) {
                infoJson.addProperty("usage_id",0);
            }
        }

        // A fresh UserAction carries the serialized JSON, so the caller's original action data
        // string is left untouched.
        final UserAction userActionFinal = UserAction.from(userAction.getId(), userAction.getType(), jsonObject.toString());
        return userActionFinal;
    }

    /**
     * Unlike the view path, this never creates objects. If info.data.auto_pv_common is missing,
     * the chained lookup throws and the catch only logs it, so no affiliate keys are added. Only
     * COMMON_KEYS entries present in the affiliate map are copied, and they overwrite existing
     * keys with the same names.
     */
    private void addAutoViewAffiliateIfNeeded(JsonObject infoJson) {
        try {
            if (!AffiliateManager.getInstance().isAffiliateEnabled(false)) {
                return;
            }
            final Map<String, String> affiliateMap = AffiliateManager.getInstance().getAffiliateParams(false);
            // add common keys
            final JsonObject commonJsonObject = infoJson.getAsJsonObject("data").get("auto_pv_common").getAsJsonObject();
            for (String key : AffiliateManager.COMMON_KEYS) {
                if (affiliateMap.containsKey(key)) {
                    commonJsonObject.addProperty(key, affiliateMap.get(key));
                }
            }
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
        }
    }

    /**
     * Until the home-skip flag is set, a view without page_type gets nothing. The first "home"
     * view sets the flag and also gets nothing, while a non-home view gets affiliate keys. For
     * example, for the sequence home, product, home: the first home sets the flag and is skipped,
     * and the product view and the second home both receive keys.
     */
    private void addAffiliateIfNeeded(JsonObject infoJson) {
        try {
            if (!AffiliateManager.getInstance().isAffiliateEnabled(true)) {
                return;
            }
            // skip tracker home data
            if (!AffiliateManager.getInstance().isHomeSkipped()) {
                if (infoJson.get("page_type") == null) {
                    return;
                }
                // the first home page view is only marked as skipped, without affiliate data
                final String currentPageType = infoJson.get("page_type").getAsString();
                if (TextUtils.equals(currentPageType, "home")) {
                    AffiliateManager.getInstance().setHomeSkipped(true);
                    Logger.debug("addAffiliateIfNeeded", "Affiliate skip home success");
                    return;
                }
            }
            final Map<String, String> affiliateMap = AffiliateManager.getInstance().getAffiliateParams(true);
            // add common keys
            JsonObject dataJson = infoJson.getAsJsonObject("data");
            JsonObject viewCommonJsonObject;
            // There are three cases. When there is no data object, both data and view_common are
            // created. When data exists without view_common, only view_common is created. When
            // both exist, keys are merged into the existing object. A view_common that is not an
            // object makes the conversion throw, which is caught below.
            if (dataJson == null) {
                dataJson = new JsonObject();
                viewCommonJsonObject = new JsonObject();
                for (String key : AffiliateManager.COMMON_KEYS) {
                    if (affiliateMap.containsKey(key)) {
                        viewCommonJsonObject.addProperty(key, affiliateMap.get(key));
                    }
                }
                dataJson.add("view_common", viewCommonJsonObject);
                infoJson.add("data", dataJson);
            } else if (dataJson.get("view_common") == null) {
                viewCommonJsonObject = new JsonObject();
                for (String key : AffiliateManager.COMMON_KEYS) {
                    if (affiliateMap.containsKey(key)) {
                        viewCommonJsonObject.addProperty(key, affiliateMap.get(key));
                    }
                }
                dataJson.add("view_common",viewCommonJsonObject);
            } else {
                final JsonElement viewCommonJson = dataJson.get("view_common");
                viewCommonJsonObject = viewCommonJson.getAsJsonObject();
                for (String key : AffiliateManager.COMMON_KEYS) {
                    if (affiliateMap.containsKey(key)) {
                        viewCommonJsonObject.addProperty(key, affiliateMap.get(key));
                    }
                }
            }
        } catch (Exception e) {
            // Only the message is logged at debug level. Keys already written to infoJson before
            // the failure stay in the event.
            Logger.debug(TAG, e.getMessage());
        }
    }

}
