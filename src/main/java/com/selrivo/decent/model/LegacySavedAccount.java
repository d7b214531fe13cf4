/*
 * Holds one saved account as LegacyAccountKeeper reads it back: name, password, guest flag,
 * registration type and third-party uid, exposed both as public fields and through getters.
 */
package com.selrivo.decent.model;

public class LegacySavedAccount {
    public String mAccount;
    public String mPassword;
    /**
     * Set by the keeper when this account equals the stored guest name.
     */
    public boolean mIsTempAccount;
    public String mType;
    public String mThirdPartyUId;


    public LegacySavedAccount(String account, String password, boolean isTempAccount, String type, String thirdPartyUId) {
        mAccount = account;
        mPassword = password;
        mIsTempAccount = isTempAccount;
        mType = type;
        mThirdPartyUId = thirdPartyUId;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getPassword() {
        return mPassword;
    }

    public boolean isTempAccount() { return mIsTempAccount;}

    public String getType() {return mType;}

    public String getThirdPartyUId() {return mThirdPartyUId;}
}
