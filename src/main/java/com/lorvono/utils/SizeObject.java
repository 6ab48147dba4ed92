/*
 * Mutable result holder filled by CleanUtil.formatShortFileSize.
 */
package com.lorvono.utils;

/**
 * A byte count split for display: value "1.5", suffix "MB"; size keeps the bytes.
 */
public class SizeObject {
    public String value;
    public long size;
    public String suffix;
}
