/*
 * Checks how survey rules decide on an answer: single conditions parsed from JSON by Gson, a rule
 * rebuilt from a Parcel that combines its conditions, phone validation, and finding which page
 * holds a target. Each condition is built straight from a JSON string, so each test reads as the
 * form definition a survey would carry. Robolectric supplies the Android Parcel that the rule and
 * element tests write and read back.
 */
package app.form3

import android.app.Application
import android.os.Parcel
import com.google.gson.Gson
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyRulesTest {
    private val gson = Gson()

    /**
     * Gson is handed the class directly, so the "type" field in the JSON is not what picks
     * RegexValidator here.
     */
    private fun regex(json: String) = gson.fromJson(json, RegexValidator::class.java)

    @Test
    fun regexConditionMatchesTheWholeAnswerAndCanIgnoreCase() {
        // The pattern must match the whole answer, not just part of it, so "abc1" fails. Case
        // matters unless caseInsensitive is set.
        val strict = regex("""{"type":"regex","pattern":"[a-z]+"}""")
        assertTrue(strict.isMet("abc"))
        assertFalse(strict.isMet("ABC"))
        assertFalse(strict.isMet("abc1"))
        assertTrue(regex("""{"type":"regex","pattern":"[a-z]+","caseInsensitive":true}""").isMet("ABC"))
    }

    @Test
    fun daysFromTodayComparesTheAnswerDayWithTodayPlusOperand() {
        // "born at least 18 years (6570 days) ago"
        val adult = gson.fromJson("""{"type":"daysFromToday","operand":-6570,"comparison":"lessOrEqual"}""", DateOffsetRule::class.java)
        // The boundary case below passes because the comparison is lessOrEqual. An answer ten
        // years back is after the limit, so it fails.
        assertTrue(adult.isMet(DateTime.now().minusYears(20)))
        assertTrue(adult.isMet(DateTime.now().minusDays(6570)))
        // isMet also takes the answer as formatted text, parsing it as a date with a time of day.
        assertFalse(adult.isMet(DateTime.now().minusYears(10).toString("yyyy-MM-dd HH:mm:ss")))
        // Text that does not parse as a date fails rather than throwing.
        assertFalse(adult.isMet("not a date"))
    }

    @Test
    fun numberConditionReadsFormattedAmounts() {
        val overThousand = gson.fromJson("""{"type":"compareNumbers","operand":1000,"comparison":"greater"}""", CompareNumbersCondition::class.java)
        // The currency sign and thousands separator are stripped, so "$1,500" reads as 1500, which
        // is greater than 1000.
        assertTrue(overThousand.isMet("$1,500"))
        assertFalse(overThousand.isMet("900"))
        // "greater" is strict, so the operand itself fails. Text with no number fails rather than
        // throwing.
        assertFalse(overThousand.isMet("1000"))
        assertFalse(overThousand.isMet("n/a"))
    }

    @Test
    fun dateConditionComparesWithAFixedDay() {
        val before2000 = gson.fromJson("""{"type":"compareWithDate","date":"2000-01-01","comparison":"less"}""", CompareWithDateCondition::class.java)
        assertTrue(before2000.isMet("1999-12-31"))
        // The same day fails "less" even though a time of day follows it.
        assertFalse(before2000.isMet("2000-01-01 10:00:00"))
    }

    /**
     * A rule as it travels between screens: the conditions keep their kinds through the parcel,
     * and the rule meets ALL or ANY of them; no meetCondition never matches.
     */
    @Test
    fun ruleMeetsAllOrAnyOfItsConditions() {
        // There is no "type" in this JSON, yet it still yields a RegexValidator because the class
        // is given to Gson.
        val digits = regex("""{"pattern":"[0-9]+"}""")
        val fiveLong = regex("""{"type":"regex","pattern":".{5}"}""")

        // Writes the fields in the order CREATOR reads them: the conditions list, a null
        // parcelable, the action, then the meet condition. A different order would misread the
        // parcel. setDataPosition(0) rewinds before reading, and the parcel is recycled once the
        // rule is built.
        fun rule(meetCondition: Int): SurveyRule {
            val parcel = Parcel.obtain()
            parcel.writeTypedList(listOf<Condition2>(digits, fiveLong))
            parcel.writeParcelable(null, 0)
            parcel.writeInt(SurveyRule.RuleAction.SHOW.value)
            parcel.writeInt(meetCondition)
            parcel.setDataPosition(0)
            return SurveyRule.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
        }

        val all = rule(SurveyRule.MeetCondition.ALL.value)
        // The conditions come back in their written order and as their own subclass.
        assertEquals(listOf("[0-9]+", ".{5}"), all.conditions!!.map { (it as RegexValidator).pattern })
        assertTrue(all.matches("12345"))
        // "123" has digits but is not five characters long, so ALL fails while ANY passes.
        assertFalse(all.matches("123"))
        assertTrue(rule(SurveyRule.MeetCondition.ANY.value).matches("123"))
        assertFalse(rule(SurveyRule.MeetCondition.ANY.value).matches("abc"))
        // -1 is neither ALL nor ANY, so the rule does not match even though both conditions hold.
        assertFalse(rule(-1).matches("12345"))
    }

    @Test
    fun phoneAnswerPassesWhenValidOrLaidOutAsAUsNumber() {
        val phone = gson.fromJson("""{"name":"phone","control":"phone"}""", PhoneElement::class.java)
        // Both layouts pass: a parenthesised US number and an international number with spaces.
        // Five bare digits fail.
        assertTrue(phone.validate("(202) 555-0143"))
        assertTrue(phone.validate("+1 650 253 0000"))
        assertFalse(phone.validate("12345"))
    }

    @Test
    fun targetIsFoundOnItsPage() {
        val survey = gson.fromJson(
            """{"pages":[
                {"name":"p1","groups":[{"name":"g1","elements":[{"name":"a"}]}]},
                {"name":"p2","groups":[{"name":"g2","elements":[{"name":"b"}]}]}]}""",
            Survey::class.java
        )
        fun target(json: String) = gson.fromJson(json, SurveyTarget::class.java)
        // indexOfTarget returns the index of the page that holds the target. An element is found
        // by its group name together with its own name.
        assertEquals(1, survey.indexOfTarget(target("""{"type":"element","groupName":"g2","name":"b"}""")))
        assertEquals(1, survey.indexOfTarget(target("""{"type":"group","name":"g2"}""")))
        assertEquals(0, survey.indexOfTarget(target("""{"type":"page","name":"p1"}""")))
        // Element "b" exists, but not in group "g1", so the result is -1.
        assertEquals(-1, survey.indexOfTarget(target("""{"type":"element","groupName":"g1","name":"b"}""")))
    }

    @Test
    fun anActionElementComesBackFromAParcelAsItself() {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(ActionElement(), 0)
        parcel.setDataPosition(0)
        // readParcelable needs a class loader to rebuild the concrete subclass, not just the
        // SurveyElement base.
        assertTrue(parcel.readParcelable<SurveyElement>(javaClass.classLoader) is ActionElement)
        parcel.recycle()
    }
}
