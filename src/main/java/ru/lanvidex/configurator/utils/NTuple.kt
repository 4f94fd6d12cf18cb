package ru.lanvidex.configurator.utils

/**
 * Value tuples built by the then() chain in Tools.kt; data classes, so they destructure in order.
 */
data class NTuple2<T1, T2>(val t1: T1, val t2: T2)

/**
 * Each wider tuple adds one trailing field; destructuring follows declaration order, t1 first.
 */
data class NTuple3<T1, T2, T3>(val t1: T1, val t2: T2, val t3: T3)

data class NTuple4<T1, T2, T3, T4>(val t1: T1, val t2: T2, val t3: T3, val t4: T4)

data class NTuple5<T1, T2, T3, T4, T5>(val t1: T1, val t2: T2, val t3: T3, val t4: T4, val t5: T5)

data class NTuple6<T1, T2, T3, T4, T5, T6>(
    val t1: T1, val t2: T2, val t3: T3, val t4: T4, val t5: T5, val t6: T6
)
