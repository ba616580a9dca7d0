/*
 * Maps a stored user row to and from the app's User2 model. populateFrom fills the fields from a
 * User2, and toUser reverses that: it picks the User2 subclass from the stored role and copies the
 * shared fields through copyInto. Lender and borrower records also carry fields for their role. In
 * toUser, a borrower's lenders are rebuilt from child records, which getChildUsers loads from the
 * database's UserDao and caches on the instance. The getters and setters let callers read and
 * write each stored field directly.
 */
package app.user2

import io.pridevia.pridevia.App
import app.models.Item as LenderProfile
import org.joda.time.DateTime
import app.user.BorrowerUser
import app.user.LenderUser
import app.user.LoanApplication
import app.user.PositionUser
import app.user.User2
import app.user.User2.UserRole
import app.user.User2.UserStatus

class UserRecord {

    /**
     * Wraps the lender list so it is stored as a single field; populateFrom fills it from
     * LenderUser.lenders and toUser hands items back unchanged.
     */
    class AttachmentList {
        var items: List<LenderProfile?>? = null
    }

    /* Holds all the primary User data. */
    private var userId: String = ""
    private var email: String?= null
    private var phone: String? = null
    private var firstName: String?= null
    private var lastName: String?= null
    private var middleName: String?= null
    private var birthDate: DateTime?= null
    private var createdAt: DateTime?= null
    private var updatedAt: DateTime?= null
    private var userToken: String?= null
    private var street: String?= null
    private var city: String?= null
    private var state: String?= null
    private var zipCode: String?= null
    private var country: String?= null
    private var phoneAlt: String?= null
    private var occupation: String?= null
    private var employmentYears: Int = 0
    /**
     * Holds the UserStatus value, or -1 when populateFrom got a user with no status.
     */
    private var accountType: Int = 0
    /**
     * UserRole value; toUser decodes it to pick which User2 subclass to build.
     */
    private var role: Int = 0
    private var avatarUrl: String?= null
    private var bio: String?= null
    private var verified: Boolean = false
    private var suspended: Boolean = false
    private var locked: Boolean = false
    private var lenderNote: String? = null
    // Borrower fields
    private var creditScore: Int= 0
    private var incomeBracket: Int= 0
    /**
     * Nullable, so an unset flag reads as null rather than false; populateFrom fills these from a
     * LoanApplication only.
     */
    private var verifiedFlag: Boolean?= null
    private var approvedFlag: Boolean?= null
    private var activeFlag: Boolean?= null
    private var premiumFlag: Boolean?= null
    /* Child records of this user, loaded lazily from the database. */
    private var childUsers: List<UserRecord>?= null
    /**
     * populateFrom fills this only for LENDER and LENDER_ADMIN users that are LenderUser
     * instances; setAttachments can set it directly.
     */
    private var attachments: AttachmentList?= null

    /**
     * populateFrom fills this only for a THIRD_PARTY_PROFESSIONAL that is a PositionUser; toUser
     * reads it for that role alone.
     */
    private var thirdPartyRef: String?= null

    /**
     * Identifies which borrower this lender gets tagged to.
     */
    private var localTag: String?= null

    /**
     * Copies all the common user data into the supplied [User2] instance.
     *
     * @param result the User object to add the values to.
     * @return the populated User.
     */
    private fun copyInto(result: User2): User2 {
        // Fields pair with User2 properties by order, not by name: firstName goes to avatarUrl,
        // lastName to firstName, birthDate to createdDate, and so on down to phoneAlt to phone.
        // populateFrom writes the same pairs in reverse, so a User2 saved and read back gets each
        // value in its own property; a change to one method must be made in the other too.
        result.role = UserRole.fromValue(role)
        result.userId = userId
        result.email = email
        result.avatarUrl = firstName
        result.firstName = lastName
        result.lastName = middleName
        result.createdDate = birthDate
        result.updatedDate = createdAt
        result.lastActivityDate = updatedAt
        result.address = userToken
        result.city = street
        result.state = city
        result.country = state
        result.countryCode = zipCode
        result.zipCode = country
        result.phone = phoneAlt
        result.jobTitle = occupation
        result.propertyCount = employmentYears
        // Turns accountType back into a status; a user saved with no status passes -1 here.
        result.status = UserStatus.fromValue(accountType)
        result.companyLogoUrl = avatarUrl
        result.companyName = bio
        // verified carries isEnabled and locked carries isOptedIn, as populateFrom stores them.
        result.isEnabled = verified
        result.isOptedIn = locked
        return result
    }

