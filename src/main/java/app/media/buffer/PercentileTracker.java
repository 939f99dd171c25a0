/*
 * Keeps a sliding window of weighted float samples, capped at a total weight of 2000, and answers
 * its weighted median. addSample puts the list in arrival order so the oldest weight can be
 * trimmed from the front, while weightedMedian puts it in value order. sortMode records which
 * order the list currently holds, so a call re-sorts only after the other kind of call has run.
 * Samples dropped from the window go into a small pool and are reused by later adds.
 */
package app.media.buffer;

import app.util.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;

public final class PercentileTracker {
    public static final SampleComparator bySequence = new SampleComparator(0);
    public static final SampleComparator byValue = new SampleComparator(1);
    public int nextSequence;
    public final WeightedSample[] pool;
    public int poolCount;

    public final ArrayList samples;
    /**
     * -1 before any sort, 1 while the samples are in sequence order, and 0 while they are in value
     * order.
     */
    public int sortMode;
    public int totalWeight;

    public PercentileTracker() {
        this.pool = new WeightedSample[5];
        this.samples = new ArrayList();
        this.sortMode = -1;
    }

    public final void addSample(float f, int i) {
        ArrayList arrayList = this.samples;
        if (this.sortMode != 1) {
            Collections.sort(arrayList, bySequence);
            this.sortMode = 1;
        }
        // Reuses the last pooled sample when one exists and allocates a new one otherwise. The
        // pool count then drops by one but never below zero.
        WeightedSample weightedSample = this.poolCount > 0 ? this.pool[this.poolCount - 1] : new WeightedSample();
        WeightedSample weightedSampleVar = weightedSample;
        this.poolCount = Math.max(0, this.poolCount - 1);
        int i2 = this.nextSequence;
        this.nextSequence = i2 + 1;
        weightedSampleVar.sequence = i2;
        weightedSampleVar.weight = i;
        weightedSampleVar.value = f;
        arrayList.add(weightedSampleVar);
        this.totalWeight += i;
        // Drop or shrink the oldest samples until the total weight is at most 2000.
        while (this.totalWeight > 2000) {
            WeightedSample first = (WeightedSample) arrayList.get(0);
            i2 = this.totalWeight - 2000;
            // Example: a total of 1900 plus a weight-300 sample gives 2200, an excess of 200. An
            // oldest sample of weight 150 is removed, leaving 2050. The next one, of weight 500,
            // is then cut to 450, leaving exactly 2000.
            if (first.weight <= i2) {
                this.totalWeight -= first.weight;
                arrayList.remove(0);
                // The pool keeps at most five recycled samples; any further ones are simply
                // dropped.
                if (this.poolCount < this.pool.length) {
                    this.poolCount++;
                    this.pool[poolCount - 1] = first;
                }
            } else {
                first.weight -= i2;
                this.totalWeight -= i2;
            }
        }
    }

    public final float weightedMedian() {
        if (this.sortMode != 0) {
            Collections.sort(this.samples, byValue);
            this.sortMode = 0;
        }
        // Walks the samples in ascending value, summing weights, and returns the first value whose
        // running sum reaches half the total. For example, weights 1, 2 and 1 at values 1, 3 and 5
        // give a half of 2, which is reached at value 3.
        float f = ((float) this.totalWeight) * 0.5f;
        int i = 0;
        for (int i2 = 0; i2 < this.samples.size(); i2++) {
            WeightedSample weightedSample = (WeightedSample) this.samples.get(i2);
            i += weightedSample.weight;
            if (((float) i) >= f) {
                return weightedSample.value;
            }
        }
        // Reached with no samples, which gives NaN, or when the running sum stays below half. In
        // that case the value comes from DialogHelper.itemAt(1, samples).
        return this.samples.isEmpty() ? Float.NaN : ((WeightedSample) DialogHelper.itemAt(1, this.samples)).value;
    }
}
