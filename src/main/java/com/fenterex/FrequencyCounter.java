/*
 * Tallies int values and returns every value tied for the highest tally.
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class FrequencyCounter {
    private final Map<Integer, Integer> counts = new HashMap();

    void increment(int target) {
        Integer count = (Integer) this.counts.get(Integer.valueOf(target));
        // A missing key counts as 0, so the first increment for a value stores 1.
        Integer valueOf = Integer.valueOf((count == null ? 0 : count.intValue()) + 1);
        this.counts.put(Integer.valueOf(target), Integer.valueOf(valueOf.intValue()));
    }

    int[] getMostFrequent() {
        ArrayList<Integer> entriesWithMaxCount = new ArrayList();
        int maxCount = -1;
        for (Map.Entry<Integer, Integer> entry : this.counts.entrySet()) {
            // A higher count restarts the list, an equal count joins it and a lower one is
            // skipped; counts {3:2, 5:4, 7:4} yield 5 and 7 in HashMap order, and an empty map
            // yields an empty list.
            if (((Integer) entry.getValue()).intValue() > maxCount) {
                maxCount = ((Integer) entry.getValue()).intValue();
                entriesWithMaxCount.clear();
            } else if (((Integer) entry.getValue()).intValue() != maxCount) {
                continue;
            }
            entriesWithMaxCount.add(entry.getKey());
        }
        return IntArrays.toArray(entriesWithMaxCount);
    }
}
