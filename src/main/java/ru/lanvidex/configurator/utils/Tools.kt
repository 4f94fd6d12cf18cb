/*
 * Chains `then` calls to build NTuple values of up to six elements, each call copying the earlier
 * values into the next larger tuple. It also extends kotlinx `combine` to six flows by nesting two
 * three-flow combines inside a two-flow combine.
 */
package ru.lanvidex.configurator.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

fun <T1, T2> T1.then(t2: T2) = NTuple2(this, t2)

fun <T1, T2, T3> NTuple2<T1, T2>.then(t3: T3) = NTuple3(this.t1, this.t2, t3)

fun <T1, T2, T3, T4> NTuple3<T1, T2, T3>.then(t4: T4) = NTuple4(this.t1, this.t2, this.t3, t4)

fun <T1, T2, T3, T4, T5> NTuple4<T1, T2, T3, T4>.then(t5: T5) =
    NTuple5(this.t1, this.t2, this.t3, this.t4, t5)

fun <T1, T2, T3, T4, T5, T6> NTuple5<T1, T2, T3, T4, T5>.then(t6: T6) =
    NTuple6(this.t1, this.t2, this.t3, this.t4, this.t5, t6)

fun <T1, T2, T3, T4, T5, T6, R> combine(
    flow: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>,
    flow6: Flow<T6>, transform: suspend (T1, T2, T3, T4, T5, T6) -> R
): Flow<R> {
    // Combine in two groups of three, then merge the resulting triples
    val firstTriple = combine(flow, flow2, flow3) { v1, v2, v3 -> Triple(v1, v2, v3) }
    val secondTriple = combine(flow4, flow5, flow6) { v4, v5, v6 -> Triple(v4, v5, v6) }
    // This outer combine emits only after both triples exist, meaning after all six flows have
    // emitted at least once; after that, an emission from any flow reruns `transform` with the
    // latest six values.
    return combine(firstTriple, secondTriple) { left, right ->
        transform(left.first, left.second, left.third, right.first, right.second, right.third)
    }
}
