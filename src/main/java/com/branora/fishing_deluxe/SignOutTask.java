/*
 * Runnable that reports the sign-in state to native code with both flags false, then signs the
 * player out.
 */
package com.branora.fishing_deluxe;

class SignOutTask implements Runnable 
{

    @Override
    public void run() {
        RussianFishingDeluxe.native_ReportSignInState(false, false);
        RussianFishingDeluxe.mContext.signOut();
    }
}
