/*
 * Factory that gets the CommonContract helper from AppModule.provideHelper and fails with an
 * exception if it returns null. It keeps no cached value, so each get call makes a new
 * BeepSoundProvider.
 */
package com.ixtefen.android.ocha.presentation.di.module;

import com.ixtefen.android.ocha.framework.utils.CommonContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleHelperFactory implements Factory {
    private final AppModule module;

    public AppModuleHelperFactory(AppModule module){
        this.module = module;
    }

    @Override
    public Object get() {
        // The raw Factory type returns Object, so callers cast the result.
        return createHelper();
    }

    public CommonContract createHelper(){
        return provideHelper(module);
    }

    public static  AppModuleHelperFactory create (AppModule module){
        return new AppModuleHelperFactory(module);
    }

    public static CommonContract provideHelper(AppModule instance){
        return Preconditions.checkNotNull(instance.provideHelper());
    }
}
