/*
 * Plain int codes: each one selects a text in cleaner_optimized_states and the activity
 * OptimizedFragment hands over to.
 */
package com.lorvono.longsh1z.ui.utils;

/**
 * The three functions that OptimizedFragment reads from its "whichfunction" argument.
 */
public class WasteRemovalState {
    public static final int WASTE_TRASH = 0;
    public static final int PHONE_ACCELERATE = 1;
    public static final int CPU_FREEZE = 2;
}
