/*
 * Stores one screen's filter state in a preferences store reached through Session. The state is a
 * filter-applied flag, a sort order, a first-start-after-login flag and a set of status flags.
 * Every key begins with the name given to the constructor, so each filter target keeps separate
 * entries in one store. Status flags share a second prefix, which lets the status methods find
 * them by scanning all entries.
 */
package app.session

class FilterPreferences(filterTargetName_: String) {

    private val FILTER_PREFIX: String = filterTargetName_

    /**
     * Each construction overwrites the shared companion field, so the manager is available once
     * any instance exists.
     */
    init {
        sharedPrefManager_ = Session.getInstance()!!
    }

    companion object {
        private lateinit var sharedPrefManager_: Session
    }

    private fun getFilterAppliedKey(): String {
        return FILTER_PREFIX + "FILTER_APPLIED"
    }

    private fun getFirstStartKey(): String {
        return FILTER_PREFIX + "FILTER_FIRST_START_AFTER_LOGIN"
    }

    /**
     * Status keys are this prefix plus the status name; for target "loans" and status "open" the
     * key is loansFILTER_PREFIXopen.
     */
    private fun getFilterPrefix(): String {
        return FILTER_PREFIX + "FILTER_PREFIX"
    }

    private fun getSortKey(): String {
        return FILTER_PREFIX + "SORT_ORDER"
    }

    fun isFilterApplied(): Boolean {
        return sharedPrefManager_
                .preferences_
                .getBoolean(getFilterAppliedKey(), false)
    }

    fun getSortOrder(): Int {
        return sharedPrefManager_
                .preferences_
                .getInt(getSortKey(), 0)

    }

    /**
     * Defaults to true when the flag was never written or was removed by clearFilters.
     */
    fun isFirstStartAfterLogin(): Boolean {
        return sharedPrefManager_
                .preferences_
                .getBoolean(getFirstStartKey(), true)
    }

    /**
     * Returns status names with the prefix stripped, either all stored ones or only those set to
     * true; every value under the prefix must be a Boolean or the cast throws.
     */
    fun getFilterStatuses(onlyChecked: Boolean): Set<String> {
        val result = HashSet<String>()

        sharedPrefManager_.preferences_.all.forEach { entry ->
            val key = entry.key
            val value = entry.value

            if (key.startsWith(getFilterPrefix())) {
                val checked = value as Boolean
                if (onlyChecked && !checked) {
                    return@forEach
                }

                result.add(key.replace(getFilterPrefix(), ""))
            }
        }

        return result
    }

    fun clearFilters() {
        val editor = sharedPrefManager_.preferences_.edit()

        editor.remove(getFirstStartKey())
        editor.remove(getFilterAppliedKey())
        editor.remove(getSortKey())

        // All removals go into one editor, so the status keys and the three fixed keys are dropped
        // in a single apply.
        sharedPrefManager_.preferences_.all.forEach { entry ->
            val key = entry.key
            if (key.startsWith(getFilterPrefix())) {
                editor.remove(key)
            }
        }

        editor.apply()
    }

    fun removeStatuses(statusesForDelete: Set<String>) {
        val editor = sharedPrefManager_.preferences_.edit()
        statusesForDelete.forEach { editor.remove(getFilterPrefix() + it) }
        editor.apply()
    }

    /**
     * Sets every status stored as false to true and leaves true ones alone; the filter-applied
     * flag becomes false only when at least one status changed, because that put runs inside the
     * loop.
     */
    fun invertStatuses() {
        val result = HashSet<String>()

        sharedPrefManager_.preferences_.all.forEach { entry ->
            val key = entry.key
            val value = entry.value

            if (key.startsWith(getFilterPrefix())) {
                if (!(value as Boolean)) {
                    result.add(key.replace(getFilterPrefix(), ""))
                }
            }
        }

        sharedPrefManager_.preferences_.edit().apply {
            result.forEach {
                putBoolean(getFilterPrefix() + it, true)
                putBoolean(getFilterAppliedKey(), false)
            }
        }.apply()
    }

    fun setFilterApplied(applied: Boolean) {
        val editor = sharedPrefManager_.preferences_.edit()
        editor.putBoolean(getFilterAppliedKey(), applied)
        editor.apply()
    }

    fun setSortOrder(sortOrder: Int) {
        val editor = sharedPrefManager_.preferences_.edit()
        editor.putInt(getSortKey(), sortOrder)
        editor.apply()
    }

    fun setStatus(status: String, checked: Boolean) {
        val editor = sharedPrefManager_.preferences_.edit()
        editor.putBoolean(getFilterPrefix() + status, checked)
        editor.apply()
    }

    fun setFirstStartAfterLogin(firstAppLuanchAfterLogin: Boolean) {
        val editor = sharedPrefManager_.preferences_.edit()
        editor.putBoolean(getFirstStartKey(), firstAppLuanchAfterLogin)
        editor.apply()
    }

    fun setStatuses(statuses: Set<String>, checked: Boolean) {
        val editor = sharedPrefManager_.preferences_.edit()
        statuses.forEach { editor.putBoolean(getFilterPrefix() + it, checked) }
        editor.apply()
    }
}
