/*
 * Gson model of the report menu: groups and items, each with a type, names, a sequence and an
 * enabled flag, plus a menu version number. Groups implement Comparable on their sequence, so
 * sorting a group list puts the lower sequence first.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportMenu {
    @SerializedName("groups")
    public List<ReportMenuGroup> groups;
    @SerializedName("items")
    public List<ReportMenuItem> items;
    @SerializedName("report_menu_version")
    public long reportMenuVersion;

    public static class ReportMenuGroup implements Comparable {
        @SerializedName("type")
        public long type;
        @SerializedName("name")
        public String name;
        @SerializedName("name_en")
        public String nameEn;
        @SerializedName("sequence")
        public int sequence;
        @SerializedName("enabled")
        public boolean enabled;

        /**
         * Casts its argument, so comparing against anything other than a ReportMenuGroup throws
         * ClassCastException.
         */
        @Override
        public int compareTo(Object o) {
            return compareSequence((ReportMenuGroup) o);
        }

        /**
         * Returns the sequence difference: sequence 3 against 5 gives -2, so the first group sorts
         * before the second, and equal sequences give 0.
         */
        public int compareSequence(ReportMenuGroup group) {
            return this.sequence - group.sequence;
        }
    }

    public static class ReportMenuItem {
        @SerializedName("type")
        public long type;
        @SerializedName("name")
        public String name;
        @SerializedName("name_en")
        public String nameEn;
        @SerializedName("sequence")
        public int sequence;
        @SerializedName("icon_image")
        public String iconImage;
        @SerializedName("link")
        public String link;
        /**
         * MenuReportUseCase may turn this off for the sales-by-member item after the menu is
         * loaded.
         */
        @SerializedName("enabled")
        public boolean enabled;

        @SerializedName("group_type")
        public long groupType;

    }
}
