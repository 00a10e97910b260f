/*
 * Immutable user profile record for the UI layer, plus two helpers that treat an empty headPic as
 * no avatar.
 */
package com.aldano.core.model.ui

data class HUser(val userName :String,
                 val sid :String,
                 val uid: String,
                 val ecode: String,
                 val nickName: String,
                 val phoneCode: String,
                 val mobile: String,
                 val email: String,
                 val userType: Int ,
                 val headPic: String,
                 val timeZoneId: String,
                 val regFrom : Int,
                 val userAlias: String
) {
    fun hasHeadPic(): Boolean {
        return this.headPic.isNotEmpty()
    }

    /**
     * Returns headPic when it is set; an empty string yields a fixed remote image URL, so callers
     * always get a non-empty address.
     */
    fun getHeadPicOrDefault(): String {
        return if (headPic.isEmpty()) {
            "https://play-lh.googleusercontent.com/RUsB0jObPm_IuMKLxeE8t5pSa34BtPobbQuQDM4zITx2yqqbzmCvm6UN7o2VIHA0ug=w240-h480-rw"
        } else {
            headPic
        }


    }
}
