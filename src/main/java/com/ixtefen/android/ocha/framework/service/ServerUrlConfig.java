/*
 * Holds the app's server addresses as interface constants, each fixed when its interface is first
 * initialized. Each array has five entries selected by NetworkUtil.getTestingServer().
 * ResolvedUrls derives every concrete address from that index or from an override system property,
 * and Urls exposes three of them under shorter names. Because the values are static finals,
 * changing the testing server after first use does not change them.
 */
package com.ixtefen.android.ocha.framework.service;

import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

/**
 * Define server urls.
 */
public interface ServerUrlConfig {

    /**
     * environmentIndex takes getFlavorCode and appFlavor takes getVersionCode; environment and
     * appVersionNumber are copies of these two.
     */
    int environmentIndex = NetworkUtil.getFlavorCode();
    int appFlavor = NetworkUtil.getVersionCode();
    int environment = environmentIndex;
    int appVersionNumber = appFlavor;
    /**
     * Valid indices are 0 to 4; an index from getTestingServer outside that range makes
     * ResolvedUrls fail during initialization with an out-of-bounds error.
     */
    String[] serverUrls = new String[] {
            "https://live.posapp.example/",
            "https://dev.posapp.example/",
            "https://stage.posapp.example",
            "https://test.posapp.example/",
            "https://dev.storepos.example/",
    };
    String[] mallUrls = new String[] {
            "https://mall.storepos.example/",
            "https://dev.mall.storepos.example/",
            "https://stage.mall.storepos.example/",
            "https://test.mall.storepos.example/",
            "https://dev.mall.storepos.example/",
    };
    String[] airpayUrls = new String[] {
            "https://pay.posapp.example",
            "https://pay.posapp.example:83",
            "https://pay.posapp.example:81",
            "https://pay.posapp.example:82",
            "https://pay.posapp.example:83",
    };
    String[] tutorialUrls = new String[] {
            "https://tutorial.posapp.example/knowledge-center/",
            "https://tutorial.posapp.example:83/knowledge-center/",
            "https://tutorial.posapp.example:81/knowledge-center/",
            "https://tutorial.posapp.example:82/knowledge-center/",
            "https://tutorial.posapp.example:83/knowledge-center/",
    };
    String[] termsUrls = new String[] {
            "https://posweb.example/pay-terms-of-condition",
            "https://dev.web.posweb.example/pay-terms-of-condition",
            "https://stage.web.posweb.example/pay-terms-of-condition",
            "https://test.web.posweb.example/pay-terms-of-condition",
            "https://dev.web.posweb.example/pay-terms-of-condition",
    };

    /**
     * Every field here is computed when ResolvedUrls is first initialized, which happens on the
     * first read of any of its fields or of a Urls field.
     */
    interface ResolvedUrls {
        /**
         * The system property ocha.server.url, when set (a run or a test pointing at a local
         * backend), replaces every server address below.
         */
        String serverOverride = System.getProperty("ocha.server.url");
        /**
         * Only msrUrl (and serverUrl through it), airpayUrl, mgrUrl and mallUrl check the
         * override; ofdpUrl, the guide links, and the static and terms URLs always follow the
         * server index.
         */
        String msrUrl = serverOverride != null ? serverOverride : serverUrls[NetworkUtil.getTestingServer()];
        String serverUrl = msrUrl;
        /**
         * Without an override, index 0 gets the pay host and every other index gets the manager
         * host on its own port.
         */
        String airpayUrl = serverOverride != null ? serverOverride : NetworkUtil.getTestingServer() == 0 ? "https://pay.posapp.example/" : "https://manager.posapp.example:8102/";
        /**
         * Index 0 uses no port, index 3 has one port, and any other index shares another.
         */
        String ofdpUrl = NetworkUtil.getTestingServer() == 0 ? "https://manager.posapp.example/" : (NetworkUtil.getTestingServer() == 3 ? "https://manager.posapp.example:82/" : "https://manager.posapp.example:83/");
        /**
         * Four choices: indices 0, 3 and 2 each map to a different manager port, and any other
         * index shares the fourth.
         */
        String mgrUrl = serverOverride != null ? serverOverride : NetworkUtil.getTestingServer() == 0 ? "https://manager.posapp.example:9180" : (NetworkUtil.getTestingServer() == 3 ? "https://manager.posapp.example:9182" : (NetworkUtil.getTestingServer() == 2 ? "https://manager.posapp.example:9181" : "https://manager.posapp.example:9183"));
        String STATS_DOMAIN = NetworkUtil.getStatsUrl();

        /**
         * These guide links, like the printer and staff links below, use the plain host for index
         * 0 and one shared port for every other index.
         */
        String softwarePaymentGuideUrl = NetworkUtil.getTestingServer() == 0 ? "https://posapp.example/product/how_to_pay_software/from_app" : "https://posapp.example:83/product/how_to_pay_software/from_app";
        String hardwarePaymentGuideUrl = NetworkUtil.getTestingServer() == 0 ? "https://posapp.example/product/how_to_pay_hardware/from_app" : "https://posapp.example:83/product/how_to_pay_hardware/from_app";
        String mallUrl = serverOverride != null ? serverOverride : mallUrls[NetworkUtil.getTestingServer()];

        String printerSetupUrl = NetworkUtil.getTestingServer() == 0 ? "https://tutorial.posapp.example/tutorial/printer-setup" : "https://tutorial.posapp.example:83/tutorial/printer-setup";
        String printerHelpUrl = NetworkUtil.getTestingServer() == 0 ? "https://tutorial.posapp.example/printer-troubleshoot-chat" : "https://tutorial.posapp.example:83/printer-troubleshoot-chat";

        String printThermalReceiptGuideUrl = NetworkUtil.getTestingServer() == 0 ? "https://tutorial.posapp.example/tutorial/printer-setup" : "https://tutorial.posapp.example:83/tutorial/printer-setup";

        String staffPermissionGuideUrl = NetworkUtil.getTestingServer() == 0 ? "https://tutorial.posapp.example/staff-management" : "https://tutorial.posapp.example:83/staff-management";

        String staticAirpayUrl = airpayUrls[NetworkUtil.getTestingServer()];
        String staticTutorialUrl = tutorialUrls[NetworkUtil.getTestingServer()];
        /**
         * Aliases: rentalServerUrl, managerApiUrl and tutorialBaseUrl repeat values computed
         * above.
         */
        String rentalServerUrl = airpayUrl;
        String managerApiUrl = mgrUrl;
        String tutorialBaseUrl = staticTutorialUrl;
        String gm_permission_set_link = NetworkUtil.getTestingServer() == 0 ? "https://manager.posapp.example/setting/permission" : "https://manager.posapp.example:83/setting/permission";
        String term_of_condition = termsUrls[NetworkUtil.getTestingServer()];
        String permissionSettingUrl = gm_permission_set_link;
    }

    interface Urls {
        String baseUrl = ResolvedUrls.serverUrl;
        String mallUrl = ResolvedUrls.mallUrl;
        String permissionSettingUrl = ResolvedUrls.permissionSettingUrl;
    }
}
