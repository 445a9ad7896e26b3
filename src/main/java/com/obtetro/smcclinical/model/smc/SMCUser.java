package com.obtetro.smcclinical.model.smc;

import com.obtetro.smcclinical.model.User;

/**
 * A user as the /smc/ server keeps it: the fields of User plus the user type and the profile
 * details (detail.gender and detail.bDay repeat gender and birthday).
 */
public class SMCUser extends User {
    int userType;
    /**
     * Null until setDetail is called; when gender or birthday change, detail.gender and
     * detail.bDay have to be updated too.
     */
    UserDetail detail;

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public UserDetail getDetail() {
        return detail;
    }

    public void setDetail(UserDetail detail) {
        this.detail = detail;
    }
}
