package com.esri.apps.commoncomponents.security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class Cryptographer {

  private Cipher encryptCipher = null;
  private Cipher decryptCipher = null;

  /**
   * Create a Cryptographer object to encrypt/decrypt with hard coded password
   */
  public Cryptographer() {
    // Every instance derives the same key from the same password, salt and count. Text encrypted
    // by one instance therefore decrypts with any other.
    init("PLACEHOLDER_PASSWORD".toCharArray(),
        new byte[] { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 },
        1023);
  }

  public Cipher getEncryptCipher() {
    return this.encryptCipher;
  }

  public Cipher getDecryptCipher() {
    return this.decryptCipher;
  }

  /**
   * Initialize Cryptographer to encrypt/decrypt using specific password
   * 
   * @param password
   *          the password to encrypt/decrypt with
   * @param salt
   *          the salt for encryption
   * @param iterationCount
   *          the number of times the key generator should transform the input password
   * @throws SecurityException
   *           if there is a problem initializing Cryptographer
   */
  private void init(char[] password, byte[] salt, int iterationCount) {

    try {

      final PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, iterationCount);

      final SecretKeyFactory keyFac = SecretKeyFactory.getInstance("PBEWithMD5AndDES");

      final SecretKey key = keyFac.generateSecret(new PBEKeySpec(password));

      // Each direction has its own Cipher built from the same key and parameter spec, so decrypt
      // reverses encrypt. Cipher objects hold state between calls, which is why encrypt and
      // decrypt are synchronized.
      this.encryptCipher = Cipher.getInstance("PBEWithMD5AndDES/CBC/PKCS5Padding");
      this.encryptCipher.init(Cipher.ENCRYPT_MODE, key, pbeParamSpec);
      this.decryptCipher = Cipher.getInstance("PBEWithMD5AndDES/CBC/PKCS5Padding");
      this.decryptCipher.init(Cipher.DECRYPT_MODE, key, pbeParamSpec);

    } catch (Exception e) {
      // Any failure, such as an unavailable algorithm, reaches the constructor's caller as an
      // unchecked SecurityException.
      throw new SecurityException("Could not initialize Cryptographer.", e);
    }

  }

  /**
   * Take a unicode string, encrypt it, and return the results in Base64 as a string
   * 
   * @param input
   *          the unicode string to encrypt
   * @throws SecurityException
   *           if there is a problem encrypting the text
   */
  synchronized public String encrypt(String input) {

    try {

      // doFinal resets the cipher after each call, so one instance can serve repeated calls. UTF-8
      // here matches the decoding in decrypt.
      byte[] utf8 = input.getBytes("UTF8");

      // Encrypt
      byte[] enc = encryptCipher.doFinal(utf8);

      // Encode bytes to base64 to get a string
      byte[] b64 = Base64.encode(enc);

      // Base64 output is ASCII, so casting each byte to char rebuilds the text without a charset.
      StringBuffer sb = new StringBuffer(b64.length);
      for (int i = 0; i < b64.length; i++) {
        sb.append((char) b64[i]);
      }

      return sb.toString();
    } catch (Exception e) {
      throw new SecurityException("Could not encrypt.", e);
    }

  }

  /**
   * Take a Base64 encoded string, decrypt it, and return the results as a unicode string
   * 
   * @param input
   *          the Base64 encoded string to decrypt
   * @throws SecurityException
   *           if there is a problem decrypting the text
   */
  synchronized public String decrypt(String input) {

    // Input that is not Base64 of this cipher's output, or that is corrupted, fails in doFinal and
    // surfaces as a SecurityException.
    try {

      // Decode base64 to get bytes
      byte[] dec = Base64.decode(input.getBytes());

      // Decrypt
      byte[] utf8 = decryptCipher.doFinal(dec);

      // Decode using utf-8
      return new String(utf8, "UTF8");
    } catch (Exception e) {
      throw new SecurityException("Could not decrypt.", e);
    }

  }

}
