/*
 * Declares reading, storing and clearing the stored key that identifies the current account.
 */
package com.esri.apps.authentication.repositories

import com.esri.apps.authentication.account.Account

interface AuthenticationRepository {
  fun getCurrentAccountKey(): String?

  fun setCurrentAccountKey(account: Account)

  fun clearCurrentAccountKey()
}
