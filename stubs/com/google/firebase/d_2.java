package com.google.firebase;

/**
 * Stand-in for Firebase's network exception under its shrunk name d_2 (Firebase is not rebuilt
 * here): a Firebase call failed for lack of a connection, which the app expects and does not log.
 */
public class d_2 extends Exception {
}
