/*
 * Supplies the sound for CommonContract: getSoundResId ignores the volume it is given and always
 * returns the beep sound.
 */
package com.ixtefen.android.ocha.presentation.helper;

import com.ixtefen.android.ocha.framework.utils.CommonContract;
import com.ochapos.manager.th.R;

/**
 * A customized CommonContract.
 */

public class BeepSoundProvider implements CommonContract {
    @Override
    public int getSoundResId(int volume) {
        return R.raw.beep;
    }
}
