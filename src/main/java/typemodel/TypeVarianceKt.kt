/*
 * Maps each Variance constant to its KTypeVariance counterpart, and the when has no else branch.
 */
package typemodel

import types.Variance

fun Variance.toKotlinVariance(): KTypeVariance = when (this) {
    Variance.INVARIANT -> KTypeVariance.INV
    Variance.IN_VARIANCE -> KTypeVariance.IN
    Variance.OUT_VARIANCE -> KTypeVariance.OUT
}