    /**
     * Sets all the database object values from the supplied [User2] instance.
     *
     * @param user the user
     */
    fun populateFrom(user: User2) {
        // User Data
        userId = user.userId!!
        email = user.email
        firstName = user.avatarUrl
        lastName = user.firstName
        middleName = user.lastName
        birthDate = user.createdDate
        createdAt = user.updatedDate
        updatedAt = user.lastActivityDate
        userToken = user.address
        street = user.city
        city = user.state
        state = user.country
        zipCode = user.countryCode
        country = user.zipCode
        phoneAlt = user.phone
        occupation = user.jobTitle
        employmentYears = user.propertyCount
        // -1 marks a missing status; copyInto hands it back to UserStatus.fromValue.
        accountType = if (user.status != null) user.status!!.value else -1
        avatarUrl = user.companyLogoUrl
        bio = user.companyName
        verified = user.isEnabled
        locked = user.isOptedIn
        // role must be non-null or this throws, after the common fields above have already been
        // overwritten.
        role = user.role!!.value
        // Role-specific fields are copied only when the object's class matches its role; a
        // BORROWER that is not a LoanApplication, for example, leaves them as they were.
        when (user.role) {
            UserRole.BORROWER -> if (user is LoanApplication) {
                // Borrower fields pair by order too: code to borrowerDetail, status2 to loanCount,
                // type to creditScore, period to incomeBracket, then approved, declined, primary
                // and active to the four flags; toUser reverses this.
                borrowerDetail = user.code
                loanCount = user.status2
                creditScore = user.type
                incomeBracket = user.period
                verifiedFlag = user.approved
                approvedFlag = user.declined
                activeFlag = user.primary
                premiumFlag = user.active
            }
            UserRole.LENDER, UserRole.LENDER_ADMIN -> if (user is LenderUser) {
                // A fresh AttachmentList replaces any earlier one, so a lender with null lenders
                // stores a list whose items are null.
                val list = AttachmentList()
                list.items = user.lenders
                attachments = list
                lenderNote = user.selfRegistrationLink
            }
            UserRole.THIRD_PARTY_PROFESSIONAL -> if (user is PositionUser) {
                thirdPartyRef = user.position
            }
            else -> {
            }
        }
    }

    /**
     * Converts the UserRecord to the type of User matching its role.
     *
     * @return the user instance
     */
    fun toUser(): User2 {
        // Decodes the stored int; the result decides both the subclass and which extra fields are
        // copied.
        val userRole = UserRole.fromValue(role)
        // As an expression this when must cover every role, so a new UserRole needs its own branch
        // here.
        return when (userRole) {
            UserRole.THIRD_PARTY_PROFESSIONAL -> {
                val result1 = PositionUser()
                result1.position = thirdPartyRef
                // copyInto fills and returns the same instance, which becomes the value of this
                // branch.
                copyInto(result1)
            }
            UserRole.LENDER, UserRole.LENDER_ADMIN -> {
                val result2 = LenderUser()
                // A lender record with no attachments gets null lenders here. populateFrom sets
                // attachments only when the user is a LenderUser.
                result2.lenders = attachments?.items
                result2.selfRegistrationLink = lenderNote
                copyInto(result2)
            }
            UserRole.BORROWER -> {
                val result = LoanApplication()
                result.code = borrowerDetail
                result.status2 = loanCount
                result.type = creditScore
                result.period = incomeBracket
                result.approved = verifiedFlag
                result.declined = approvedFlag
                result.primary = activeFlag
                result.active = premiumFlag
                // Loads child records, querying the database on first use; each is converted
                // below.
                val childArray = getChildUsers()
                // A new ArrayList is created here so the cast below can add to it.
                result.lenders = ArrayList()
                for (childItem in childArray) {
                    // Recursive: a child that is itself a borrower loads its own children the same
                    // way.
                    val childUser = childItem.toUser()
                    // Only lender children become lenders; children of any other role are dropped.
                    if (childUser.role == UserRole.LENDER || childUser.role == UserRole.LENDER_ADMIN) {
                        (result.lenders as ArrayList<LenderUser>).add(childUser as LenderUser)
                    }
                }
                copyInto(result)
            }
            UserRole.REAL_ESTATE_AGENT -> {
                // Real estate agents are built as BorrowerUser with only the common fields; no
                // role-specific data is stored for them.
                val result3 = BorrowerUser()
                copyInto(result3)
            }
        }
    }

