package com.google.firebase;

/**
 * Stand-in for a Firebase exception type under its shrunk name a_2 (Firebase is not rebuilt here):
 * the app treats it as an expected failure of a Firebase call and does not log it.
 */
public class a_2 extends Exception {
}
