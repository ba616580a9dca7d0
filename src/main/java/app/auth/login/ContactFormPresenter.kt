/*
 * Marks presenters for contact forms and declares no members beyond those BaseView provides.
 */
package app.auth.login

import app.ui.callbacks.BaseView

interface ContactFormPresenter : BaseView
