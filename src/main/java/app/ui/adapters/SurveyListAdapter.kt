/*
 * Lists surveys alphabetically under first-letter headers and filters them by title text.
 * setSurveys keeps a full copy and a working copy. buildSections sorts the working copy into
 * displayItems, where String entries are headers and SurveyShortDescription entries are rows. The
 * filter builds a new working copy from allSurveys and rebuilds the sections from it. setSurveys
 * must run before any filter result is published, since sectionTitles stays null until then.
 */
package app.ui.adapters

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.SectionIndexer
import androidx.recyclerview.widget.RecyclerView
import app.form3.SurveyShortDescription
import app.ui.adapters2.StringItemViewHolder
import app.ui.adapters2.TextViewHolder2
import java.util.Collections
import java.util.Locale

class SurveyListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable, SectionIndexer {
    private var allSurveys: List<SurveyShortDescription?> = ArrayList()
    private var filteredSurveys: List<SurveyShortDescription?> = ArrayList()
    /**
     * Mixes header letters (String) and surveys; getItemViewType tells them apart by type.
     */
    private val displayItems: MutableList<Any?> = ArrayList()
    private var sectionTitles: MutableList<String>? = null
    private var listener: OnSurveySelectedListener? = null
    fun setListener(listener: OnSurveySelectedListener?) {
        this.listener = listener
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Filter calls this on a worker thread and publishResults on the main thread. An empty
             * constraint returns allSurveys unchanged; otherwise the constraint is lowercased
             * before matching.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val filtered: List<SurveyShortDescription?>
                if (constraint.isEmpty()) {
                    filtered = allSurveys
                } else {
                    val filterPattern = constraint.toString().lowercase(Locale.getDefault())
                    filtered = filterSurveys(filterPattern)
                }

                val results = FilterResults()
                results.values = filtered
                return results
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // The filter's result list is copied into filteredSurveys, so buildSections sorts
                // the copy and never allSurveys itself.
                filteredSurveys = ArrayList(results.values as List<SurveyShortDescription>)
                displayItems.clear()
                sectionTitles!!.clear()
                buildSections()
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Surveys with a null title never match. Example: the pattern "loan" matches "Home Loan
     * Survey", since the title is lowercased first.
     */
    private fun filterSurveys(constraint: String): List<SurveyShortDescription?> {
        val filtered: MutableList<SurveyShortDescription?> = ArrayList()
        for (survey in allSurveys) {
            if (survey?.title?.lowercase(Locale.getDefault())?.contains(constraint) == true) {
                filtered.add(survey)
            }
        }
        return filtered
    }

    /**
     * Titles sort with case-sensitive String.compareTo, null titles first. A header letter is
     * added only the first time that uppercased letter appears. sectionTitles is not cleared here,
     * so callers reset it first. Surveys with a null or empty title stay in filteredSurveys but
     * get no row. Example: Alpha, Beta, Apex become [A, Alpha, Apex, B, Beta].
     */
    private fun buildSections() {
        displayItems.clear()

        // Sort the list
        Collections.sort(filteredSurveys, Comparator { o1: SurveyShortDescription?, o2: SurveyShortDescription? -> compareTitles(o1, o2) })
        for (survey in filteredSurveys) {
            if (survey != null && survey.title != null && survey.title!!.length > 0) {
                val firstLetter = survey.title!!.substring(0, 1).uppercase(Locale.getDefault())
                if (sectionTitles!!.indexOf(firstLetter) < 0) {
                    sectionTitles!!.add(firstLetter)
                    displayItems.add(firstLetter)
                }

                displayItems.add(survey)
            }
        }
    }

    /**
     * A null survey or null title sorts before any titled one; two untitled entries compare equal.
     */
    private fun compareTitles(o1: SurveyShortDescription?, o2: SurveyShortDescription?): Int {
        if (o1 == null || o1.title == null) {
            return if (o2 == null || o2.title == null) 0 else -1
        } else if (o2 == null || o2.title == null) {
            return 1
        }

        return o1.title!!.compareTo(o2.title!!)
    }

    override fun getItemCount(): Int {
        return displayItems.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = displayItems[position]
        // 0 is a survey row, 1 a header letter and 2 anything else; onCreateViewHolder sends both
        // 1 and 2 to TextViewHolder2.
        return if (item == null) 2 else if (item is String) 1 else if (item is SurveyShortDescription) 0 else 2
    }

    override fun getSections(): Array<Any> {
        return if (sectionTitles == null || sectionTitles!!.isEmpty()) arrayOf("") else sectionTitles!!.toTypedArray()
    }

    /**
     * Indexes filteredSurveys, not displayItems, so header rows are not counted. A position past
     * the end clamps to the last survey: with 2 surveys, position 5 reads index 1. An untitled
     * survey maps to "A", and a letter missing from sectionTitles gives -1.
     */
    override fun getSectionForPosition(position: Int): Int {
        if (filteredSurveys.isEmpty()) {
            return 0
        }

        val realPosition = if (position >= filteredSurveys.size) filteredSurveys.size - 1 else position
        val survey = filteredSurveys[realPosition]
        val title = if (survey != null) survey.title else ""
        val section = if (title != null && title.length > 0) title.substring(0, 1).uppercase(Locale.getDefault()) else "A"
        return sectionTitles!!.indexOf(section)
    }

    override fun getPositionForSection(section: Int): Int {
        // Every section maps to position 0.
        return 0
    }

    fun setSurveys(surveys: List<SurveyShortDescription?>?) {
        // Both lists are new ArrayList copies, so later changes to the caller's list do not reach
        // the adapter; surveys must be non-null.
        filteredSurveys = ArrayList(surveys!!)
        allSurveys = ArrayList(surveys)
        sectionTitles = ArrayList()
        buildSections()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextViewHolder2) {
            holder.setText(displayItems[position] as String)
        } else if (holder is StringItemViewHolder) {
            val item = displayItems[position] as SurveyShortDescription?
            holder.bind(item!!.title, position)
            // The click hands back the survey captured at bind time; the position argument is not
            // used.
            holder.setListener(object : StringItemViewHolder.OnPositionClickListener {
                override fun onPositionClick(position: Int) {
                    if (listener != null) {
                        listener!!.onSurveySelected(item)
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) StringItemViewHolder.create(parent) else TextViewHolder2.create(parent)
    }

    interface OnSurveySelectedListener {
        fun onSurveySelected(survey: SurveyShortDescription?)
    }
}
