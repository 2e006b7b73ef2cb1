/*
 * Staff roles with integer ids 0 to 5; isOwner is true for both shop and chain owners.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Staff roles.
 */
public enum UserRoleType {
    USER_ROLE_NA(0),
    SHOP_OWNER(1),
    SHOP_MANAGER(2),
    SHOP_STAFF(3),
    SHOP_WAITER(4),
    CHAIN_OWNER(5);

    public final int id;

    UserRoleType(int id) {
        this.id = id;
    }

    public boolean isOwner() {
        return this == SHOP_OWNER || this == CHAIN_OWNER;
    }

    /** Unknown ids give USER_ROLE_NA. */
    public static UserRoleType getById(int id) {
        // Linear scan over the constants, e.g. 4 gives SHOP_WAITER, while 9 matches nothing and
        // gives USER_ROLE_NA.
        for (UserRoleType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return USER_ROLE_NA;
    }
}
