/*
 * Builds an in-memory list of contacts from the contacts provider on a background thread and hands
 * it to the loader framework. loadInBackground runs one query and folds every data row into a
 * Contact keyed by the row's lookup key. Phone, email and name rows for the same key end up on one
 * object. The finished list is kept in cachedContacts: onStartLoading hands it out again at once
 * and then reloads, and deliverResult swaps it for the new list and clears the old one.
 */
package app.util

import android.annotation.SuppressLint
import android.content.AsyncTaskLoader
import android.content.Context
import android.net.Uri
import android.provider.BaseColumns
import android.provider.ContactsContract
import app.models.Contact
import logging.Logger

class ContactsLoader(context: Context, private val uri: Uri,private var selection: String?,private var selectionArgs: Array<String>?, sortOrder: String?) : AsyncTaskLoader<List<Contact?>?>(context) {
    // never assigned, so the query runs without a sort order
    private var sortOrder: String? = null
    /**
     * Holds the list most recently passed to deliverResult; onStartLoading redelivers it before a
     * fresh load finishes.
     */
    private var cachedContacts: MutableList<Contact?>? = null

    /**
     * Rows of one contact share a lookup key, so the first row creates the Contact and later rows
     * reuse it; e.g. one name row and two phone rows give one Contact with two phones.
     */
    private fun getOrCreateContact(contacts: HashMap<String, Contact>, id: String): Contact {
        val contact: Contact
        if (contacts.containsKey(id)) {
            contact = contacts[id]!!
        } else {
            contact = Contact()
            contacts[id] = contact
        }
        return contact
    }

    /**
     * Once the loader is reset the result is cleared and dropped. Otherwise it becomes the cache
     * and reaches listeners only while started.
     */
    override fun deliverResult(contacts: List<Contact?>?) {
        if (isReset) {
            (contacts as ArrayList<Contact?>).clear()
            return
        }
        val oldContacts = cachedContacts
        cachedContacts = contacts as MutableList<Contact?>
        if (isStarted) {
            super.deliverResult(contacts)
        }
        // The old list is cleared only after the new one has been delivered, and never when it is
        // the same list object.
        if (oldContacts != null && oldContacts !== contacts) {
            oldContacts.clear()
        }
    }

    override fun loadInBackground(): List<Contact?>? {
        val time = System.currentTimeMillis()
        // The provider returns one row per data item, so a single contact usually spans several
        // rows.
        val cursor = context.contentResolver.query(uri, PROJECTION, selection, selectionArgs, sortOrder)
        val contactHashMap = HashMap<String, Contact>()
        if (cursor != null) {
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                    val mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE))
                    val contact: Contact = getOrCreateContact(contactHashMap, id)
                    if (mimeType != null) {
                        // The MIME type decides which columns of the row carry meaningful values;
                        // rows of other types only feed the display name, photo and key below.
                        when (mimeType) {
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                                val firstName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))
                                val lastName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))
                                contact.firstName = firstName
                                contact.lastName = lastName
                            }
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {
                                // The normalized number is preferred. When it is null or empty,
                                // the raw number is normalized and formatted instead.
                                var phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER))
                                if (phone == null || phone.isEmpty()) {
                                    phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                    phone = CurrencyFormatter.CurrencyFormatterCompanion.formatPhone(CurrencyFormatter.CurrencyFormatterCompanion.normalizePhone(phone))
                                }
                                contact.addPhone(phone)
                            }
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> {
                                val email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS))
                                contact.addEmail(email)
                            }
                        }
                    }
                    if (contact.firstName == null || contact.firstName!!.isEmpty()) {
                        contact.firstName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                    }
                    val photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI))
                    // These two fields are rewritten on every row of the contact, so they hold the
                    // values from its last row.
                    contact.notes = id
                    contact.label = photoUri
                }
            }
            cursor.close()
        }
        // HashMap values come back in no defined order, and no sort is applied here.
        val contactList = ArrayList<Contact?>()
        contactList.addAll(contactHashMap.values)
        Logger.withTag(tag).debug("contacts processing duration: " + (System.currentTimeMillis() - time))
        return contactList
    }

    override fun onStartLoading() {
        if (cachedContacts != null) {
            deliverResult(cachedContacts)
        }
        // A load is always forced, even when cached contacts were just delivered.
        forceLoad()
    }

    override fun onStopLoading() {
        cancelLoad()
    }

    companion object {
        private val tag: String = ContactsLoader::class.java.simpleName

        /**
         * Every column that loadInBackground reads through getColumnIndex must be listed here;
         * otherwise the index is -1.
         */
        @SuppressLint("InlinedApi")
        private  val PROJECTION: Array<String> = arrayOf(
                BaseColumns._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                ContactsContract.Contacts.HAS_PHONE_NUMBER,
                ContactsContract.Contacts.PHOTO_URI,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)
    }
}
