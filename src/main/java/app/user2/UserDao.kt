/*
 * Looks up UserRecords by user or parent id; UserRepository passes each record it saves to accept.
 */
package app.user2

interface UserDao : ValueCallback<UserRecord> {
    fun findByUserId(userId: String): List<UserRecord>

    fun findByParentId(userId: String): List<UserRecord>

}
