/*
 * Final unchecked exception whose protected constructor passes null upward, so only this package
 * can create it.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;

public final class SplitFailedExpcetion extends BaseRuntimeException {
  protected SplitFailedExpcetion() {
    super(null);
  }
}
