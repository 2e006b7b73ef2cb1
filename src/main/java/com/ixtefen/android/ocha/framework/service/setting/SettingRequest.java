/*
 * Turns plain arguments into the request models of the injected SettingService. Each method
 * returns that service's Observable after passing it through
 * NetworkUtil.handleNetworkErrorsWithReauth, so every call here gets the same network error and
 * re-authentication handling. The only state is the service reference given to the constructor.
 * Settings reads and writes both answer with a CompactSettingGetReply. The phone calls share the
 * sendOTP and verifyOTP endpoints and tell the old and new phone apart only by the OTPPurpose code
 * they put in the request.
 */
package com.ixtefen.android.ocha.framework.service.setting;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.framework.service.setting.model.CategoriesReply;
import com.ixtefen.android.ocha.framework.service.setting.model.CategoryListReply;
import com.ixtefen.android.ocha.framework.service.setting.model.CompactSettingData;
import com.ixtefen.android.ocha.framework.service.setting.model.CompactSettingGetReply;
import com.ixtefen.android.ocha.framework.service.setting.model.CountryReply;
import com.ixtefen.android.ocha.framework.service.setting.model.GetSettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.LocationRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.OTPPurpose;
import com.ixtefen.android.ocha.framework.service.setting.model.ProductCategoriesRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.SendOtpRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingRecord;
import com.ixtefen.android.ocha.framework.service.setting.model.ShopCategoriesRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.UpdateNewPhoneRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.VerifyEmailRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.VerifyOtpRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import rx.Observable;

public class SettingRequest {

  private SettingService settingService;

  public SettingRequest(SettingService settingService){
    this.settingService = settingService;
  }

  /**
   * The shop id is the only field set on the request; CachedSettingRepository.getConfig calls this
   * with 0.
   */
  public Observable<CompactSettingGetReply> getSetting(long shopId) {
    GetSettingRequest request = new GetSettingRequest();
    request.shopId = shopId;

    return NetworkUtil.handleNetworkErrorsWithReauth(settingService.getSetting(request));
  }

  /**
   * The whole settings object is sent wrapped as compactSetting, and the reply has the same type
   * as a getSetting reply.
   */
  public Observable<CompactSettingGetReply> updateSetting(ShopSettings setting) {
    CompactSettingData request = new CompactSettingData();
    request.compactSetting = setting;

    return NetworkUtil.handleNetworkErrorsWithReauth(settingService.updateSetting(request));
  }

  /**
   * The category and location lookups send request objects with no fields set before the call.
   */
  public Observable<CategoryListReply> getShopCategories() {
    ShopCategoriesRequest request = new ShopCategoriesRequest();

    return NetworkUtil.handleNetworkErrorsWithReauth(settingService.getShopCategories(request));
  }

  public Observable<CategoriesReply> getProductCategories() {
    ProductCategoriesRequest request = new ProductCategoriesRequest();

    return NetworkUtil.handleNetworkErrorsWithReauth(settingService.getProductCategories(request));
  }

  /**
   * LocationRepositoryImpl writes the regions of this reply's country into its local region and
   * district tables.
   */
  public Observable<CountryReply> getLocation() {
    LocationRequest request = new LocationRequest();
    return NetworkUtil.handleNetworkErrorsWithReauth(settingService.getLocation(request));
  }

  public Observable<SettingRecord> verifyEmail(String email) {
    VerifyEmailRequest request = new VerifyEmailRequest();
    request.email = email;

    return NetworkUtil.handleNetworkErrorsWithReauth(settingService.verifyEmail(request));
  }

  /**
   * Asks for a code for the current phone, marked with the VERIFY_OLD_PHONE purpose code.
   */
  public Observable<BaseResponse> sendOldPhoneOtp(String phone) {
    return NetworkUtil.handleNetworkErrorsWithReauth(settingService.sendOTP(new SendOtpRequest(phone, OTPPurpose.VERIFY_OLD_PHONE.getCode())));
  }

  /**
   * Uses the same endpoint as sendOldPhoneOtp; only the VERIFY_NEW_PHONE purpose code differs.
   */
  public Observable<BaseResponse> sendNewPhoneOtp(String phone) {
    return NetworkUtil.handleNetworkErrorsWithReauth(settingService.sendOTP(new SendOtpRequest(phone, OTPPurpose.VERIFY_NEW_PHONE.getCode())));
  }

  /**
   * Checks a token under the old-phone purpose, the same purpose that sendOldPhoneOtp sends.
   */
  public Observable<BaseResponse> verifyOldPhoneOtp(String otpToken) {
    return NetworkUtil.handleNetworkErrorsWithReauth(settingService.verifyOTP(new VerifyOtpRequest(otpToken, OTPPurpose.VERIFY_OLD_PHONE.getCode())));
  }

  /**
   * Sends the new number and a token together; this request carries no purpose code.
   */
  public Observable<BaseResponse> updateNewPhone(String phone, String otpToken) {
    return NetworkUtil.handleNetworkErrorsWithReauth(settingService.updateNewPhone(new UpdateNewPhoneRequest(phone, otpToken)));
  }
}
