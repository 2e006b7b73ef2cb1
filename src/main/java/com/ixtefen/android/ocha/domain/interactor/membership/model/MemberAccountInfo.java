/*
 * Models a member account that Gson maps to and from JSON, and extends SyncEntity. Fifteen core
 * fields are filled through the constructors and are the only fields read by equals, hashCode and
 * toString, and the only fields copy and copyWithDefaults rebuild. The nine public profile fields
 * below them are outside all of these. The masked constructor and copyWithDefaults let a caller
 * choose, field by field, between a passed value and a fallback. Setters let some core fields
 * change after construction, which also changes the hash.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncActionPayload;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberAccountInfo extends SyncEntity {

  /**
   * shopId, chainId and accountNumber are final and have no setters, so code that needs a
   * different value builds a new instance with copy or copyWithDefaults.
   */
  @SerializedName("shop_id")
  private final Long shopId;
  @SerializedName("chain_id")
  private final Long chainId;
  @SerializedName("name")
  private String name;
  @SerializedName("mobile_number")
  private String phoneNumber;
  /**
   * Boxed, so an account can carry a null point total; the no-argument constructor makes it 0
   * instead.
   */
  @SerializedName("total_point")
  private Long totalPoint;
  @SerializedName("account_number")
  private final String accountNumber;
  @SerializedName("gender")
  private Integer gender;
  @SerializedName("birthday")
  private String birthday;
  /**
   * photo has a getter but no setter in this class, as does customerBranch, so outside
   * deserialization both are set only through the constructors or a copy.
   */
  @SerializedName("photo")
  private SyncActionPayload photo;
  @SerializedName("address")
  private Address address;
  @SerializedName("customer_tax_id")
  private String customerTaxId;
  @SerializedName("customer_branch")
  private String customerBranch;
  @SerializedName("customer_tax_address")
  private String customerTaxAddress;
  @SerializedName("is_active")
  private Boolean isActive;
  @SerializedName("note")
  private String note;
  // Further profile fields the member store keeps in its own columns.
  @SerializedName("join_time")
  public String joinTime;
  /**
   * Like joinTime above, this and the public fields after it are not constructor parameters and
   * are skipped by equals, hashCode, toString and copy. A copy therefore starts with them null,
   * and two accounts that differ only in them compare equal.
   */
  @SerializedName("email")
  public String email;
  @SerializedName("country_code")
  public String countryCode;
  /**
   * extraInfo and tierInfo hold a raw JsonElement, so whatever object, array or primitive arrives
   * under their keys is kept as a tree with no fixed shape.
   */
  @SerializedName("extra_info")
  public JsonElement extraInfo;
  @SerializedName("tier_info")
  public JsonElement tierInfo;
  @SerializedName("remark")
  public String remark;
  @SerializedName("card_no")
  public String cardNo;
  @SerializedName("avatar_url")
  public String avatarUrl;
  @SerializedName("subscribed")
  public Boolean subscribed;

  public final Long getShopId() {
    return this.shopId;
  }

  public final Long getChainId() {
    return this.chainId;
  }

  /**
   * Setters exist only for the mutable core fields, and changing any of them also changes equals
   * and hashCode.
   */
  public final void setName(String name) {
    this.name = name;
  }

  public final void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public final String getName() {
    return this.name;
  }

  public final String getPhoneNumber() {
    return this.phoneNumber;
  }

  public final void setTotalPoint(Long totalPoint) {
    this.totalPoint = totalPoint;
  }

  public final Long getTotalPoint() {
    return this.totalPoint;
  }

  public final String getAccountNumber() {
    return this.accountNumber;
  }

  public final void setGender(Integer gender) {
    this.gender = gender;
  }

  public final void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public final Integer getGender() {
    return this.gender;
  }

  public final String getBirthday() {
    return this.birthday;
  }

  public final void setAddress(Address address) {
    this.address = address;
  }

  public final SyncActionPayload getPhoto() {
    return this.photo;
  }

  public final Address getAddress() {
    return this.address;
  }

  public final void setCustomerTaxId(String customerTaxId) {
    this.customerTaxId = customerTaxId;
  }

  public final String getCustomerTaxId() {
    return this.customerTaxId;
  }

  public final String getCustomerBranch() {
    return this.customerBranch;
  }

  public final void setCustomerTaxAddress(String customerTaxAddress) {
    this.customerTaxAddress = customerTaxAddress;
  }

  public final String getCustomerTaxAddress() {
    return this.customerTaxAddress;
  }

  /**
   * Bound to the is_active key and accepts null; the masked constructor's default for this field
   * is true, not null.
   */
  public final void setActive(Boolean isActive) {
    this.isActive = isActive;
  }

  public final void setNote(String note) {
    this.note = note;
  }

  public final Boolean getActive() {
    return this.isActive;
  }

  public final String getNote() {
    return this.note;
  }

  /**
   * Reads serverId, which is inherited from SyncEntity; it is not a constructor parameter and is
   * not read by equals, hashCode or toString here.
   */
  public final long getServerId() {
    return this.serverId;
  }

  /**
   * Stores every argument as given, nulls included, with no checks. photo and address are kept by
   * reference, so later changes to those objects show through this account.
   */
  public MemberAccountInfo(Long shopId, Long chainId, String name, String phoneNumber, Long totalPoint, String accountNumber, Integer gender, String birthday, SyncActionPayload photo, Address address, String customerTaxId, String customerBranch, String customerTaxAddress, Boolean isActive, String note) {
    this.shopId = shopId;
    this.chainId = chainId;
    this.name = name;
    this.phoneNumber = phoneNumber;
    this.totalPoint = totalPoint;
    this.accountNumber = accountNumber;
    this.gender = gender;
    this.birthday = birthday;
    this.photo = photo;
    this.address = address;
    this.customerTaxId = customerTaxId;
    this.customerBranch = customerBranch;
    this.customerTaxAddress = customerTaxAddress;
    this.isActive = isActive;
    this.note = note;
  }

  // Each bit set in defaultMask replaces the matching argument with its default value.
  public MemberAccountInfo(Long shopId, Long chainId, String name, String phoneNumber, Long totalPoint, String accountNumber, Integer gender, String birthday, SyncActionPayload photo, Address address, String customerTaxId, String customerBranch, String customerTaxAddress, Boolean isActive, String note, int defaultMask, DefaultConstructorMarker marker) {
    // Bits follow parameter order, from 0x1 for shopId to 0x4000 for note; for example, mask 0x14
    // sets name to the empty string and totalPoint to 0 and keeps every other argument. The
    // defaults are 0 for the numbers, the empty string for the strings, null for photo and
    // address, and true for isActive.
    this((defaultMask & 1) != 0 ? Long.valueOf(0L) : shopId, (defaultMask & 2) != 0 ? Long.valueOf(0L) : chainId,
        (defaultMask & 4) != 0 ? "" : name, (defaultMask & 8) != 0 ? "" : phoneNumber,
        (defaultMask & 0x10) == 0 ? totalPoint : Long.valueOf(0L), (defaultMask & 0x20) != 0 ? "" : accountNumber,
        (defaultMask & 0x40) != 0 ? Integer.valueOf(0) : gender, (defaultMask & 0x80) != 0 ? "" : birthday,
        (defaultMask & 0x100) != 0 ? null : photo, (defaultMask & 0x200) == 0 ? address : null,
        (defaultMask & 0x400) != 0 ? "" : customerTaxId, (defaultMask & 0x800) != 0 ? "" : customerBranch,
        (defaultMask & 0x1000) != 0 ? "" : customerTaxAddress, (defaultMask & 0x2000) != 0 ? Boolean.valueOf(true) : isActive,
        (defaultMask & 0x4000) == 0 ? note : "");
  }

  public MemberAccountInfo() {
    // 32767 is 0x7FFF, all fifteen bits, so every field takes its default. Gson uses a no-argument
    // constructor when one exists, so keys missing from the JSON keep these defaults.
    this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32767, null);
  }

  // Each bit set in defaultMask keeps the current value of the matching field in the copy.
  public static MemberAccountInfo copyWithDefaults(MemberAccountInfo info, Long shopId, Long chainId, String name, String phoneNumber, Long totalPoint, String accountNumber, Integer gender, String birthday, SyncActionPayload photo, Address address, String customerTaxId, String customerBranch, String customerTaxAddress, Boolean isActive, String note, int defaultMask, Object marker) {
    // The bits mean the opposite of the constructor's: a set bit keeps info's value rather than
    // substituting a default. For example, to change only note, pass mask 0x3FFF (bits 0 to 13)
    // with the new note. info must not be null, because copy is called on it.
    return info.copy((defaultMask & 1) != 0 ? info.shopId : shopId, (defaultMask & 2) != 0 ? info.chainId : chainId,
        (defaultMask & 4) != 0 ? info.name : name, (defaultMask & 8) != 0 ? info.phoneNumber : phoneNumber,
        (defaultMask & 0x10) != 0 ? info.totalPoint : totalPoint, (defaultMask & 0x20) != 0 ? info.accountNumber : accountNumber,
        (defaultMask & 0x40) != 0 ? info.gender : gender, (defaultMask & 0x80) != 0 ? info.birthday : birthday,
        (defaultMask & 0x100) != 0 ? info.photo : photo, (defaultMask & 0x200) != 0 ? info.address : address,
        (defaultMask & 0x400) != 0 ? info.customerTaxId : customerTaxId, (defaultMask & 0x800) != 0 ? info.customerBranch : customerBranch,
        (defaultMask & 0x1000) != 0 ? info.customerTaxAddress : customerTaxAddress, (defaultMask & 0x2000) != 0 ? info.isActive : isActive,
        (defaultMask & 0x4000) != 0 ? info.note : note);
  }

  public final MemberAccountInfo copy(Long shopId, Long chainId, String name, String phoneNumber, Long totalPoint, String accountNumber, Integer gender, String birthday, SyncActionPayload photo, Address address, String customerTaxId, String customerBranch, String customerTaxAddress, Boolean isActive, String note) {
    // Builds a new account from the fifteen arguments alone and reads nothing from this instance;
    // the public profile fields of the result start null.
    return new MemberAccountInfo(shopId, chainId, name, phoneNumber, totalPoint, accountNumber, gender, birthday, photo, address, customerTaxId, customerBranch, customerTaxAddress, isActive, note);
  }

  @Override
  public boolean equals(Object other) {
    // Compares the fifteen core fields in declaration order with null-safe equality and returns at
    // the first mismatch; two nulls count as equal. Public fields and SyncEntity state are not
    // compared, and because setters exist, the result can change while an account sits in a hashed
    // collection.
    if(this == other) {
      return true;
    } else {
      boolean result;
      if(other instanceof MemberAccountInfo) {
        if(!Intrinsics.areEqual(this.shopId, ((MemberAccountInfo)other).shopId)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.chainId, ((MemberAccountInfo)other).chainId)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.name, ((MemberAccountInfo)other).name)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.phoneNumber, ((MemberAccountInfo)other).phoneNumber)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.totalPoint, ((MemberAccountInfo)other).totalPoint)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.accountNumber, ((MemberAccountInfo)other).accountNumber)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.gender, ((MemberAccountInfo)other).gender)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.birthday, ((MemberAccountInfo)other).birthday)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.photo, ((MemberAccountInfo)other).photo)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.address, ((MemberAccountInfo)other).address)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.customerTaxId, ((MemberAccountInfo)other).customerTaxId)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.customerBranch, ((MemberAccountInfo)other).customerBranch)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.customerTaxAddress, ((MemberAccountInfo)other).customerTaxAddress)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.isActive, ((MemberAccountInfo)other).isActive)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.note, ((MemberAccountInfo)other).note)) {
          result = false;
          return result;
        }
      } else {
        result = false;
        return result;
      }

      result = true;
      return result;
    }
  }

  @Override
  public int hashCode() {
    // Folds the same fifteen fields in the same order as equals, as result * 31 + fieldHash with 0
    // for null, so equal accounts hash alike; int overflow wraps. With shopId 1 and chainId 2, the
    // value is 1 * 31 + 2 = 33 before name is added.
    int result = this.shopId != null ? this.shopId.hashCode() : 0;
    result = result * 31 + (this.chainId != null ? this.chainId.hashCode() : 0);
    result = result * 31 + (this.name != null ? this.name.hashCode() : 0);
    result = result * 31 + (this.phoneNumber != null ? this.phoneNumber.hashCode() : 0);
    result = result * 31 + (this.totalPoint != null ? this.totalPoint.hashCode() : 0);
    result = result * 31 + (this.accountNumber != null ? this.accountNumber.hashCode() : 0);
    result = result * 31 + (this.gender != null ? this.gender.hashCode() : 0);
    result = result * 31 + (this.birthday != null ? this.birthday.hashCode() : 0);
    result = result * 31 + (this.photo != null ? this.photo.hashCode() : 0);
    result = result * 31 + (this.address != null ? this.address.hashCode() : 0);
    result = result * 31 + (this.customerTaxId != null ? this.customerTaxId.hashCode() : 0);
    result = result * 31 + (this.customerBranch != null ? this.customerBranch.hashCode() : 0);
    result = result * 31 + (this.customerTaxAddress != null ? this.customerTaxAddress.hashCode() : 0);
    result = result * 31 + (this.isActive != null ? this.isActive.hashCode() : 0);
    result = result * 31 + (this.note != null ? this.note.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the fifteen core fields, including phone number, tax id and note, and none of the
    // public fields; photo and address print through their own toString.
    return "MemberAccountInfo(shopId=" + this.shopId + ", chainId=" + this.chainId + ", name=" + this.name + ", phoneNumber=" + this.phoneNumber + ", totalPoint=" + this.totalPoint + ", accountNumber=" + this.accountNumber + ", gender=" + this.gender + ", birthday=" + this.birthday + ", photo=" + this.photo + ", address=" + this.address + ", customerTaxId=" + this.customerTaxId + ", customerBranch=" + this.customerBranch + ", customerTaxAddress=" + this.customerTaxAddress + ", isActive=" + this.isActive + ", note=" + this.note + ')';
  }
}
