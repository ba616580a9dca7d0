/*
 * Callbacks reporting a user record removed or changed at a list position.
 */
package app.ui.adapters

import app.user.User2

interface RecordActionListener {
    fun onItemRemoved(position: Int, item: User2?)
    fun onItemChanged(position: Int, item: User2?)
}
