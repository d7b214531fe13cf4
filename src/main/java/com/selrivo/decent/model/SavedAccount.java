/*
 * Carries one stored login: account name, password, a temporary-account flag, a type string and a
 * third-party user id. All are set once by the constructor and read through getters, though the
 * fields are also public and writable.
 */
package com.selrivo.decent.model;

public class SavedAccount {
    public String mAccount;
    public String mPassword;
    public boolean mIsTempAccount;
    public String mType;
    public String mThirdPartyUId;
    public SavedAccount(String account, String password, boolean isTemp , String type ,String thirdPartyUId){
        mAccount = account;
        mPassword = password;
        mIsTempAccount = isTemp;
        mType = type;
        mThirdPartyUId = thirdPartyUId;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getPassword() {
        return mPassword;
    }

    public boolean isTempAccount() {
        return mIsTempAccount;
    }
    
    public String getType() {
    	return mType;
    }

    public String getThirdPartyUId() {
    	return mThirdPartyUId;
    }
}
