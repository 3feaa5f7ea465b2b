/*
 * Encodes and decodes stored passwords by XORing each character with a fixed key. Since (c ^ k) ^
 * k equals c, one routine serves both directions, and decodePassword(encodePassword(s)) returns s.
 */
package com.dorsanor.btfirewall.lib.password;

class PasswordCipher {

    String xorWithKey(String inString)
    {
        final int key = 125;

        StringBuilder realString = new StringBuilder(
                inString
        );

        StringBuilder outputString = new StringBuilder(
        );

        int passwordChar;

        int realStringLength = inString.length();

        int i = 0;

        while (i < realStringLength) {
            passwordChar = realString.charAt(i);
            // Each char is XORed as an int and cast back, so the output has exactly one char per
            // input char.
            outputString.append((char) (passwordChar ^ key));
            ++i;
        }

        return outputString.toString();
    }

    String decodePassword(String inString) {
        return xorWithKey(inString);
    }

    String encodePassword(String inString) {
        return xorWithKey(inString);
    }
}
