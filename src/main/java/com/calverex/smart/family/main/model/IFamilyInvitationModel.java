package com.calverex.smart.family.main.model;

/**
 * Answers a home invitation: by the home's id (accept or reject) or by a share code (join).
 */
public interface IFamilyInvitationModel {
    void processInvitation(long homeId, boolean isAgree);

    void processInvitationByShareCode(String invitationCode);

    void onDestroy();
}
