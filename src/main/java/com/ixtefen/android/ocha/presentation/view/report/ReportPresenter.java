package com.ixtefen.android.ocha.presentation.view.report;

import com.ixtefen.android.ocha.framework.utils.ServerConfig;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

/**
 * Builds the address of the web reports portal page that the Report tab shows.
 */
public class ReportPresenter extends BasePresenter<BaseView2> {

    public ReportPresenter(BaseView2 view) {
        super(view);
    }

    /**
     * The report server address (ending in "/", as the notification centre's payment records link
     * also takes it) for a sub page (default "report"; a leading "/" of the home cards' sub pages is
     * dropped) with an optional time-range query and the app language.
     */
    public String buildReportUrl(String subpage, String filter) {
        StringBuilder url = new StringBuilder(ServerConfig.getReportServer());
        // A null or empty sub page gives "report", and only one leading "/" is removed. For
        // example, "/sales" with filter "from=1&to=2" gives the server address, then
        // "sales?lang=", the language, and "&from=1&to=2". The filter is appended exactly as
        // given.
        url.append(subpage == null || subpage.isEmpty() ? "report" : subpage.replaceFirst("^/", ""));
        url.append("?lang=").append(OchaManagerApp.getInstance().getLanguage());
        if (filter != null && !filter.isEmpty()) {
            url.append('&').append(filter);
        }
        return url.toString();
    }
}
