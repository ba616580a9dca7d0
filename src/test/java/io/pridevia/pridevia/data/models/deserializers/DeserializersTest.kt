/*
 * Feeds server-shaped JSON through the app's Gson deserializers and checks the objects they build.
 * A user's role field picks its subclass, and a lender position carries its loan officer. Account
 * owners, form conditions and ApiResponse wrappers each go through their own deserializer, and a
 * failed ApiResponse drops its data. Each test parses one literal and asserts on the result, so a
 * renamed JSON key or a change in the class chosen shows up here.
 */
package io.pridevia.pridevia.data.models.deserializers

import app.form3.CompareWithDateCondition
import app.form3.Condition2
import app.form3.DateOffsetRule
import app.form3.RegexValidator
import app.models.Folder
import app.models.Item
import app.network.model.ApiResponse
import app.network.model.LoginResult
import app.user.BorrowerUser
import app.user.LenderUser
import app.user.LoanApplication
import app.user.PositionUser
import app.user.User2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The server's JSON read through the deserializers as the app registers them.
 */
@RunWith(RobolectricTestRunner::class)
class DeserializersTest {

    /**
     * One Gson holds the deserializers these tests share, and the account test builds its own. The
     * ApiResponse deserializer is registered for the raw class, and Gson applies it to
     * parameterized types such as ApiResponse<LoginResult> as well.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(User2::class.java, UserDeserializer())
        .registerTypeAdapter(Item::class.java, LenderPositionDeserializer())
        .registerTypeAdapter(Condition2::class.java, ConditionDeserializer())
        .registerTypeAdapter(ApiResponse::class.java, APIResponseDeserializer<Any>())
        .create()

    /**
     * The full generic type, so the wrapped data is read as a LoginResult.
     */
    private val loginResponse = object : TypeToken<ApiResponse<LoginResult>>() {}.type

    private fun user(json: String): User2 = gson.fromJson(json, User2::class.java)

    @Test
    fun aUserIsReadAsTheClassOfItsRole() {
        assertTrue(user("""{"id":"1","role":"1"}""") is LoanApplication)
        assertTrue(user("""{"id":"2","role":"3"}""") is LenderUser)
        // A type field is accepted in place of role.
        assertTrue(user("""{"id":"3","type":"5"}""") is LenderUser)
        assertTrue(user("""{"id":"4","role":"4"}""") is PositionUser)
        // A non-numeric code also picks a class, and the user keeps the matching role value.
        assertTrue(user("""{"id":"5","role":"rea"}""") is BorrowerUser)
        assertEquals(User2.UserRole.REAL_ESTATE_AGENT, user("""{"id":"5","role":"rea"}""").role)
    }

    @Test
    fun aUserWithoutOrWithAnUnknownRoleIsABorrower() {
        assertTrue(user("""{"id":"6","firstName":"Ann"}""") is LoanApplication)
        // A missing or unknown role falls back to LoanApplication.
        assertTrue(user("""{"id":"7","role":"99"}""") is LoanApplication)
    }

    @Test
    fun aLendersPositionsComeFromThePositionArray() {
        val lender = user(
            """{"id":"u1","role":"3","email":"lo@bank.example","isPrimary":true,
               "position":[{"id":"p1","name":"Downtown"},{"id":"p2","name":"Uptown"}]}"""
        ) as LenderUser
        // The plain fields are read as well as the subclass being chosen.
        assertEquals("lo@bank.example", lender.email)
        assertTrue(lender.isPrimary)
        // The position array becomes the lender's list, kept in array order.
        assertEquals(listOf("p1", "p2"), lender.lenders!!.map { it!!.itemId })
        assertEquals("Uptown", lender.lenders!![1]!!.itemName)
    }

    @Test
    fun aLenderPositionTakesItsLoanOfficerFromPrimaryLoanOfficer() {
        val position = gson.fromJson(
            """{"id":"p1","name":"Downtown","primaryLoanOfficer":
               {"id":"u9","title":"Senior LO","image":"https://img.example/u9.png","firstName":"Bo","lastName":"Lee"}}""",
            Item::class.java
        )
        assertEquals("p1", position.itemId)
        // The nested primaryLoanOfficer object fills detail: its id, title and image become
        // userId, jobTitle and avatarUrl.
        assertEquals("u9", position.detail!!.userId)
        assertEquals("Senior LO", position.detail!!.jobTitle)
        assertEquals("https://img.example/u9.png", position.detail!!.avatarUrl)
        // The label joins the first and last names with a space.
        assertEquals("Bo Lee", position.getDetailLabel())
    }

    @Test
    fun anAccountOwnersNameThatIsNoTextIsReadAsEmpty() {
        val account = GsonBuilder().registerTypeAdapter(Folder::class.java, AccountDeserializer()).create().fromJson(
            """{"general":{"id":"a1","owner":{"id":"u1","first_name":{"given":"Ann"},"last_name":"Lee"}}}""", Folder::class.java)
        // A name field that holds an object instead of text becomes the empty string, and the
        // plain last name is still read.
        assertEquals("", account.firstName)
        assertEquals("Lee", account.lastName)
    }

    @Test
    fun aConditionIsReadAsTheRuleOfItsType() {
        // A regex key without a type gives a RegexValidator; otherwise the type value picks the
        // class.
        assertTrue(gson.fromJson("""{"regex":"^\\d+$"}""", Condition2::class.java) is RegexValidator)
        assertTrue(gson.fromJson("""{"type":"daysFromToday","operand":3}""", Condition2::class.java) is DateOffsetRule)
        assertTrue(gson.fromJson("""{"type":"compareWithDate"}""", Condition2::class.java) is CompareWithDateCondition)
    }

    @Test
    fun aSignInAnswerGivesTheUserAndBothTokens() {
        val response: ApiResponse<LoginResult> = gson.fromJson(
            """{"success":true,"data":{"user":{"id":"u1","role":"3","email":"lo@bank.example"},
               "token":"access-1","ref_token":{"TF01":"refresh-1"},"newRenneRoCount":2}}""",
            loginResponse
        )
        val login = response.data!!
        // The nested user goes through the user deserializer too, so role "3" gives a LenderUser.
        assertTrue(login.user is LenderUser)
        assertEquals("access-1", login.token)
        // The refresh token is taken from inside the ref_token object, not from a plain string.
        assertEquals("refresh-1", login.refreshToken)
        // An extra count in the data is read alongside the tokens.
        assertEquals(2, login.newRenneRoCount)
    }

    @Test
    fun aFailedAnswerKeepsOnlyItsMessage() {
        val response: ApiResponse<LoginResult> = gson.fromJson(
            """{"success":false,"message":"Invalid e-mail or password","data":{"token":"x"}}""",
            loginResponse
        )
        assertFalse(response.success)
        assertEquals("Invalid e-mail or password", response.message)
        // With success false the data is null, even though the JSON held a data object.
        assertNull(response.data)
    }
}
