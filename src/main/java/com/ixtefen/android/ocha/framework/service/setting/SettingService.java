/*
 * Nine Retrofit POST calls that return RxJava 1 Observables, each taking one JSON body. The
 * request shapes link the phone calls: sendOTP takes a phone and a purpose, verifyOTP an OTP token
 * and a purpose, and updateNewPhone a phone and an OTP token.
 */
package com.ixtefen.android.ocha.framework.service.setting;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.framework.service.setting.model.CategoriesReply;
import com.ixtefen.android.ocha.framework.service.setting.model.CategoryListReply;
import com.ixtefen.android.ocha.framework.service.setting.model.CompactSettingData;
import com.ixtefen.android.ocha.framework.service.setting.model.CompactSettingGetReply;
import com.ixtefen.android.ocha.framework.service.setting.model.CountryReply;
import com.ixtefen.android.ocha.framework.service.setting.model.GetSettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.LocationRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.ProductCategoriesRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.SendOtpRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingRecord;
import com.ixtefen.android.ocha.framework.service.setting.model.ShopCategoriesRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.UpdateNewPhoneRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.VerifyEmailRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.VerifyOtpRequest;

/**
 * Retrofit endpoints for shop settings, common data lists, e-mail verification and phone change by OTP.
 */
public interface SettingService {
    /**
     * Reads settings by shop id, and updateSetting returns this same reply type.
     */
    @POST("/api/setting/get/")
    Observable<CompactSettingGetReply> getSetting(@Body GetSettingRequest body);

    /**
     * Sends a CompactSettingData body and gets back the same reply shape as getSetting.
     */
    @POST("/api/setting/update/")
    Observable<CompactSettingGetReply> updateSetting(@Body CompactSettingData body);

    /**
     * Shop and product categories use different reply types: CategoryListReply here and
     * CategoriesReply for products.
     */
    @POST("/api/common/shop_category/get/")
    Observable<CategoryListReply> getShopCategories(@Body ShopCategoriesRequest body);

    @POST("/api/common/product_category/get/")
    Observable<CategoriesReply> getProductCategories(@Body ProductCategoriesRequest body);

    /**
     * The request body is fieldless, so Gson sends an empty JSON object.
     */
    @POST("/api/common/location/get/")
    Observable<CountryReply> getLocation(@Body LocationRequest body);

    /**
     * The reply is a SettingRecord, which adds an id to the BaseResponse fields.
     */
    @POST("/api/setting/email/verify/")
    Observable<SettingRecord> verifyEmail(@Body VerifyEmailRequest body);

    /**
     * This call and the two after it return only BaseResponse, so success is all the caller learns
     * from each step.
     */
    @POST("/api/setting/otp/send/")
    Observable<BaseResponse> sendOTP(@Body SendOtpRequest body);

    @POST("/api/setting/otp/verify/")
    Observable<BaseResponse> verifyOTP(@Body VerifyOtpRequest body);

    @POST("/api/setting/phone/update/")
    Observable<BaseResponse> updateNewPhone(@Body UpdateNewPhoneRequest body);
}
