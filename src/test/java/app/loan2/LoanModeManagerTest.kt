/*
 * Checks how LoanModeManager derives the mode from the user AuthSession holds as authorized.
 * signIn sets the role on the given user and stores that user, so each call replaces the previous
 * one. The user's class and its role are set independently, and in these cases the role decides
 * the mode: a null role gives the undefined mode. A borrower counts as pending only while the
 * viewer is a lender and the borrower's status is invited.
 */
package app.loan2

import app.session.AuthSession
import app.user.LenderUser
import app.user.LoanApplication
import app.user.PositionUser
import app.user.User2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoanModeManagerTest {

    private fun signIn(user: User2?, role: User2.UserRole?) {
        // ?. skips setting a role when the user is null, so a null user can still be stored.
        user?.role = role
        AuthSession.setAuthorizedUser(user)
    }

    @Test
    fun theModeFollowsTheSignedInUsersRole() {
        signIn(LenderUser(), User2.UserRole.LENDER_ADMIN)
        assertEquals(LoanModeManager.LoanMode.MODE_LENDER, LoanModeManager.currentMode())
        assertTrue(LoanModeManager.isLender)

        signIn(LoanApplication(), User2.UserRole.BORROWER)
        assertEquals(LoanModeManager.LoanMode.MODE_BORROWER, LoanModeManager.currentMode())
        assertFalse(LoanModeManager.isLender)

        // Same class with a different role gives a different mode, so the role, not the class,
        // picks between these two.
        signIn(PositionUser(), User2.UserRole.THIRD_PARTY_PROFESSIONAL)
        assertEquals(LoanModeManager.LoanMode.MODE_THIRD_PARTY_AGENT, LoanModeManager.currentMode())

        signIn(PositionUser(), User2.UserRole.REAL_ESTATE_AGENT)
        assertEquals(LoanModeManager.LoanMode.MODE_REAL_ESTATE_AGENT, LoanModeManager.currentMode())

        // A lender-class user without a role falls to the undefined mode.
        signIn(LenderUser(), null)
        assertEquals(LoanModeManager.LoanMode.MODE_UNDEFINED, LoanModeManager.currentMode())
    }

    @Test
    fun onlyALenderSeesABorrowerAsPending() {
        val invited = LoanApplication().apply {
            role = User2.UserRole.BORROWER
            status = User2.UserStatus.INVITED
        }
        val active = LoanApplication().apply {
            role = User2.UserRole.BORROWER
            status = User2.UserStatus.ACTIVE
        }

        signIn(LenderUser(), User2.UserRole.LENDER)
        assertTrue(LoanModeManager.isPendingBorrower(invited))
        assertFalse(LoanModeManager.isPendingBorrower(active))

        // The same invited borrower is not pending once the viewer is a borrower.
        signIn(LoanApplication(), User2.UserRole.BORROWER)
        assertFalse(LoanModeManager.isPendingBorrower(invited))
    }
}