    /**
     * borrowerDetail and loanCount hold a LoanApplication's code and status2; populateFrom sets
     * them and toUser reads them back.
     */
    private var borrowerDetail: String?= null
    private var loanCount: Int = 0

    fun getLenderNote(): String? {
        return lenderNote
    }

    fun getCreatedAt(): DateTime? {
        return createdAt
    }

    fun getRole(): Int {
        return role
    }

    fun getActiveFlag(): Boolean? {
        return activeFlag
    }

    fun getLocked(): Boolean {
        return locked
    }

    fun getCity(): String? {
        return city
    }

    fun getAccountType(): Int {
        return accountType
    }

    fun getOccupation(): String? {
        return occupation
    }

    fun getUserId(): String {
        return userId
    }

    fun getCountry(): String? {
        return country
    }

    fun getVerified(): Boolean {
        return verified
    }

    fun getSuspended(): Boolean {
        return suspended
    }

    /**
     * userToken holds User2.address under the copy mapping, hence the parameter name.
     */
    fun setUserToken(address: String?) {
        this.userToken = address
    }

    fun setCreditScore(score: Int) {
        this.creditScore = score
    }

    fun setVerified(verified: Boolean) {
        this.verified = verified
    }

    fun setVerifiedFlag(verifiedFlag: Boolean?) {
        this.verifiedFlag = verifiedFlag
    }

    /**
     * UserRepository tags top-level saves with "0", and tags lenders saved with a borrower with
     * that borrower's userId.
     */
    fun setLocalTag(localTag: String?) {
        this.localTag = localTag
    }

    /**
     * street holds User2.city under the copy mapping.
     */
    fun setStreet(city: String?) {
        this.street = city
    }

    fun setAvatarUrl(avatarUrl: String?) {
        this.avatarUrl = avatarUrl
    }

    fun setBio(companyName: String?) {
        this.bio = companyName
    }

    /**
     * state holds User2.country under the copy mapping.
     */
    fun setState(country: String?) {
        this.state = country
    }

    /**
     * zipCode holds User2.countryCode under the copy mapping.
     */
    fun setZipCode(countryCode: String?) {
        this.zipCode = countryCode
    }

    fun setLoanCount(loanCount: Int) {
        this.loanCount = loanCount
    }

    fun getUserToken(): String? {
        return userToken
    }

    fun setEmail(email: String?) {
        this.email = email
    }

    fun getCreditScore(): Int {
        return creditScore
    }

    fun setPhone(phone: String?) {
        this.phone = phone
    }

    fun getVerifiedFlag(): Boolean? {
        return verifiedFlag
    }

    fun setLastName(lastName: String?) {
        this.lastName = lastName
    }

    fun getLocalTag(): String? {
        return localTag
    }

    fun setApprovedFlag(approvedFlag: Boolean?) {
        this.approvedFlag = approvedFlag
    }

    fun getStreet(): String? {
        return street
    }

    fun setFirstName(firstName: String?) {
        this.firstName = firstName
    }

    fun getAvatarUrl(): String? {
        return avatarUrl
    }

    fun setUpdatedAt(updatedAt: DateTime?) {
        this.updatedAt = updatedAt
    }

    fun getBio(): String? {
        return bio
    }

