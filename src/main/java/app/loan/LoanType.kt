/*
 * Names five loan kinds as plain enum constants with no data of their own.
 */
package app.loan

enum class LoanType {
    PURCHASE, DOWNPORCENT, DOWNN, LOAN, DEFAULT
}
