/*
 * Builds random permutations of the indices 0 to count-1. Each method repeatedly draws a random
 * position from the remaining indices, removes that index and appends it, then copies the list
 * into an int array.
 */
package com.drarorix.crowdcity.util;

import java.util.ArrayList;
import java.util.Random;

public class Shuffler {
    /**
     * Puts keeped first and the other indices after it in random order; for example, keeped 2 with
     * count 4 gives 2 followed by 0, 1 and 3 in shuffled order.
     */
    public static int[] shuffledIndicesWithFirst(int keeped, int count) {
        Random random = new Random();
        ArrayList<Integer> indicesList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            indicesList.add(i);
        }

        // remove(int) removes by position, which equals the value here because the list holds 0 to
        // count-1 in order; a keeped outside that range throws IndexOutOfBoundsException.
        indicesList.remove(keeped);

        ArrayList<Integer> result = new ArrayList<>();
        result.add(keeped);
        int c = indicesList.size();

        for (int i = 0; i < c; i++) {
            int randomIndex = random.nextInt(indicesList.size());
            result.add(indicesList.get(randomIndex));
            indicesList.remove(randomIndex);
        }

        int[] array = new int[result.size()];
        for (int i = 0; i < result.size(); i++) {
            array[i] = result.get(i);
        }

        return array;
    }

    public static int[] shuffledIndices(int count) {
        Random random = new Random();
        ArrayList<Integer> indicesList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            indicesList.add(i);
        }

        ArrayList<Integer> result = new ArrayList<>();
        int c = indicesList.size();

        for (int i = 0; i < c; i++) {
            int randomIndex = random.nextInt(indicesList.size());
            result.add(indicesList.get(randomIndex));
            indicesList.remove(randomIndex);
        }

        int[] array = new int[result.size()];
        for (int i = 0; i < result.size(); i++) {
            array[i] = result.get(i);
        }

        return array;
    }
}
