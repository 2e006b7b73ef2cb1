/*
 * Describes an app version's number, release date and changelog read from JSON, and decides from
 * supportStatus and lastSupportDay whether the version counts as supported.
 */
package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionUpdateInfo implements Serializable {
	@SerializedName("version_number")
	public int versionNumber;

	@SerializedName("release_date")
	public long releaseDate;

	@SerializedName("changelog_language")
	public String language;

	@SerializedName("changelog")
	public String changeLog = "";

	public int supportStatus;

	public long lastSupportDay;

	// 状态 3 恒为 true；状态 2 在超过 lastSupportDay 后为 true
	public boolean isSupported() {
		// The time test is strict: with lastSupportDay 1000, server time 1000 gives false and 1001
		// gives true.
		return supportStatus == 3
				|| (supportStatus == 2 && TimeUtils.getServerTimeSeconds() > lastSupportDay);
	}
}
