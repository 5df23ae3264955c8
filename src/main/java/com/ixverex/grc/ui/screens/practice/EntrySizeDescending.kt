/*
 * Orders map entries by question-list size, largest first; passing b before a to compareValues
 * reverses the order.
 */
package com.ixverex.grc.ui.screens.practice

import com.ixverex.grc.data.content.Question

private class EntrySizeDescending : Comparator<Map.Entry<String, List<Question>>> {
    override fun compare(a: Map.Entry<String, List<Question>>, b: Map.Entry<String, List<Question>>): Int =
        compareValues(b.value.size, a.value.size)
}
