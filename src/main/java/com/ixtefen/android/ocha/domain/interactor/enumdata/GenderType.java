/*
 * Member genders with numeric ids 0 to 2 and no lookup.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Member gender.
 */
public enum GenderType {
    GENDER_NA(0),
    MALE(1),
    FEMALE(2);

    public final int id;

    GenderType(int id) {
        this.id = id;
    }
}
