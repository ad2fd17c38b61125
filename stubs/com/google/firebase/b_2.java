package com.google.firebase;

/**
 * Stand-in for a Firebase listener type under its shrunk name b_2 (Firebase is not rebuilt here):
 * the type com.google.firebase.b.c_2 accepts listeners as. Nothing ever calls one.
 */
public interface b_2 {
}
