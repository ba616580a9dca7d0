package stubserver

import com.google.gson.JsonParser

/**
 * A second borrower of the lender's position, Dana Adams, with a closed $250,000 loan folder:
 * with the seed's folder it gives the book of business two rows to search, sort and filter.
 */
fun StubServer.addSecondLoanFolder() {
    val store = store()
    store.users["u-borrower-2"] = JsonParser.parseString("""{"id": "u-borrower-2", "email": "dana@example.com",
        "password": "Dana#2026", "firstName": "Dana", "lastName": "Adams", "phone": "+15555550102", "countryCode": "USA",
        "role": "borrower", "status": "active", "city": "Berkeley", "state": "CA", "positionIds": [], "contactIds": ["u-lender-1"]}""").asJsonObject
    store.folders["lf-2"] = JsonParser.parseString("""{"id": "lf-2", "name": "9 Oak Ave Refinance", "sum": 250000,
        "loanPurpose": "Refinance", "createdDate": "2026-10-01 12:00:00", "closeDate": "2026-12-01 00:00:00",
        "los": {"losId": "LOS-0002", "losStatus": "Closed", "losLoanPurpose": "Refinance", "loanState": "closed"},
        "permissions": {"fileUpload": true, "invitation": true}, "positionId": "pos-1", "ownerId": "u-borrower-2",
        "creatorId": "u-lender-1", "memberIds": ["u-borrower-2"], "loanOfficerIds": ["u-lender-1"], "isArchived": false}""").asJsonObject
}

/** A lead's loan folder of the lender's position, made with no borrower and no sum yet. */
fun StubServer.addFolderWithoutOwner(archived: Boolean) {
    store().folders["lf-3"] = JsonParser.parseString("""{"id": "lf-3", "name": "Lot 4 Purchase", "loanPurpose": "Purchase",
        "createdDate": "2026-10-02 12:00:00", "closeDate": "2027-03-01 00:00:00",
        "los": {"losId": "LOS-0003", "losStatus": "Processing", "losLoanPurpose": "Purchase", "loanState": "open"},
        "permissions": {"fileUpload": true, "invitation": true}, "positionId": "pos-1", "creatorId": "u-lender-1",
        "memberIds": [], "loanOfficerIds": ["u-lender-1"], "isArchived": $archived}""").asJsonObject
}

/** A second lender, Noor Haddad, with a position of another company. */
fun StubServer.addSecondLender() {
    val store = store()
    store.users["u-lender-2"] = JsonParser.parseString("""{"id": "u-lender-2", "email": "noor@example.com",
        "password": "Noor#2026", "firstName": "Noor", "lastName": "Haddad", "phone": "+15555550104", "countryCode": "USA",
        "role": "loanOfficer", "status": "active", "city": "Seattle", "state": "WA", "companyName": "Harbor Mortgage",
        "mfaEnabled": false, "positionIds": ["pos-3"], "contactIds": []}""").asJsonObject
    store.positions["pos-3"] = JsonParser.parseString("""{"id": "pos-3", "name": "Harbor Mortgage - Seattle", "loanOfficerId": "u-lender-2"}""").asJsonObject
}

/** A real estate agent, Rita Agent, invited to the seed's loan folder (the agent's branches of the screens). */
fun StubServer.addAgentToTheLoanFolder() {
    val store = store()
    store.users["u-agent-1"] = JsonParser.parseString("""{"id": "u-agent-1", "email": "agent@example.com",
        "password": "Agent#2026", "firstName": "Rita", "lastName": "Agent", "phone": "+15555550103", "countryCode": "USA",
        "role": "rea", "status": "active", "city": "Oakland", "state": "CA", "mfaEnabled": false, "positionIds": [],
        "contactIds": ["u-lender-1"]}""").asJsonObject
    Store.addTo(store.folders["lf-1"]!!, "memberIds", "u-agent-1")
}

/** A co-borrower, Cara Coborrower, a member of the seed's loan folder that the borrower owns. */
fun StubServer.addCoBorrowerToTheLoanFolder() {
    val store = store()
    store.users["u-coborrower-1"] = JsonParser.parseString("""{"id": "u-coborrower-1", "email": "cara@example.com",
        "password": "Cara#2026", "firstName": "Cara", "lastName": "Coborrower", "phone": "+15555550105", "countryCode": "USA",
        "role": "borrower", "status": "active", "mfaEnabled": false, "positionIds": [], "contactIds": ["u-lender-1"]}""").asJsonObject
    Store.addTo(store.folders["lf-1"]!!, "memberIds", "u-coborrower-1")
}

/** The seed's application survey, with a first-home checkbox, and its smart-form task as the borrower first gets them: unanswered, open. */
fun StubServer.leaveTheApplicationSurveyUnanswered() {
    val store = store()
    store.surveyTemplates["st-1"]!!.getAsJsonArray("pages")[0].asJsonObject.getAsJsonArray("groups")[0].asJsonObject.getAsJsonArray("elements")
        .add(JsonParser.parseString("""{"name": "firstHome", "label": "First home", "control": "checkbox", "required": false}"""))
    store.surveys["sv-1"] = JsonParser.parseString("""{"id": "sv-1", "templateId": "st-1", "ownerId": "u-borrower-1",
        "renneRoId": "lf-1", "status": "initial", "answers": {}}""").asJsonObject
    store.tasks["t-1"]!!.addProperty("approvalState", "unapproved")
}

/** The borrower's pay stubs (t-2) are due today: the home's banner tells of one task. */
fun StubServer.makeThePayStubsDueToday() {
    store().tasks["t-2"]!!.addProperty("dueDate", "${java.time.LocalDate.now()} 12:00:00")
}

/** The borrower's application (the onboarding task t-1 and its survey) is begun and not sent. */
fun StubServer.leaveTheApplicationHalfDone() {
    store().tasks["t-1"]!!.addProperty("approvalState", "unapproved")
    store().surveys["sv-1"]!!.addProperty("status", "partial")
}
