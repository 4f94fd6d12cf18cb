/*
 * Reads values from a jsoup HTML tree: input values and checkbox states by id, select option
 * positions and texts, a row's second cell, and a lock mode index. Each one falls back to null,
 * false, 0 or an empty result when nothing matches.
 */
package ru.lanvidex.data.utils.parsing

import org.jsoup.nodes.Element
import org.jsoup.select.Elements

fun getElementString(element: Element, tag: String): String? {
    return element.getElementById(tag)?.run {
        attribute("value")
    }?.value
}

/**
 * A checked attribute with an empty value still counts as true.
 */
fun getElementCheckBox(element: Element, tag: String): Boolean {
    return element.getElementById(tag)?.run {
        attribute("checked")
    }?.value != null
}

/**
 * Returns the index of the first child that is, or contains, an option with a selected attribute.
 * The result 0 can also mean nothing matched.
 */
fun getIdSelect(element: Element, tag: String): Int {

    val select = element.getElementsByTag("select")

    select.forEachIndexed { index, elements ->
        if ((elements.attribute("id")?.value ?: "") == tag) {
            select[index].children().forEachIndexed { indexCh, itemCh ->
                if (itemCh.getElementsByTag("option").hasAttr("selected")) {
                    return indexCh
                }
            }
        }
    }
    return 0
}

fun getListSelected(element: Element, tag: String): List<String> {
    val arrays = arrayListOf<String>()
    val select = element.getElementsByTag("select")

    // Every select with this id adds its children, so duplicate ids append their options in
    // document order.
    select.forEachIndexed { index, elements ->
        if ((elements.attribute("id")?.value ?: "") == tag) {
            select[index].children().forEach {
                arrays.add(it.text())
            }
        }
    }
    return arrays
}

fun getNextTd(elements: Elements): String {
    return if (elements.size > 1) {
        elements[1].text()
    } else ""
}

fun getPositionByStringLock(string: String): Int {
    val listLockModes = listOf(
        "Электромагнитный",
        "Электромеханический",
        "Турникет",
        "Моторный через два реле",
        "Моторный через одно реле",
        "Электроконтроль",
        "Автоконтроль",
    )
    // The first listed mode found in the text wins. For example, "Моторный через одно реле" gives
    // 4, and unmatched text gives 0.
    listLockModes.forEachIndexed { index, item ->
        if (string.contains(item)) return index
    }
    return 0
}
