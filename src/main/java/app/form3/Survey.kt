/*
 * Holds a survey's pages and resolves SurveyTarget references against them: the target's type
 * selects whether its name is matched against page names, group names, or element names inside the
 * group named by groupName. setTargetHidden flips the isHidden flag of the matched page, group or
 * element. The page-index helpers then walk the pages and skip hidden ones, so hiding changes
 * which page navigation lands on. Every lookup dereferences pages and each page's groups with !!,
 * so both must be loaded before any target call. Parceling appends pages, currentPage and pageKey
 * after the fields written by SurveyShortDescription, in the same order the parcel constructor
 * reads them.
 */
package app.form3

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import app.form3.SurveyTarget.ElementType
import com.google.gson.annotations.SerializedName
import java.util.Objects

class Survey : SurveyShortDescription, Parcelable {

    @SerializedName("pages")
    var pages: ArrayList<Page>? = null
        private set

    /**
     * Starting index for indexOfNextIncompletePage; it takes part in equals, hashCode and
     * parceling.
     */
    @SerializedName("currentPage")
    private var currentPage = 0

    /**
     * Parceled but left out of equals and hashCode.
     */
    var pageKey: String? = null

    constructor()

    /**
     * Returns the first group across all pages whose name equals target.name; groupName is not
     * consulted, so duplicate group names on different pages resolve to the earliest page.
     */
    private fun findGroup(target: SurveyTarget): OptionGroup? {
        for (page in pages!!) {
            for (g in page.groups!!) {
                if (g.name != null && g.name == target.name) {
                    return g
                }
            }
        }
        return null
    }

    /**
     * Returns the first page whose name matches target.name, or null; a page with a null name
     * never matches, even when the target name is null.
     */
    private fun findPage(target: SurveyTarget): Page? {
        for (page in pages!!) {
            if (page.name != null && page.name == target.name) {
                return page
            }
        }
        return null
    }

    /**
     * Writes the negation of hidden to the matched item's isHidden flag, except for the group
     * named declarationsSectionA, which receives hidden unchanged. For example, setTargetHidden(t,
     * true) leaves an element with isHidden = false, while that group becomes hidden. Unmatched
     * targets and a null type change nothing.
     */
    fun setTargetHidden(target: SurveyTarget, hidden: Boolean) {
        when (target.type) {
            ElementType.ELEMENT -> {
                val e = findElement(target)
                if (e != null) {
                    e.isHidden = !hidden
                }
            }
            ElementType.GROUP -> {
                val g = findGroup(target)
                if (g != null) {
                    if (g.name == "declarationsSectionA")  {
                        g.isHidden = hidden
                    } else {
                        g.isHidden = !hidden
                    }
                    Log.i("a", "")
                }
            }
            ElementType.PAGE -> {
                val p = findPage(target)
                if (p != null) {
                    p.isHidden = !hidden
                }
            }
            null -> {}
        }
    }

    /**
     * Element lookup is two-level: the group name must equal target.groupName and the element name
     * must equal target.name, so the same element name in another group is not found. Pages are
     * searched in order and the first hit wins.
     */
    fun findElement(target: SurveyTarget): SurveyElement? {
        for (page in pages!!) {
            for (group in page.groups!!) {
                if (group.name != null && group.name == target.groupName) {
                    for (element in group.elements!!) {
                        if (element.name != null && element.name == target.name) {
                            return element
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns the index of the page containing the target, using the same matching rules as
     * findElement, findGroup and findPage, or -1 when nothing matches or the type is null.
     * Example: an element inside a group of the second page gives 1.
     */
    fun indexOfTarget(target: SurveyTarget): Int {
        when (target.type) {
            ElementType.ELEMENT -> {
                for (index in pages!!.indices) {
                    val page = pages!![index]
                    for (group in page.groups!!) {
                        if (group.name == null || group.name != target.groupName) {
                            continue
                        }
                        for (element in group.elements!!) {
                            if (element.name != null && element.name == target.name) {
                                return index
                            }
                        }
                    }
                }
            }
            ElementType.GROUP -> {
                for (index in pages!!.indices) {
                    val page = pages!![index]
                    for (group in page.groups!!) {
                        if (group.name != null && group.name == target.name) {
                            return index
                        }
                    }
                }
            }
            ElementType.PAGE -> for (index in pages!!.indices) {
                val page = pages!![index]
                if (page.name != null && page.name == target.name) {
                    return index
                }
            }
            null -> {}
        }
        return -1
    }

    /**
     * Passes currentPage - 1 to the exclusive forward search so the scan starts at currentPage
     * itself; with currentPage 0, a visible page 0 is returned.
     */
    fun indexOfNextIncompletePage(): Int {
        return if (pages == null) {
            -1
        } else indexOfNextIncompletePageAfter(currentPage - 1)
    }

    /**
     * Scans from index + 1 and returns the first page whose isHidden is false, or -1. An index of
     * -1 starts the scan at 0, and an index at or past the last page yields -1.
     */
    fun indexOfNextIncompletePageAfter(index:Int): Int {
        if (pages == null)
            return -1
        for (i in index + 1 until pages!!.size) {
            if (!pages!![i].isHidden) {
                return i
            }
        }
        return -1
    }

    /**
     * Scans backward from index - 1 down to 0 for the nearest page that is not hidden. An index of
     * 0 or less returns -1 without touching the list, and index must not exceed pages.size.
     */
    fun indexOfPreviousIncompletePage(index:Int): Int {
        if (pages == null)
            return -1
        var i = index - 1
        if (i >= 0) {
            do {
            if (!pages!![i].isHidden) {
                return i
            }
            i--
            } while (i >= 0)
        }
        return -1
    }

    override fun toString(): String {
        return "Survey{" +
                "pages=" + pages +
                super.toString() +
                '}'
    }

    /**
     * Adds currentPage, pages and the effective status to the parent's comparison; through
     * getStatus a null status equals NOT_STARTED.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Survey) return false
        if (!super.equals(other)) return false

        if (currentPage != other.currentPage) return false
        if (pages != other.pages) return false
        if (getStatus() != other.getStatus()) return false

        return true
    }

    /**
     * Mixes in the same fields equals compares, so equal surveys hash equally.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (pages?.hashCode() ?: 0)
        result = 31 * result + (getStatus()?.hashCode() ?: 0)
        result = 31 * result + currentPage
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parent's fields come first, so the parcel constructor must call super(parcel) before
     * reading these three values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(pages)
        dest.writeInt(currentPage)
        dest.writeString(pageKey)
    }

    /**
     * Throws NullPointerException if the parcel yields no page list.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        pages = Objects.requireNonNull<ArrayList<Page>>(
            parcel.createTypedArrayList(Page.CREATOR),
            "null cannot be cast to non-null type java.util.ArrayList<io.pridevia.pridevia.data.models.survey.Page>"
        )
        currentPage = parcel.readInt()
        pageKey = parcel.readString()
    }

    /**
     * Creator Android uses to rebuild a Survey from a parcel through the protected constructor.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Survey> = object : Parcelable.Creator<Survey> {
            override fun createFromParcel(source: Parcel): Survey? {
                return Survey(source)
            }

            override fun newArray(size: Int): Array<Survey?> {
                return arrayOfNulls(size)
            }
        }
    }
}
