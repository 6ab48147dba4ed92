/*
 * Turns a drawn pattern into the lock string, one digit per cell of the 3×3 grid; tracing the top
 * row from left to right gives "012".
 */
package com.lorvono.applock.view;

import java.util.List;

public class PatternUtils {

    /** The cells in drawing order, each as its index 0-8 (row * 3 + column): the form applock_ped keeps. */
    public static String patternToString(List<PatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (PatternView.Cell cell : pattern) {
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        return sb.toString();
    }
}
