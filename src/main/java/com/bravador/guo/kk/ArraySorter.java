/*
 * Sorts int arrays ascending in place; empty and one-element arrays are left unchanged.
 */
package com.bravador.guo.kk;

public class ArraySorter {
    // Insertion sort, in place, ascending.
    public static void sort(int[] array) {
        for (int i = 1; i < array.length; i++) {
            int value = array[i];
            int j = i - 1;
            // Strict > stops at equal values, so duplicates keep their original order.
            while (j >= 0 && array[j] > value) {
                array[j + 1] = array[j];
                j--;
            }
            array[j + 1] = value;
        }
    }
}
