/*
 * Pair of two values whose equality compares both components null-safely and whose hash XORs the
 * components' hashes.
 */
package com.ixtefen.android.ocha.domain.pair;

import java.util.Objects;

public class Pair2<F, S> {
  public final F first;
  public final S second;

  public Pair2(F first, S second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Pair2)) {
      return false;
    }
    Pair2 other = (Pair2) o;
    // Objects.equals(null, null) returns true.
    return Objects.equals(other.first, first)
        && Objects.equals(other.second, second);
  }

  @Override
  public int hashCode() {
    int result = first == null ? 0 : first.hashCode();
    // With XOR, swapped pairs collide: ("a","b") and ("b","a") both give 97^98.
    result ^= second == null ? 0 : second.hashCode();
    return result;
  }
}
