/*
 * Wraps one token string and bases equality, hashing and text output on that field alone, so two
 * wrappers holding equal or both-null tokens compare equal and hash alike.
 */
package com.google.firebase.b;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class d_2 {
    private String a;

    public d_2(String token) {
        this.a = token;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof d_2)) {
            return false;
        }
        d_2 other = (d_2) o;
        return Objects.equal(this.a, other.a);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.a});
    }

    @Override
    public final String toString() {
        return Objects.toStringHelper(this).add("token", this.a).toString();
    }
}
