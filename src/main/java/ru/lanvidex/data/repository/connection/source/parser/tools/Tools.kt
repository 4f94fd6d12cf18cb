/*
 * Reads form state from parsed jsoup HTML: input values and checkbox flags by element id, select
 * contents by id attribute, a row's second cell, and a lock name as a fixed list index. Missing
 * elements yield null, false, 0, an empty list or an empty string.
 */
package ru.lanvidex.data.repository.connection.source.parser.tools

import org.jsoup.nodes.Element
import org.jsoup.select.Elements

import ru.lanvidex.data.utils.translateItem

fun getElementString(element: Element, tag: String):String? {
    return element.getElementById(tag)?.attribute("value")?.value
}

fun getElementCheckBox(element: Element, tag: String): Boolean {
    // The checkbox counts as checked whenever the checked attribute is present, whatever its
    // value.
    return element.getElementById(tag)?.attribute("checked")?.value != null
}

/**
 * Индекс выбранного пункта в select с указанным id
 * @return Индекс пункта или 0, если ничего не выбрано
 */
fun getIdSelect(element: Element, tag: String): Int {
    val selectItems = element.getElementsByTag("select")
    selectItems.forEachIndexed { index, select ->
        val checked = select.attribute("id")?.value ?: ""
        if (checked == tag){
            // Returns the position of the first child carrying selected, so a select with nothing
            // selected also reports 0, like one whose first option is chosen.
            selectItems[index].children().forEachIndexed { index, option ->
                if (option.getElementsByTag("option").hasAttr("selected")){
                    return index
                }
            }
        }
    }
    return 0
}

fun getListSelected(element: Element, tag: String): List<String> {
    val selectItems = mutableListOf<String>()
    val id = element.getElementsByTag("select")
    id.forEachIndexed { index, select ->
        val checked = select.attribute("id")?.value ?: ""
        if (checked == tag) {
            // Collects the text of every child, not only selected ones, and from every select
            // sharing this id.
            id[index].children().forEach { value ->
                selectItems.add(value.text())
            }
        }
    }
    return selectItems
}

fun getNextTd(elements: Elements): String {
    return if (elements.size > 1) elements[1].text() else ""
}

/**
 * Получение подходящего замка
 * @param string Название замка
 * @return Значение индекс замка
 */
fun getPositionByStringLock(string: String): Int {
    val locks = listOf(
        "Электромагнитный",
        "Электромеханический",
        "Турникет",
        "Моторный через два реле",
        "Моторный через одно реле",
        "Электроконтроль",
        "Автоконтроль"
    )
    // Case-sensitive substring test that returns the first hit. If translateItem returns
    // "Моторный", the result is 3, not 4; no match gives 0.
    locks.onEachIndexed { index, value ->
        if (value.contains(translateItem(string), false)) {
            return index
        }
    }
    return 0
}
