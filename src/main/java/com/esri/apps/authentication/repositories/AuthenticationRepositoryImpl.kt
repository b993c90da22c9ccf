/*
 * Persists the current account's key under one fixed entry of a key-value store. The Account is
 * turned into its key by the injected function, and getting, setting and clearing all use the same
 * entry.
 */
package com.esri.apps.authentication.repositories

import com.esri.apps.authentication.account.Account
import com.esri.apps.repositories.KeyValueRepository

class AuthenticationRepositoryImpl(
  private val keyValueRepository: KeyValueRepository,
  private val getAccountKey: (Account) -> String
) : AuthenticationRepository {
  companion object {
    private const val CURRENT_ACCOUNT_KEY = "current_account"
  }

  override fun getCurrentAccountKey(): String? {
    return keyValueRepository.get(CURRENT_ACCOUNT_KEY, String::class.java)
  }

  override fun setCurrentAccountKey(account: Account) {
    // Only the string from getAccountKey is stored, so the same function must produce any key
    // compared against this value.
    keyValueRepository.set(CURRENT_ACCOUNT_KEY, getAccountKey(account))
  }

  override fun clearCurrentAccountKey() {
    keyValueRepository.remove(CURRENT_ACCOUNT_KEY)
  }
}
