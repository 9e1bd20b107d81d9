/*
 * Runnable that reports the sign-in state to native code with the flags false and true, then
 * starts a user-initiated sign-in.
 */
package com.branora.fishing_deluxe;

class SignInTask implements Runnable
{

    @Override
    public void run() {
        RussianFishingDeluxe.native_ReportSignInState(false, true);
        RussianFishingDeluxe.mContext.beginUserInitiatedSignIn();
    }
}
