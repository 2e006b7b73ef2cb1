package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The factory the companion holder calls to build the store from a context.
 */
final class TimeCalibrationStore$Companion$1 implements Function1<Context, TimeCalibrationStore> {
   public static final TimeCalibrationStore$Companion$1 INSTANCE = new TimeCalibrationStore$Companion$1();

   @Override
   public final TimeCalibrationStore invoke(Context context) {
      return new TimeCalibrationStore(context, null);
   }

   TimeCalibrationStore$Companion$1() {
   }
}