    fun setBirthDate(birthdate: DateTime?) {
        this.birthDate = birthdate
    }

    fun getState(): String? {
        return state
    }

    fun setMiddleName(middleName: String?) {
        this.middleName = middleName
    }

    fun getZipCode(): String? {
        return zipCode
    }

    fun setBorrowerDetail(borrowerDetail: String?) {
        this.borrowerDetail = borrowerDetail
    }

    fun getLoanCount(): Int {
        return loanCount
    }

    fun setSuspended(suspended: Boolean) {
        this.suspended = suspended
    }

    fun getEmail(): String? {
        return email
    }

    fun setPremiumFlag(premiumFlag: Boolean?) {
        this.premiumFlag = premiumFlag
    }

    fun getPhone(): String? {
        return phone
    }

    fun setIncomeBracket(incomeBracket: Int) {
        this.incomeBracket = incomeBracket
    }

    fun getLastName(): String? {
        return lastName
    }

    fun setPhoneAlt(phoneAlt: String?) {
        this.phoneAlt = phoneAlt
    }

    fun getApprovedFlag(): Boolean? {
        return approvedFlag
    }

    fun setThirdPartyRef(thirdPartyRef: String?) {
        this.thirdPartyRef = thirdPartyRef
    }

    fun getFirstName(): String? {
        return firstName
    }

    fun setAttachments(attachments: AttachmentList?) {
        this.attachments = attachments
    }

    fun getUpdatedAt(): DateTime? {
        return updatedAt
    }

    fun setEmploymentYears(employmentYears: Int) {
        this.employmentYears = employmentYears
    }

    fun getBirthDate(): DateTime? {
        return birthDate
    }

    fun setLenderNote(lenderNote: String?) {
        this.lenderNote = lenderNote
    }

    fun getMiddleName(): String? {
        return middleName
    }

    fun setCreatedAt(createdAt: DateTime?) {
        this.createdAt = createdAt
    }

    fun getBorrowerDetail(): String? {
        return borrowerDetail
    }

    fun setRole(role: Int) {
        this.role = role
    }

    /**
     * Returns the cached child records, loading them from the database by this record's
     * user id when none are cached yet.
     *
     * @return the child user entries
     */
    fun getChildUsers(): List<UserRecord> {
        // Local copy of the field so the null check smart-casts; the property could change between
        // reads.
        var childUsers = childUsers
        // An empty cache counts as unloaded, so a record with no children queries again on every
        // call.
        if (childUsers == null || childUsers.size == 0) {
            val childUsers2 = ArrayList<UserRecord>()
            // The new list is cached before the query, so the results added below land in the
            // cached list too.
            this.childUsers = childUsers2
            val database = App.getDatabase()
            var childRecords: List<UserRecord>? = null
            if (database != null) {
                val dao = database.getUserDao()
                if (dao != null) {
                    // Children are matched on this record's userId, so it must be set before the
                    // first call.
                    childRecords = dao.findByParentId(getUserId())
                }
            }
            childUsers2.addAll(childRecords!!)
            return childUsers2
        }
        return childUsers
    }

    fun setActiveFlag(activeFlag: Boolean?) {
        this.activeFlag = activeFlag
    }

    fun getPremiumFlag(): Boolean? {
        return premiumFlag
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    fun getIncomeBracket(): Int {
        return incomeBracket
    }

    fun setCity(city: String?) {
        this.city = city
    }

    fun getPhoneAlt(): String? {
        return phoneAlt
    }

    /**
     * -1 here means no status, as populateFrom sets it.
     */
    fun setAccountType(accountType: Int) {
        this.accountType = accountType
    }

    fun getThirdPartyRef(): String? {
        return thirdPartyRef
    }

    fun setOccupation(occupation: String?) {
        this.occupation = occupation
    }

    fun getAttachments(): AttachmentList? {
        return attachments
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun getEmploymentYears(): Int {
        return employmentYears
    }

    /**
     * country holds User2.zipCode under the copy mapping, despite the parameter name.
     */
    fun setCountry(countryCode: String?) {
        this.country = countryCode
    }
}
