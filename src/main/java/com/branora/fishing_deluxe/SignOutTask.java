package com.branora.fishing_deluxe;

/**
 * Reports signed-out state to native code before signing out.
 */
class SignOutTask implements Runnable 
{

    @Override // java.lang.Runnable
    public void run() {
        RussianFishingDeluxe.native_ReportSignInState(false, false);
        RussianFishingDeluxe.mContext.signOut();
    }
}
