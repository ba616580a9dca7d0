/*
 * Describes one field validator parsed by Gson: a constraint kind and its parameters, which are
 * either a plain message or, for regex checks, a message plus a pattern. Every class here is
 * Parcelable. ValidatorParams writes its concrete class name first, so one creator can rebuild
 * either the base form or the RegexParams form. Reads must match writes in order: class name,
 * message, then pattern.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Validator() : Parcelable {
	@field:SerializedName("params")
	@set:JvmName("setParams_") var params: ValidatorParams? = null
	@field:SerializedName("constraint")
	@set:JvmName("setConstraint_") var constraint: ConstraintType? = null

	/**
	 * Params come back through readParcelable, which uses the creator of the class recorded in the
	 * parcel; a constraint code of -1 means no constraint.
	 */
	protected constructor(parcel: Parcel) : this() {
		params = parcel.readParcelable(ValidatorParams::class.java.classLoader)
		val constraint_id = parcel.readInt()
		constraint = if (constraint_id == -1) null else ConstraintType.fromValue(constraint_id)
	}

	enum class ConstraintType(val value: Int) {
		@SerializedName("RegExpr") REGEX(0),
		@SerializedName("") NONE(1);

		companion object {
			/**
			 * Codes with no match fall back to NONE.
			 */
			fun fromValue(v: Int): ConstraintType {
				for (value in ConstraintType.values()) {
					if (value.value == v) return value
				}
				return ConstraintType.NONE
			}
		}
	}

	open class ValidatorParams() : Parcelable {
		@SerializedName("message")
		@Suppress("CanBePrimaryConstructorProperty")
		private var message: String? = null

		protected constructor(parcel: Parcel) : this() {
			message = parcel.readString()
		}

		override fun describeContents(): Int {
			return 0
		}

		override fun toString(): String {
			return "Params{" +
				"message_='" + message + '\'' +
			'}'
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			// The class name lets the creator rebuild the right subclass
			dest.writeString(this::class.java.name)
			dest.writeString(message)
		}

		companion object ValidatorParamsCompanion {
			@JvmField
			val CREATOR: Parcelable.Creator<ValidatorParams> = object : Parcelable.Creator<ValidatorParams> {
				override fun createFromParcel(parcel: Parcel): ValidatorParams {
					// The leading class name chooses the subclass; any other name, including the
					// base class's own, rebuilds a plain ValidatorParams.
					return when (parcel.readString()) {
						RegexParams::class.java.name -> RegexParams(parcel)
						else -> ValidatorParams(parcel)
					}
				}

				override fun newArray(size: Int): Array<ValidatorParams?> {
					return arrayOfNulls(size)
				}
			}
		}
	}

	class RegexParams : Parcelable, ValidatorParams {
		@field:SerializedName("pattern")
		private var pattern: String? = null

		constructor() : super()

		/**
		 * The base constructor reads the message first, so the pattern is read after it.
		 */
		constructor(parcel: Parcel) : super(parcel) {
			pattern = parcel.readString()
		}

		/**
		 * Rewrites the stored pattern in place, so later toString calls and parcel writes see the
		 * stripped form; the pattern must be non-null. For example, "/a+/" comes back as "a+".
		 */
		fun normalizePattern(): String? {
			if (pattern!!.startsWith("/")) {
				pattern = Regex("/").replace(pattern!!, "")
			}
			if (pattern!!.endsWith("/")) {
				pattern = pattern!!.substring(0, pattern!!.length - 1)
			}
			return pattern
		}

		override fun describeContents(): Int {
			return 0
		}

		override fun toString(): String {
			return "RegexprParams{" +
				"pattern_='" + pattern + '\'' +
			'}'
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			super.writeToParcel(dest, flags)
			dest.writeString(pattern)
		}

		companion object RegexParamsCompanion {
			@JvmField
			val CREATOR: Parcelable.Creator<RegexParams> = object : Parcelable.Creator<RegexParams> {
				// Used when readParcelable finds RegexParams recorded as the parcel's class; the
				// name read here comes from ValidatorParams.writeToParcel.
				override fun createFromParcel(parcel: Parcel): RegexParams {
					// Skip the class name written by the base class
					parcel.readString()
					return RegexParams(parcel)
				}

				override fun newArray(size: Int): Array<RegexParams?> {
					return arrayOfNulls(size)
				}
			}
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}

		if (other !is Validator) {
			return false
		}

		if (params != other.params) {
			return false
		}

		if (constraint != other.constraint) {
			return false
		}

		return true
	}

	/**
	 * Combines the same two fields that equals compares, so equal validators hash alike.
	 */
	override fun hashCode(): Int {
		var result = params?.hashCode() ?: 0
		result = (result * 31) + (constraint?.hashCode() ?: 0)
		return result
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun toString(): String {
		return "Validator{" +
			"params_=" + params +
			", constraint_=" + constraint +
		'}'
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeParcelable(params, flags)
		// Writes the same -1 code for a null constraint that the parcel constructor expects.
		dest.writeInt(constraint?.value ?: -1)
	}

	companion object ValidatorCompanion {
		@JvmField
		val CREATOR: Parcelable.Creator<Validator> = object : Parcelable.Creator<Validator> {
			override fun createFromParcel(parcel: Parcel): Validator {
				return Validator(parcel)
			}

			override fun newArray(size: Int): Array<Validator?> {
				return arrayOfNulls(size)
			}
		}
	}
}
