/*
 * Holds one membership point rule's target object as a mutable record that Gson maps to and from
 * JSON keys, alongside whatever SyncEntity contributes. Every constructor ends in the
 * four-argument one: the no-arg form passes mask 15 to the default-arguments form, which puts a
 * default in every field. equals, hashCode and toString use only the four fields declared here,
 * not any state inherited from SyncEntity.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointRuleObjectData extends SyncEntity {

    @SerializedName("is_active")
    private Boolean isActive;

    @SerializedName("object_cid")
    private String objectCid;

    @SerializedName("object_type")
    private Integer objectType;

    @SerializedName("rule_type")
    private int ruleType;

    public MemberPointRuleObjectData() {
        // Mask 15 sets bits 1, 2, 4 and 8, so every passed value is ignored and the object starts
        // as ruleType 0, objectType 0, objectCid empty and isActive true. A deserializer that
        // calls this constructor keeps those values for keys absent from the JSON.
        this(0, null, null, null, 15, null);
    }

    public MemberPointRuleObjectData(int ruleType, Integer objectType, String objectCid, Boolean isActive) {
        this.ruleType = ruleType;
        this.objectType = objectType;
        this.objectCid = objectCid;
        this.isActive = isActive;
    }

    // Default-arguments constructor: each set bit of mask replaces that argument with its default value.
    public MemberPointRuleObjectData(int ruleType, Integer objectType, String objectCid, Boolean isActive, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : ruleType, (mask & 2) != 0 ? Integer.valueOf(0) : objectType, (mask & 4) != 0 ? "" : objectCid, (mask & 8) != 0 ? Boolean.valueOf(true) : isActive);
    }

    public final int getRuleType() {
        return this.ruleType;
    }

    public final void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public final Integer getObjectType() {
        return this.objectType;
    }

    public final void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    public final String getObjectCid() {
        return this.objectCid;
    }

    public final void setObjectCid(String objectCid) {
        this.objectCid = objectCid;
    }

    public final Boolean getIsActive() {
        return this.isActive;
    }

    public final void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "MemberPointRuleObjectData(ruleType=" + this.ruleType + ", objectType=" + this.objectType + ", objectCid=" + this.objectCid + ", isActive=" + this.isActive + ')';
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPointRuleObjectData)) {
            return false;
        }
        MemberPointRuleObjectData other = (MemberPointRuleObjectData) obj;
        // ruleType is a primitive compared with ==. The three boxed fields go through
        // Intrinsics.areEqual, so two nulls match and a null never matches a value.
        return this.ruleType == other.ruleType && Intrinsics.areEqual(this.objectType, other.objectType) && Intrinsics.areEqual((Object) this.objectCid, (Object) other.objectCid) && Intrinsics.areEqual(this.isActive, other.isActive);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Integer objectType = this.objectType;
        // Uses the 31-multiplier fold in field order, with null counting as 0. The no-arg defaults
        // give ((0*31+0)*31+0)*31+1231 = 1231, since 0, the empty string and Boolean.TRUE hash to
        // 0, 0 and 1231.
        int result = ((this.ruleType * 31) + (objectType == null ? 0 : objectType.hashCode())) * 31;
        String objectCid = this.objectCid;
        Boolean isActive = this.isActive;
        return ((result + (objectCid == null ? 0 : objectCid.hashCode())) * 31) + (isActive == null ? 0 : isActive.hashCode());
    }
}
