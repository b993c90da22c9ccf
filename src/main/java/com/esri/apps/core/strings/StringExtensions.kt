package com.esri.apps.core.strings

private val latinScripts = setOf(Character.UnicodeScript.LATIN, Character.UnicodeScript.COMMON, Character.UnicodeScript.INHERITED)

private val unsafeFileNameCharacters = Regex("[^A-Za-z0-9._-]")

/**
 * Returns null for null or "", else the string itself.
 */
fun <S : CharSequence> S?.emptyToNull(): S? = if (isNullOrEmpty()) null else this

/**
 * Returns null for null, "" or whitespace only, else the string itself.
 */
fun <S : CharSequence> S?.blankToNull(): S? = if (isNullOrBlank()) null else this

/**
 * True when a character belongs to a script other than Latin; digits, punctuation and spaces
 * count as Latin. A surrogate pair is judged as the one character it encodes.
 */
val String.hasNonLatinCharacters: Boolean
  get() = indices.any { (it == 0 || !Character.isSurrogatePair(this[it - 1], this[it])) &&
      Character.UnicodeScript.of(codePointAt(it)) !in latinScripts }

/**
 * Replaces each character other than letters, digits, '.', '_' and '-' with '_'; null gives "".
 */
fun String?.toSafeFileName(): String = orEmpty().replace(unsafeFileNameCharacters, "_")

/**
 * Removes prefix from the start of the string, if it starts with it.
 */
fun String.trimStart(prefix: String): String = removePrefix(prefix)
