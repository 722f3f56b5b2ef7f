/*
 * Callback giving a phone check's outcome, its error text and two formatted numbers.
 */
package com.telnonix.android.utils;

public interface OnValidateNumber {
    void onValidate(boolean isPossible, String errroMsg, String numberwithCountryCode, String numberwithCountryCodeAndDialingCode);
}
