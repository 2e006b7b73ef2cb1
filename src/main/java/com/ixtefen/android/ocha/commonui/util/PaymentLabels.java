/*
 * Maps numeric payment-method ids to localized labels. getPaymentLabelWithOptions walks an ordered
 * chain of id checks, some of which depend on whether the label is for a report. getPaymentLabel
 * does the same with the long Mastercard label. getPaymentLabelForDisplay collapses card-like
 * methods into one combined label before delegating the rest.
 */
package com.ixtefen.android.ocha.commonui.util;

import static com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType.PAY_AIRPAY_BSC;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType.PAY_AIRPAY_CSB_STATIC;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType.PAY_ATM;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType.PAY_BANKTRANSFER;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType.PAY_CASH;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType.PAY_FOODY_SETTLEMENT;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType.PAY_JCB;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType.PAY_MASTERCARD;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType.PAY_MPOS;
import static com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType.PAY_VISACARD;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.R;

public class PaymentLabels {

  public static String getPaymentLabel(Context context, boolean isForReport, int paymentMethod) {
    return getPaymentLabelWithOptions(context, isForReport, paymentMethod, false);
  }

  /**
   * The report flag changes some results. PAY_MPOS gets its report label only when isForReport is
   * true and otherwise falls through to the other label. PAY_JCB and PAY_ATM work the reverse way,
   * and PAY_BANKTRANSFER gets its label only for reports.
   */
  public static String getPaymentLabelWithOptions(Context context, boolean isForReport, int paymentMethod, boolean useShortForMastercard) {

    String paymentLabel;
    if (paymentMethod == PAY_CASH.id) {
      paymentLabel = context.getString(R.string.oc_label_cash);

    } else if (isForReport && paymentMethod == PAY_MPOS.id) {
      paymentLabel = context.getString(R.string.oc_label_report_mpos);

    } else if (paymentMethod == PAY_VISACARD.id) {
      paymentLabel = context.getString(R.string.oc_label_visa);

    } else if (paymentMethod == PAY_MASTERCARD.id) {
      // When useShortForMastercard is true, the short oc_label_master string is used;
      // getPaymentLabel always passes false.
      if (useShortForMastercard) {
        paymentLabel = context.getString(R.string.oc_label_master);
      } else {
        paymentLabel = context.getString(R.string.oc_label_mastercard);
      }

    } else if (!isForReport && paymentMethod == PAY_JCB.id) {
      paymentLabel = context.getString(R.string.oc_label_JCB);

    } else if (!isForReport && paymentMethod == PAY_ATM.id) {
      paymentLabel = context.getString(R.string.oc_label_ATM);

    } else if (isForReport && paymentMethod == PAY_BANKTRANSFER.id) {
      paymentLabel = context.getString(R.string.oc_label_bank_transfer);

    } else if (paymentMethod == PAY_FOODY_SETTLEMENT.id) {
      // E-wallet labels come from EWalletLabelFormatter, and the three CSB and BSC types below all
      // share one label.
      paymentLabel = EWalletLabelFormatter.getMerchantWalletLabel(context, true);
    } else if (paymentMethod == PAY_AIRPAY_CSB_STATIC.id) {
      paymentLabel = EWalletLabelFormatter.getShopeePayLabel(context);
    } else if (paymentMethod == PAY_AIRPAY_CSB_DYNAMIC.id) {
      paymentLabel = EWalletLabelFormatter.getShopeePayLabel(context);
    } else if (paymentMethod == PAY_AIRPAY_BSC.id) {
      paymentLabel = EWalletLabelFormatter.getShopeePayLabel(context);
    } else {
      // Any id not matched above, including ids with no constant here, gets the generic other
      // label.
      paymentLabel = context.getString(R.string.oc_label_other);
    }

    return paymentLabel;
  }

  /**
   * Treats PAY_AIRPAY_CSB_STATIC as a card alongside PAY_VISACARD, PAY_MASTERCARD and PAY_JCB.
   * getPaymentLabelForDisplay groups the same four ids.
   */
  public static boolean isCardPayment(int paymentMethod) {
    return paymentMethod == PAY_VISACARD.id || paymentMethod == PAY_MASTERCARD.id || paymentMethod == PAY_JCB.id
        || paymentMethod == PAY_AIRPAY_CSB_STATIC.id;
  }

  public static String getPaymentLabelForDisplay(Context context, boolean isForReport, int paymentMethod) {
    String paymentLabel;
    // These four ids skip the per-brand labels. For reports, the e-wallet label is substituted
    // into the oc_label_credit_e_wallet_th template; otherwise one fixed string is used.
    if (paymentMethod == PAY_VISACARD.id || paymentMethod == PAY_MASTERCARD.id || paymentMethod == PAY_JCB.id || paymentMethod == PAY_AIRPAY_CSB_STATIC.id) {
      if (isForReport) {
        String relevantLabel = EWalletLabelFormatter.getShopeePayLabel(context);
        paymentLabel = String.format(context.getString(R.string.oc_label_credit_e_wallet_th), relevantLabel);
      } else {
        paymentLabel = context.getString(R.string.oc_label_credit_payment_jcb_vn);
      }

    } else {
      paymentLabel = getPaymentLabel(context, isForReport, paymentMethod);
    }

    return paymentLabel;
  }
}
