/*
 * Exception that carries an Account and sets no message or cause.
 */
package com.esri.apps.authentication.errors

import com.esri.apps.authentication.account.Account

class AppInfoNotFoundForAccountException(val account: Account) : Exception() {
}
