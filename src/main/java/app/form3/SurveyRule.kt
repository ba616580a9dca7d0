/*
 * Holds one survey rule that Gson reads from JSON: a list of conditions, a target, an action, and
 * whether all or any conditions must hold. matches() tests an answer against the conditions in
 * that mode. The class also passes between Android components as a Parcelable, and its parcel
 * constructor reads fields in the same order that writeToParcel writes them.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SurveyRule() : Parcelable {
	/**
	 * Setters are private, so outside code only reads these fields; Gson fills them by their
	 * serialized names.
	 */
	@field:SerializedName("conditions")
	var conditions: List<Condition2>? = null
		private set
	@field:SerializedName("target")
	var target: SurveyTarget? = null
		private set
	@field:SerializedName("action")
	var action: RuleAction? = null
		private set
	@field:SerializedName("meetCondition")
	private var meetCondition: MeetCondition? = null

	/**
	 * Reads in writeToParcel's order: conditions, target, then the two enum codes, where -1 stands
	 * for null.
	 */
	protected constructor(parcel: Parcel) : this() {
		conditions = parcel.createTypedArrayList(Condition2.CREATOR) as List<Condition2>?
		target = parcel.readParcelable(SurveyTarget::class.java.classLoader)
		val action_id = parcel.readInt()
		action = if (action_id == -1) null else RuleAction.fromValue(action_id)
		val meetCondition_id = parcel.readInt()
		meetCondition = if (meetCondition_id == -1) null else MeetCondition.fromValue(meetCondition_id)
	}

	enum class RuleAction(val value: Int) {
		@SerializedName("hide") HIDE(0),
		@SerializedName("show") SHOW(1),
		@SerializedName("add") ADD(2);

		companion object {
			/**
			 * Maps a parcelled code back to its constant; a code with no match falls back to SHOW,
			 * so 7 gives SHOW.
			 */
			fun fromValue(v: Int): RuleAction {
				for (value in RuleAction.values()) {
					if (value.value == v) return value
				}
				return RuleAction.SHOW
			}
		}
	}

	enum class MeetCondition(val value: Int) {
		@SerializedName("all") ALL(0),
		@SerializedName("any") ANY(1);

		companion object {
			/**
			 * Codes with no match fall back to ANY.
			 */
			fun fromValue(v: Int): MeetCondition {
				for (value in MeetCondition.values()) {
					if (value.value == v) return value
				}
				return MeetCondition.ANY
			}
		}
	}

	/**
	 * Conditions must be non-null here; an empty list yields true.
	 */
	private fun matchesAll(ans: Any?): Boolean {
		for (c in conditions!!) {
			if (!c.isMet(ans)) return false
		}
		return true
	}

	/**
	 * Conditions must be non-null here; an empty list yields false.
	 */
	private fun matchesAny(ans: Any?): Boolean {
		for (c in conditions!!) {
			if (c.isMet(ans)) return true
		}
		return false
	}

	/**
	 * With no meetCondition set, the rule never matches, whatever the answer.
	 */
	fun matches(ans: Any?): Boolean {
		return when (meetCondition) {
			MeetCondition.ALL -> matchesAll(ans)
			MeetCondition.ANY -> matchesAny(ans)
			else -> false
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}

		if (other !is SurveyRule) {
			return false
		}

		if (conditions != other.conditions) {
			return false
		}

		if (target != other.target) {
			return false
		}

		if (action != other.action) {
			return false
		}

		if (meetCondition != other.meetCondition) {
			return false
		}

		return true
	}

	/**
	 * Combines the same four fields that equals compares, so equal rules hash alike.
	 */
	override fun hashCode(): Int {
		var result = conditions?.hashCode() ?: 0
		result = (result * 31) + (target?.hashCode() ?: 0)
		result = (result * 31) + (action?.hashCode() ?: 0)
		result = (result * 31) + (meetCondition?.hashCode() ?: 0)
		return result
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeTypedList(conditions)
		dest.writeParcelable(target, flags)
		dest.writeInt(action?.value ?: -1)
		dest.writeInt(meetCondition?.value ?: -1)
	}

	companion object SurveyRuleCompanion {
		@JvmField
		val CREATOR: Parcelable.Creator<SurveyRule> = object : Parcelable.Creator<SurveyRule> {
			override fun createFromParcel(parcel: Parcel): SurveyRule {
				return SurveyRule(parcel)
			}

			override fun newArray(size: Int): Array<SurveyRule?> {
				return arrayOfNulls(size)
			}
		}
	}
}
